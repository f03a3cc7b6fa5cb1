/*
 * Fetches video data for a course at five scopes (sentence, page, lesson, whole course and
 * mid-course) by passing each call straight to ApiService. Each suspend method moves the request
 * onto Dispatchers.IO, so callers may start it from the main thread. Results come back unchanged
 * from the service.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.VideoResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoProviderRepository(private val apiService: ApiService) : Repository {

    suspend fun getSentenceVideo(courseId: String, topicId: String): BaseDataResponse<VideoResp> {
        // withContext suspends the caller until the request finishes and rethrows any exception
        // the service call throws.
        return withContext(Dispatchers.IO) {
            apiService.getSentenceVideo(courseId, topicId)
        }
    }

    suspend fun getPageVideo(courseId: String, page: String): BaseDataResponse<VideoResp> {
        return withContext(Dispatchers.IO) {
            apiService.getPageVideo(courseId, page)
        }
    }

    suspend fun getLessonVideo(courseId: String, lessonId: String): BaseDataResponse<VideoResp> {
        return withContext(Dispatchers.IO) {
            apiService.getLessonVideo(courseId, lessonId)
        }
    }

    suspend fun getCourseVideo(courseId: String): BaseDataResponse<VideoResp> {
        return withContext(Dispatchers.IO) {
            apiService.getCourseVideo(courseId)
        }
    }

    suspend fun getMidCourseVideo(courseId: String): BaseDataResponse<VideoResp> {
        return withContext(Dispatchers.IO) {
            apiService.getMidCourseVideo(courseId)
        }
    }
}
