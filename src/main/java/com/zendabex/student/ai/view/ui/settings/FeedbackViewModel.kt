/*
 * Uploads each local picture path in the feedback, replaces the paths with the returned URLs and
 * then submits the feedback, all inside one request call. Success runs the caller's onSuccess
 * callback, and failure posts the error text to toastLiveData for the screen to observe.
 */
package com.zendabex.student.ai.view.ui.settings

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.FileUploadRequest
import com.zendabex.student.ai.model.req.FeedbackReq
import com.zendabex.student.ai.repository.AppRepository
import java.io.File

class FeedbackViewModel(
    private val appRepository: AppRepository
) : BaseViewModel() {

    val toastLiveData = MutableLiveData<String>()

    fun submitFeedback(feedbackReq: FeedbackReq, onSuccess: () -> Unit) {
        request({
            val realPics = mutableListOf<String>()
            // Files that do not exist are skipped, and upload failures are swallowed by
            // runCatching. So with three paths where one upload fails, only two URLs are sent.
            feedbackReq.pics?.forEach { path ->
                val file = File(path)
                if (file.exists()) {
                    runCatching {
                        appRepository.upload(file, FileUploadRequest.FEEDBACK)
                    }.onSuccess {
                        it.result?.url?.let { url ->
                            realPics.add(url)
                        }
                    }
                }
            }
            // This overwrites the caller's request object; an empty list becomes null, so no pics
            // are sent.
            feedbackReq.pics = if (realPics.size > 0) realPics else null
            appRepository.submitFeedback(feedbackReq)
        }, {
            onSuccess()
        }, {
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }
        }, true)
    }

}
