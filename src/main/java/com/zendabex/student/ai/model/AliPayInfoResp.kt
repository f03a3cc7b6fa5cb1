package com.zendabex.student.ai.model

/**
 * [data] orders info
 */
data class AliPayInfoResp(val data: String)
