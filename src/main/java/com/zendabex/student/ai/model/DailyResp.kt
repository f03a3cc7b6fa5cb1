/*
 * Pairs a count with a list of daily items; the list has no default.
 */
package com.zendabex.student.ai.model

data class DailyResp(
    // 总数
    var count: Int = 0,
    // 列表
    var list: ArrayList<DailyItemResp>
)
