/*
 * Runs homework and dubbing API calls off the main thread: each suspend method switches to
 * Dispatchers.IO, turns its request object into a body with toRequestBody where one is needed, and
 * returns the ApiService response unchanged, without checking its status or catching errors. The
 * only state is the injected apiService, so the methods need no particular call order.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.DubbingWorkDetailResp
import com.zendabex.student.ai.model.DubbingWorkResp
import com.zendabex.student.ai.model.FileUploadRequest
import com.zendabex.student.ai.model.HomeWorkOverviewResp
import com.zendabex.student.ai.model.ReportTokenResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.base.BaseListDataResponse
import com.zendabex.student.ai.model.req.DubbingDetailReq
import com.zendabex.student.ai.model.req.DubbingListReq
import com.zendabex.student.ai.model.req.HomeworkOverViewReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.mvp.model.entity.CloudFile
import com.zendabex.student.ai.network.ApiService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeworkRepository(private val apiService: ApiService) : Repository {

    /**
     * Accepts a request with any type argument, because only its toRequestBody output reaches the
     * service.
     */
    suspend fun submitHomework(
        homeworkSubmitReq: HomeworkSubmitReq<*>
    ): BaseDataResponse<ReportTokenResp> = withContext(Dispatchers.IO) {
        return@withContext apiService.submitHomework(
            homeworkSubmitReq.toRequestBody()
        )
    }


    suspend fun getHomework(
        courseId: String,
        lessonId: String
    ): BaseDataResponse<HomeWorkOverviewResp> = withContext(Dispatchers.IO) {
        // The overview request is built on each call from courseId then lessonId, so the argument
        // order must match the request's constructor.
        return@withContext apiService.getHomeworkOverview(
            HomeworkOverViewReq(
                courseId,
                lessonId
            ).toRequestBody()
        )
    }


    suspend fun upload(file: File): BaseDataResponse<CloudFile> = withContext(Dispatchers.IO) {
        // The file is sent with the FileUploadRequest.HOMEWORK type, and any exception from
        // building or sending the upload propagates to the caller.
        apiService.uploadFile(
            FileUploadRequest.build(file, FileUploadRequest.HOMEWORK)
        )
    }

    suspend fun getDubbingList(dubbingListReq: DubbingListReq): BaseListDataResponse<DubbingWorkResp> =
        withContext(Dispatchers.IO) {
            apiService.requestDubbingList(dubbingListReq.toRequestBody())
        }


    suspend fun getDubbingDetail(dubbingDetailReq: DubbingDetailReq): BaseDataResponse<DubbingWorkDetailResp> =
        withContext(Dispatchers.IO) {
            apiService.requestDubbingDetail(dubbingDetailReq.toRequestBody())
        }
}
