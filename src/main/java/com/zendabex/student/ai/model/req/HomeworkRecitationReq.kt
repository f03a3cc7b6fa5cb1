/*
 * Mutable holder pairing a per-sentence HomeworkSubmitSentence list with overall audio, content,
 * score and star; all fields start null.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitSentence

/**
 * 课堂作业-背诵 类型
 *
 */
class HomeworkRecitationReq {
    var sentences: ArrayList<HomeworkSubmitSentence>? = null
    var audio: String? = null
    var content: String? = null
    var score: Int? = null
    var star: Int? = null
}
