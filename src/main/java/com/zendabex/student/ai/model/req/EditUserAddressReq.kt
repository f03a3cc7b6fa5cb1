/*
 * Shipping address request: recipient name, phone, region and address detail.
 */
package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * A null id, the default, is left out of the JSON because BaseRequest's Gson skips null fields.
 */
data class EditUserAddressReq(

    @SerializedName("id")
    var id: Long? = null,

    /**
     * 收货人姓名
     */
    @SerializedName("name")
    val name: String,

    /**
     * 收货人手机
     */
    @SerializedName("phone")
    val phone: String,

    /**
     * 收货人区域
     */
    @SerializedName("region")
    val region: String,

    /**
     * 收货人地址详情
     */
    @SerializedName("address")
    val address: String,

    ) : BaseRequest()
