/*
 * Describes one item: its id comes from the JSON key "id" through Gson's SerializedName. It also
 * has an optional name, image and type, plus expire and state codes that default to zero.
 */
package com.zendabex.student.ai.model

import com.google.gson.annotations.SerializedName

data class PackItem(
    @SerializedName("id") var itemId: String,
    var name: String? = null,
    var image: String? = null,
    var type: String? = null,      // 配置类型：avatar：头像，dress：服装
    var expire: Long = 0,          // 到期时间:0表示永久有效
    var state: Int = 0             // 0:可用 1:已装备该头像 2:已装备该服装 3:无用的历史头像
)
