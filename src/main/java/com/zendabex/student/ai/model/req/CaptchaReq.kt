/*
 * Request body carrying a mobile number under the JSON key "mobile".
 */
package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

data class CaptchaReq(
    @SerializedName("mobile")
    val mobile: String
) : BaseRequest()
