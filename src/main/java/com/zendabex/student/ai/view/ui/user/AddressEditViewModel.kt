/*
 * Sends an edited or new address through the repository inside the shared request helper with
 * loading shown, runs the caller's callback on success, and posts any error message to
 * toastLiveData.
 */
package com.zendabex.student.ai.view.ui.user

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.req.EditUserAddressReq
import com.zendabex.student.ai.repository.UserRepository

class AddressEditViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {
    val toastLiveData = MutableLiveData<String>()


    fun saveOrEditAddress(editUserAddressReq: EditUserAddressReq, onSuccess: () -> Unit) {
        request(
            block = {
                userRepository.editUserAddress(editUserAddressReq = editUserAddressReq)
            },
            success = {
                onSuccess.invoke()
            },
            error = {
                if (!TextUtils.isEmpty(it.error)) {
                    // Null or empty error text posts nothing, so the view gets no toast in that
                    // case.
                    toastLiveData.postValue(it.error!!)
                }

            },
            showLoading = true
        )
    }

}
