/*
 * BaseRequest whose profile fields all default to null, so it can be built with only some fields
 * given.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.Gender
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * Properties are var, so birthday (a Long) and gender (a Gender) can be set after construction.
 */
data class UpdateUserInfoReq(var nickname: String? = null,
                             var trueName: String? = null,
                             var birthday: Long? = null,
                             var avatarId: String? = null,
                             var location: String? = null,
                             var gender: Gender? = null) : BaseRequest()
