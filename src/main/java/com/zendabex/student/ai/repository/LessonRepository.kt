/*
 * Fetches lesson and course video data from ApiService and parses local subtitle files into LRC
 * entries, each on Dispatchers.IO so that blocking network and file reads stay off the calling
 * thread.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.VideoResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.mvp.model.entity.LRC
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp
import com.zendabex.student.ai.mvp.utils.LrcParse
import com.zendabex.student.ai.network.ApiService
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LessonRepository(private val apiService: ApiService) : Repository {

    suspend fun getUserLearningLesson(courseId: String): BaseDataResponse<LessonDataResp> =
        withContext(Dispatchers.IO) {
            apiService.getUserLearningLesson(courseId)
        }

    suspend fun getVideoSubTitle(subtitleFile: File): List<LRC> = withContext(Dispatchers.IO) {
        // use closes the stream even if LrcParse.parse throws, and a missing file throws from the
        // FileInputStream constructor to the caller.
        FileInputStream(subtitleFile).use {
            LrcParse.parse(it)
        }
    }

    suspend fun getCourseVideo(courseId: String): BaseDataResponse<VideoResp> = withContext(Dispatchers.IO) {
        apiService.getCourseVideo(courseId)
    }
}
