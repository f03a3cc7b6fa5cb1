/*
 * Fetches the detail of one dubbing work by its code and publishes it through LiveData for a
 * screen to observe. getDubbingDetail wraps the code in a request and passes a repository call to
 * the request helper, with one handler for success and one for failure.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.DubbingWorkDetailResp
import com.zendabex.student.ai.model.req.DubbingDetailReq
import com.zendabex.student.ai.repository.HomeworkRepository

class HomeworkDubbingDetailViewModel(private val homeworkRepository: HomeworkRepository) : BaseViewModel() {
    val toastLiveData = MutableLiveData<String>()
    val dubbingDetail = MutableLiveData<DubbingWorkDetailResp>()

    fun getDubbingDetail(code: String) {
        val req = DubbingDetailReq(code)
        request({
            homeworkRepository.getDubbingDetail(req)
        }, {
            // postValue lets the result be delivered from whatever thread the helper's success
            // handler runs on.
            dubbingDetail.postValue(it)
        }, {
            // A failure with no error text posts nothing, so observers see no toast.
            it.error?.let {
                toastLiveData.postValue(it)
            }
        })
    }

}
