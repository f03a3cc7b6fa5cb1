/*
 * Request body for one homework submission, generic in its content so a single class carries every
 * task's answers.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 课堂作业提交 (/v1/smart/teach/submit). type is always "homework"; subtype names the task
 * ("repeat", "recitation", "worddict", "dubbing", "actingTime", "exerciseTime"), and content holds
 * that task's answers, either one payload (e.g. HomeworkDubbingReq) or a map of them keyed by
 * topic id or question type. Fields left null are not sent.
 */
class HomeworkSubmitReq<T> : BaseRequest() {
    var courseId: String? = null
    var lesson: String? = null
    /**
     * The only field with a non-null default, so every new request carries a type.
     */
    var type: String = "homework"
    var subtype: String? = null
    var page: String? = null
    var aveScore: Int? = null
    var star: Int? = null
    var coin: Int? = null
    var talk: Int? = null
    /**
     * Time spent on the task.
     */
    var time: Long? = null
    /**
     * Starts null, so a request can be created first and given its answers later.
     */
    var content: T? = null
}

/**
 * A request whose content type is left open, for callers that build the content after creating
 * the request (e.g. `val req = HomeworkSubmitReq()` followed by `req.content = map`).
 */
fun HomeworkSubmitReq(): HomeworkSubmitReq<Any> = HomeworkSubmitReq<Any>()
