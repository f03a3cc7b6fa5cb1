/*
 * Wraps one nullable HomeworkChooseReq answer under the field current.
 */
package com.zendabex.student.ai.model.req

/**
 * 课堂作业-表演朗读
 *
 */
class HomeworkActingReq {
    var current: HomeworkChooseReq? = null
}
