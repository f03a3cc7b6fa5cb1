/*
 * Supplies a lesson screen with lesson data, course video URLs and parsed subtitle lines through
 * LiveData and callbacks, calling the repository via the request wrappers. Subtitles are cached on
 * disk per course. A cached file is parsed directly; otherwise it is downloaded to a temporary
 * file, renamed, then parsed. courseId must be set before any call. Error text, when present, goes
 * to toastLiveData, and a pending download is cancelled when the view model is cleared.
 */
package com.zendabex.student.ai.view.ui.lesson

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.extensions.requestNoCheck
import com.zendabex.student.ai.mvp.model.entity.LRC
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.repository.LessonRepository
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue2
import java.io.File

class LessonDetailViewModel(private val lessonRepository: LessonRepository) : BaseViewModel(){
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var courseId: String
    val toastLiveData = MutableLiveData<String>()
    val videoSubTitle = MutableLiveData<ArrayList<LRC>>()

    val lessonData: MutableLiveData<LessonDataResp?> = MutableLiveData()

    private lateinit var downloadTask: DownloadTask

    fun getUserLearningLesson(showLoading: Boolean) {
        request({
            lessonRepository.getUserLearningLesson(courseId)
        }, {
            lessonData.postValue(it)
        }, {
            // Null is posted on every failure, even without error text, so observers can tell that
            // loading ended without data.
            lessonData.postValue(null)
            if (it.error != null) {
                toastLiveData.postValue(it.error)
            }
        }, showLoading)
    }

    fun getCourseVideo(onSuccess: (url: String) -> Unit) {
        request({
            lessonRepository.getCourseVideo(courseId)
        }, {
            // The callback runs only when both the response and its url are non-null; otherwise
            // nothing happens.
            it?.url?.let { url ->
                onSuccess.invoke(url)
            }
        }, {
            if (it.error != null) {
                toastLiveData.postValue(it.error)
            }
        }, false)
    }

    fun getVideoSubTitle(fileUrl:String){
        // For example, courseId "42" yields the lrc root path plus "/42.lrc".
        val path = FileUtils.getLrcRootPath() + File.separator + courseId + ".lrc"
        val file = File(path)
        if(file.exists()){
            getVideoSubTitleFromDisk(file)
        }else{
            // Downloading to a .tmp file and renaming only on completion keeps a partial download
            // from being read as a cached subtitle on a later call.
            val tmpFile = File("$path.tmp")
            downloadTask = DownloadTask.Builder(fileUrl, tmpFile)
                    .build().apply {
                        enqueue2 { _, cause, _ ->
                            if(cause == EndCause.COMPLETED){
                                //下载成功
                                if (tmpFile.renameTo(file)) {
                                    // If the rename fails, nothing is posted and the .tmp file
                                    // stays.
                                    getVideoSubTitleFromDisk(file)
                                }
                            }
                        }
                    }
        }

    }

    private fun getVideoSubTitleFromDisk(file: File){
        requestNoCheck({
            lessonRepository.getVideoSubTitle(subtitleFile = file)
        },{
            videoSubTitle.postValue(ArrayList(it))
        })
    }

    override fun onCleared() {
        super.onCleared()
        // This check is needed because the task is assigned only when no cached subtitle existed.
        if (this::downloadTask.isInitialized) {
            downloadTask.cancel()
        }
    }
}
