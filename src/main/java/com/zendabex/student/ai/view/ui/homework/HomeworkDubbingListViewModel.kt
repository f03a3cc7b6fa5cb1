/*
 * Loads one page of dubbing works and publishes it through LiveData. getDubbingList sends the time
 * of the last loaded work, or the default value when called with no argument for the first page.
 * It posts the response's result list to dubbingWorks, and failures post their error text, when
 * present, to toastLiveData.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.requestNoCheck
import com.zendabex.student.ai.model.DubbingWorkResp
import com.zendabex.student.ai.model.req.DubbingListReq
import com.zendabex.student.ai.repository.HomeworkRepository

class HomeworkDubbingListViewModel(private val homeworkRepository: HomeworkRepository) : BaseViewModel() {
    val toastLiveData = MutableLiveData<String>()
    val dubbingWorks = MutableLiveData<List<DubbingWorkResp>>()

    fun getDubbingList(last: String = "") {
        val req = DubbingListReq(last)
        requestNoCheck({
            homeworkRepository.getDubbingList(req)
        }, {
            // result can be null; the activity's observer treats null like an empty page.
            dubbingWorks.postValue(it.result)
        }, {
            it.error?.let {
                toastLiveData.postValue(it)
            }
        })
    }

}
