/*
 * Mutable holder of overall audio, score and star, plus per-sentence results and a nested
 * Demension breakdown.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitSentence

/**
 * 课堂作业-句子朗读、单词听写、常用句
 *
 */
class HomeworkRepeatReq {
    var audio: String? = null
    var score: Int? = null
    var demension: Demension? = null
    var star: Int? = null
    var sentences: ArrayList<HomeworkSubmitSentence>? = null

    /**
     * Implements java.io.Serializable; accuracy, fluency and completion are plain ints that start
     * at zero, not null.
     */
    class Demension : java.io.Serializable {
        var accuracy = 0
        var fluency = 0
        var completion = 0
    }
}
