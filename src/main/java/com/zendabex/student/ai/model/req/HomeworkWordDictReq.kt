/*
 * Mutable holder of an audio string with score and star, all initially null.
 */
package com.zendabex.student.ai.model.req

/**
 * 课堂作业-语音=单词听写类型
 *
 */
class HomeworkWordDictReq {
    var audio: String? = null
    var score: Int? = null
    var star: Int? = null
}
