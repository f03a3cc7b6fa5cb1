/*
 * Exposes the user profile, avatar, address and achievement endpoints of ApiService as suspend
 * functions, each running inside withContext(Dispatchers.IO) and returning the server response
 * unchanged. Request bodies and the avatar's multipart data are built on that IO dispatcher.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.AchievementResp
import com.zendabex.student.ai.model.FileUploadRequest
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.EditUserAddressReq
import com.zendabex.student.ai.model.req.UpdateUserInfoReq
import com.zendabex.student.ai.mvp.model.entity.CloudFile
import com.zendabex.student.ai.mvp.model.entity.UserInfo
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 功能说明： 用户数据仓库
 */
class UserRepository(private val apiService: ApiService) : Repository {

    suspend fun getUserInfo() = withContext(Dispatchers.IO) {
        apiService.getUserInfo()
    }

    /**
     * userId is passed to the endpoint apart from the body, so the caller must supply the id of
     * the user being updated.
     */
    suspend fun updateUserInfo(
        userId: String,
        updateUserInfoReq: UpdateUserInfoReq
    ): BaseDataResponse<UserInfo> {
        return withContext(Dispatchers.IO) {
            val body = updateUserInfoReq.toRequestBody()
            apiService.updateUserInfo(userId, body)
        }
    }

    suspend fun uploadAvatar(file: File): BaseDataResponse<CloudFile> {
        return withContext(Dispatchers.IO) {
            // Builds the upload tagged with FileUploadRequest.AVATAR and sends it through the
            // shared uploadFile endpoint, whose reply describes the stored file as a CloudFile.
            val multipart = FileUploadRequest.build(file, FileUploadRequest.AVATAR)
            apiService.uploadFile(multipart)
        }
    }

    suspend fun editUserAddress(
        editUserAddressReq: EditUserAddressReq
    ): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            val body = editUserAddressReq.toRequestBody()
            apiService.editUserAddress(body)
        }
    }

    suspend fun getAchievementData(): BaseDataResponse<AchievementResp> {
        return withContext(Dispatchers.IO) {
            apiService.getAchievementData()
        }
    }
}
