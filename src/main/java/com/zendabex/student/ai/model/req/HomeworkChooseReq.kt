/*
 * Mutable holder of choose, audio, score and star; every field starts null.
 */
package com.zendabex.student.ai.model.req

/**
 * 课堂作业-表演朗读
 *
 */
class HomeworkChooseReq {
    var choose: Int? = null
    var audio: String? = null
    var score: Int? = null
    var star: Int? = null
}
