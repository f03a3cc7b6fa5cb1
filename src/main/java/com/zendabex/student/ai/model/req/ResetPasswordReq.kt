/*
 * Immutable BaseRequest carrying mobile, password and captcha, all non-null strings.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

data class ResetPasswordReq(val mobile: String, val password: String, val captcha: String) : BaseRequest()
