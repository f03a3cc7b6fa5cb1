package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 意见反馈
 */
data class FeedbackReq(
    /**
     * 设备型号
     */
    @SerializedName("device")
    var device: String,

    /**
     * 系统版本
     */
    @SerializedName("os")
    var os: String,

    @SerializedName("type")
    var type: Int,

    /**
     * 反馈描述
     */
    @SerializedName("desc")
    var desc: String,

    /**
     * 反馈图片uri列表
     */
    @SerializedName("pics")
    var pics: List<String>?,
) : BaseRequest()
