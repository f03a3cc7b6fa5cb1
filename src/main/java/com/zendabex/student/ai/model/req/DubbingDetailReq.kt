package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 配音详情
 */
data class DubbingDetailReq(
    /**
     * 配音编号
     */
    @SerializedName("code")
    var code: String
) : BaseRequest()
