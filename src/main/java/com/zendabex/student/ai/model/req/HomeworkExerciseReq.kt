/*
 * Maps string keys to HomeworkChooseReq answers; score and star are non-null and start at zero.
 */
package com.zendabex.student.ai.model.req

/**
 * 课堂作业-随堂练习
 *
 */
class HomeworkExerciseReq {
    var answer: HashMap<String, HomeworkChooseReq>? = null
    var score: Int = 0
    var star: Int = 0
}
