/*
 * Passes a course activation code to CourseRepository through the shared request helper, then
 * either calls the caller's success callback or posts the error text for the screen to show.
 */
package com.zendabex.student.ai.view.ui.course

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.repository.CourseRepository

class CourseActivateViewModel(private val courseRepository: CourseRepository) : BaseViewModel() {
    val toastLiveData = MutableLiveData<String>()

    fun activateCourseByCDKey(cdkey: String, onSuccess: () -> Unit) {
        request({
            courseRepository.activateCourseByCDKey(cdkey)
        }, { onSuccess() }, {
            // postValue sets the value from any thread, so the failure callback's thread does not
            // matter.
            toastLiveData.postValue(it.error)
        })
    }
}
