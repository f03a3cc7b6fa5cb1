/*
 * Immutable BaseRequest pairing a mobile number with a password; neither may be null.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

data class LoginReq(val mobile: String, val password: String) : BaseRequest()
