/*
 * Request body carrying a single word, sent under the JSON key "word".
 */
package com.zendabex.student.ai.model.req

import com.google.gson.annotations.SerializedName
import com.zendabex.student.ai.model.base.BaseRequest

data class AddNewWordReq(
    @SerializedName("word")
    val word: String
) : BaseRequest()
