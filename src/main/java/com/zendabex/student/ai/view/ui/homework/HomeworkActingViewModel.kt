/*
 * Submits an acting homework through the repository, then runs the caller's callback on success or
 * posts the error text to toastLiveData on failure.
 */
package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.req.HomeworkActingReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.repository.HomeworkRepository

class HomeworkActingViewModel(
    private val homeworkRepository: HomeworkRepository
) : BaseHomeworkViewModel() {

    fun submit(homeworkSubmitReq: HomeworkSubmitReq<HomeworkActingReq>, onSuccess: () -> Unit) {
        // A failure whose error text is null shows no toast, and onSuccess is not called in that
        // case either.
        request(
            { homeworkRepository.submitHomework(homeworkSubmitReq) },
            {
                onSuccess()
            },
            { error -> error.error?.let { toastLiveData.postValue(it) } },
            true
        )
    }
}
