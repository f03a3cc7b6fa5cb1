/*
 * Wraps app-level network calls (config, version check, release notes, feedback and file upload)
 * as suspend functions that each switch to Dispatchers.IO before delegating to ApiService. Request
 * objects are turned into bodies inside that IO block. Each ApiService result comes back unchanged
 * in its BaseDataResponse wrapper, with no caching or error handling here.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.AppReleaseNotesResp
import com.zendabex.student.ai.model.AppVersionsResp
import com.zendabex.student.ai.model.ConfigResp
import com.zendabex.student.ai.model.FileUploadRequest
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.FeedbackReq
import com.zendabex.student.ai.mvp.model.entity.CloudFile
import com.zendabex.student.ai.network.ApiService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppRepository(private val apiService: ApiService) : Repository {


    suspend fun getConfigFileUpdate(): BaseDataResponse<ConfigResp> = withContext(Dispatchers.IO) {
        apiService.getConfigFileUpdate()
    }


    suspend fun checkUpdate(): BaseDataResponse<AppVersionsResp> = withContext(Dispatchers.IO) {
        apiService.checkUpdate()
    }

    suspend fun getUpdateInfo(): BaseDataResponse<AppReleaseNotesResp> =
        withContext(Dispatchers.IO) {
            apiService.getUpdateInfo()
        }

    suspend fun submitFeedback(feedbackReq: FeedbackReq): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            val body = feedbackReq.toRequestBody()
            apiService.submitFeedback(body)
        }
    }


    /**
     * The upload body is built inside the IO context as well, so whatever FileUploadRequest.build
     * does with the file runs off the calling thread; fileType is passed through as given.
     */
    suspend fun upload(file: File, fileType: String): BaseDataResponse<CloudFile> =
        withContext(Dispatchers.IO) {
            val requestBody = FileUploadRequest.build(file, fileType)
            apiService.uploadFile(requestBody)
        }
}
