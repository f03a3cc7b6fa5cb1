/*
 * Two helpers that run a suspending call in the ViewModel's scope and turn its outcome into
 * callbacks, posting show and dismiss requests to loadingChange when showLoading is set. Both
 * rethrow CancellationException, so a cancelled scope ends the call without reaching error. With
 * showLoading, both dismiss the dialog before calling error or success.
 */
package com.zendabex.student.ai.extensions

import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.network.ErrorMessage
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in viewModelScope and checks the envelope it returns.
 * A response whose code is not 0 goes to [error] with its own code and error text; a thrown
 * exception goes to [error] through ExceptionHandler. On success the response's achievement
 * alerts (get_medal) are shown, then [success] gets its result, which may be null when the body
 * has no "result" field.
 * With [showLoading] the loading dialog is shown before the call and dismissed after it.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseDataResponse<T>,
    success: (T) -> Unit,
    error: (ErrorMessage) -> Unit = {},
    showLoading: Boolean = false
): Job {
    return viewModelScope.launch {
        if (showLoading) {
            // postValue hands the request to the LiveData's observers on the main thread,
            // whichever thread this coroutine runs on.
            loadingChange.showDialog.postValue("")
        }
        val response = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (showLoading) {
                loadingChange.dismissDialog.postValue(false)
            }
            // ExceptionHandler turns the throwable into an ErrorMessage, and return@launch then
            // skips the code below, so success never runs.
            error(ExceptionHandler.handleException(e))
            return@launch
        }
        if (showLoading) {
            loadingChange.dismissDialog.postValue(false)
        }
        if (response.isSuccess()) {
            // An alert whose id is missing from the local achievement table must not cost the
            // caller its success callback.
            runCatching { response.handleAlerts() }
            @Suppress("UNCHECKED_CAST")
            success(response.result as T)
        } else {
            // The server's own code and error text are passed through unchanged; ExceptionHandler
            // is not involved here.
            error(ErrorMessage(code = response.code, error = response.error))
        }
    }
}

/**
 * Like [request], but hands whatever [block] returns to [success] without looking at a response
 * code. Only a thrown exception reaches [error].
 */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (ErrorMessage) -> Unit = {},
    showLoading: Boolean = false
): Job {
    return viewModelScope.launch {
        if (showLoading) {
            loadingChange.showDialog.postValue("")
        }
        val result = try {
            // Any Throwable other than cancellation, Errors included, that is thrown here is
            // caught and reported to error.
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (showLoading) {
                loadingChange.dismissDialog.postValue(false)
            }
            error(ExceptionHandler.handleException(e))
            return@launch
        }
        if (showLoading) {
            loadingChange.dismissDialog.postValue(false)
        }
        // Whatever block returned, null included, reaches success.
        success(result)
    }
}
