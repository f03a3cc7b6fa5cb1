/*
 * Immutable BaseRequest pairing a mobile number with a captcha; both are non-null.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

data class LoginOrRegisterReq(val mobile: String, val captcha: String) : BaseRequest()
