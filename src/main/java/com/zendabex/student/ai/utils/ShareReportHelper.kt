/*
 * Asks the server for a share report when a user is logged in, then shows any medal alerts in the
 * returned response. Failures are logged and never reach the user.
 */
package com.zendabex.student.ai.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zendabex.student.ai.network.ApiService
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object ShareReportHelper {

    /**
     * Resolved lazily from Koin on first access, so the dependency graph must be set up before
     * action is called.
     */
    val apiService: ApiService by KoinJavaComponent.inject(ApiService::class.java)

    fun action(act: AppCompatActivity) {
        // The login check reads storage on each call, so callers need no login check of their own.
        if (UserCacheUtil.isLogin) {
            // Runs in the activity's lifecycle scope, so the request is cancelled when the
            // activity is destroyed.
            act.lifecycleScope.launch {
                runCatching {
                    apiService.shareReport()
                }.onSuccess {
                    it.get_medal.let { medals ->
                        handleAlerts(medals, act)
                    }
                }.onFailure {
                    // The mapped error is logged only when it is non-null, and no alert is shown
                    // for a failure.
                    ExceptionHandler.handleException(it).error?.let { it1 -> Timber.e(it1) }
                }
            }
        }
    }
}
