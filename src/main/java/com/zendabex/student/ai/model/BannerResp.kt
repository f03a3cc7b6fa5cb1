/*
 * Banner list wrapper; list defaults empty but may still be null.
 */
package com.zendabex.student.ai.model

data class BannerResp(val list: List<BannerItemResp>? = emptyList())
