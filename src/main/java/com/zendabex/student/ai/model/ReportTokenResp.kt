/*
 * Holds sc as a read-only, non-null string and dubCode as a mutable, nullable string.
 */
package com.zendabex.student.ai.model

data class ReportTokenResp(
    val sc: String, /* sc=1表示应该使用新服务器，其他都表示使用旧的*/
    var dubCode: String?
)
