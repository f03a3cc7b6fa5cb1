/*
 * Loads the course orders from the repository and posts them for CourseOrderActivity. Errors that
 * carry a message are posted to toastLiveData.
 */
package com.zendabex.student.ai.view.ui.course

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.CourseOrder
import com.zendabex.student.ai.repository.CourseRepository

class CourseOrderViewModel(private val courseRepository: CourseRepository) : BaseViewModel() {

    val toastLiveData = MutableLiveData<String>()
    val courseOrders = MutableLiveData<ArrayList<CourseOrder>>()

    fun getCourseOrders(showLoading: Boolean) {
        request({
            courseRepository.getCourseOrders()
        }, {
            // The values of the pay_info map become the list, in that map's iteration order. A
            // null response or pay_info posts null, which the activity ignores.
            courseOrders.postValue(it?.pay_info?.values?.toMutableList() as ArrayList<CourseOrder>?)
        }, {
            // An error with a null message shows no toast.
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }

        }, showLoading)
    }
}
