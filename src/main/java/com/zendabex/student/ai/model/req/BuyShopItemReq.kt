package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 购买物品
 */
data class BuyShopItemReq(
    /**
     * 商店id
     */
    @SerializedName("shopid")
    var shopid: String,

    /**
     * 物品id
     */
    @SerializedName("itemid")
    var itemid: String,

    /**
     * 学币
     */
    @SerializedName("price")
    var price: Int?,

    /**
     * 使用天数
     */
    @SerializedName("expire")
    var expire: Int?,
) : BaseRequest()
