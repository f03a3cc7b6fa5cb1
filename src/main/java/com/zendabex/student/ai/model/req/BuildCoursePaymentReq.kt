package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 购买课程包或解锁统计分析
 */
data class BuildCoursePaymentReq(

    @SerializedName("goods_id")
    val goods_id: String,

    /**
     * 金额，单位：分
     */
    @SerializedName("total_fee")
    val total_fee: Long,

    /**
     * 儿童端扫描家长端二维码的rqcode
     */
    @SerializedName("receive")
    val receive: Long? = null,

    ) : BaseRequest()
