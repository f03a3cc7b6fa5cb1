/*
 * Mutable holder of a video string with score and star, all initially null.
 */
package com.zendabex.student.ai.model.req

/**
 * 课堂作业-配音类型
 *
 */
class HomeworkDubbingReq {
    var video: String? = null
    var score: Int? = null
    var star: Int? = null
}
