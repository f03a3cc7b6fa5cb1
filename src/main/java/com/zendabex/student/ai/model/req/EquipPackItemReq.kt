package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

/**
 * 装备物品
 */
data class EquipPackItemReq(
    /**
     * 物品id
     */
    @SerializedName("id")
    var id: String,

    @SerializedName("on")
    var on: Int,
) : BaseRequest()
