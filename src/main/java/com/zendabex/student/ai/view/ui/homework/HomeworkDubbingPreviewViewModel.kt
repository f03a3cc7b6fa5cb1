/*
 * Uploads a recorded dubbing video, then submits a dubbing homework record that carries the
 * returned video URL, and hands the server response to a callback. A loading dialog is posted
 * before the upload and dismissed on every exit path. Failures are turned into a toast message
 * through ExceptionHandler. The course and lesson ids come from the inherited base view model
 * state.
 */
package com.zendabex.student.ai.view.ui.homework

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.zendabex.student.ai.model.ReportTokenResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.HomeworkDubbingReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.HomeworkRepository
import java.io.File
import kotlinx.coroutines.launch

class HomeworkDubbingPreviewViewModel(
    private val homeworkRepository: HomeworkRepository
) : BaseHomeworkViewModel() {

    /**
     * Score fills both the top-level average score and the content score; star is likewise copied
     * to both levels.
     */
    fun submit(score: Int, star: Int, coin: Int, talk: Int, timeSpend: Long, videoPath: String, onSuccess: (resp: BaseDataResponse<ReportTokenResp>) -> Unit) {
        viewModelScope.launch {
            loadingChange.showDialog.postValue("正在上传...")
            val resp = try {
                val uploadResp = homeworkRepository.upload(File(videoPath))
                val url = uploadResp.result?.url ?: ""
                // An empty or missing URL ends the coroutine quietly: the dialog closes, nothing
                // is submitted and onSuccess is not called.
                if (TextUtils.isEmpty(url)) {
                    loadingChange.dismissDialog.postValue(false)
                    return@launch
                }
                val req = HomeworkSubmitReq<HomeworkDubbingReq>()
                val contentReq = HomeworkDubbingReq()
                contentReq.star = star
                contentReq.score = score
                contentReq.video = url
                req.courseId = courseId
                req.lesson = lessonId
                req.subtype = "dubbing"
                req.aveScore = score
                req.star = star
                req.coin = coin
                req.talk = talk
                req.time = timeSpend
                req.content = contentReq
                // The value of this last expression is the value of the try block, so resp is the
                // submit response.
                homeworkRepository.submitHomework(req)
            } catch (e: Throwable) {
                loadingChange.dismissDialog.postValue(false)
                ExceptionHandler.handleException(e).error?.let {
                    toastLiveData.postValue(it)
                }
                return@launch
            }
            loadingChange.dismissDialog.postValue(false)
            // Runs only after both the upload and the submit succeed.
            onSuccess(resp)
        }
    }

}
