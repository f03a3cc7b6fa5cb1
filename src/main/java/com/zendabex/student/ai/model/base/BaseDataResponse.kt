/*
 * Response wrapper holding one typed result and an optional medal list.
 */
package com.zendabex.student.ai.model.base

import com.zendabex.student.ai.model.AchievementAlertResp

/**
 * 带有data的请求数据基类
 */
class BaseDataResponse<out T> : BaseResponse() {
    val result: T? = null

    var get_medal: ArrayList<AchievementAlertResp>? = null

    fun isSuccess(): Boolean {
        // Only code 0 counts as success.
        return code == 0
    }
}
