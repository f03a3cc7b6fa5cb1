/*
 * One banner: required image, optional target, action defaulting to empty.
 */
package com.zendabex.student.ai.model

data class BannerItemResp(
    var action: String? = "",
    var img: String,
    var target: String?
)
