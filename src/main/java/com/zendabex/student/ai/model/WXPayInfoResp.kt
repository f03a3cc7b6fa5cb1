/*
 * Payment parameter response whose fields, apart from total_fee, are declared as non-null strings.
 */
package com.zendabex.student.ai.model

import com.google.gson.annotations.SerializedName

data class WXPayInfoResp(
    val sign: String,
    val timestamp: String,
    val partnerid: String,
    @SerializedName("package")
    val packageValue: String,
    val appid: String,
    val noncestr: String,
    val prepayid: String,
    val total_fee: Long = 0
)
