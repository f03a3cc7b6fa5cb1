/*
 * Groups a required banner and a nullable user with current, free and recommend, which default to
 * null, 0 and an empty list.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.UserInfo

data class HomeDataResp(
    val banner: BannerResp,
    val user: UserInfo?,
    var current: CurrentLearnResp? = null,
    var free: Int = 0,
    var recommend: List<CourseGoodResp>? = listOf()
)
