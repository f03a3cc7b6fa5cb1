/*
 * Loads and updates the current user's profile. getUserInfo fetches through the request helper and
 * posts a non-null result to userInfoData. updateUserInfo runs its own coroutine: it first uploads
 * localAvatarFile when that file exists and copies the returned file id into userInfoRequestData,
 * then sends that request for UserCacheUtil.userId. Callers fill userInfoRequestData and set
 * localAvatarFile before calling updateUserInfo.
 */
package com.zendabex.student.ai.view.ui.user

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.UpdateUserInfoReq
import com.zendabex.student.ai.mvp.model.entity.CloudFile
import com.zendabex.student.ai.mvp.model.entity.UserInfo
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.UserRepository
import com.zendabex.student.ai.utils.UserCacheUtil
import java.io.File
import kotlinx.coroutines.launch

class UpdateUserInfoViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {
    val userInfoData = MutableLiveData<UserInfo>()
    val toastLiveData = MutableLiveData<String>()
    /**
     * One request object lives for the whole view model, so fields set by callers persist across
     * calls, and avatarId keeps the id from an earlier upload.
     */
    val userInfoRequestData = UpdateUserInfoReq()

    var localAvatarFile: File? = null

    fun getUserInfo() {
        request(
            block = {
                userRepository.getUserInfo()
            },
            success = {
                it?.let {
                    userInfoData.postValue(it)
                }
            },
            error = {
                if (!TextUtils.isEmpty(it.error)) {
                    toastLiveData.postValue(it.error!!)
                }

            },
            showLoading = true
        )
    }

    fun updateUserInfo(onSuccess: () -> Unit, onError: () -> Unit) {

        viewModelScope.launch {
            // Posts to the shared loading state directly, since this coroutine does not go through
            // the request helper.
            loadingChange.showDialog.postValue("")
            runCatching {
                if (localAvatarFile?.exists() == true) {
                    val avatarUploadInfo: BaseDataResponse<CloudFile>? =
                        userRepository.uploadAvatar(localAvatarFile!!)
                    if (avatarUploadInfo?.result != null) {
                        // A null response or null result leaves avatarId unchanged, and the
                        // profile update still goes ahead.
                        userInfoRequestData.avatarId = avatarUploadInfo.result!!.fileId
                    }
                }
                // Sends the same request object that userInfoRequestData hands to callers, so
                // their edits go out with it.
                userRepository.updateUserInfo(UserCacheUtil.userId, updateUserInfoReq = userInfoRequestData)
            }.onSuccess {
                onSuccess.invoke()
            }.onFailure {
                // Any exception from the upload or the update lands here; ExceptionHandler turns
                // it into a message, and onError runs even when that message is empty.
                loadingChange.dismissDialog.postValue(false)
                val error = ExceptionHandler.handleException(it)
                if (!TextUtils.isEmpty(error.error)) {
                    toastLiveData.postValue(error.error!!)
                }
                onError.invoke()
            }
        }
    }

}
