/*
 * Immutable BaseRequest carrying a course id and lesson string, with data-class equality.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

data class HomeworkOverViewReq(val courseId: String, val lesson: String) : BaseRequest()
