package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 自动登录
 */
data class AutoLoginReq(
    @SerializedName("token")
    val token: String
) : BaseRequest()
