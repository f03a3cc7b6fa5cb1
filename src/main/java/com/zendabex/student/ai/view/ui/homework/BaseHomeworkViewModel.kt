/*
 * Shared base for homework view models, holding the course, its ids and the toast messages; the
 * lateinit fields throw if read before assignment.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.mvp.model.entity.Course

/**
 * 作业相关ViewModel的基类
 */
open class BaseHomeworkViewModel : BaseViewModel() {

    val toastLiveData: MutableLiveData<String> = MutableLiveData()

    lateinit var lessonId: String
    lateinit var courseId: String

    lateinit var course: Course
}
