package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 配音列表
 */
data class DubbingListReq(
    @SerializedName("last")
    var last: String = ""
) : BaseRequest()
