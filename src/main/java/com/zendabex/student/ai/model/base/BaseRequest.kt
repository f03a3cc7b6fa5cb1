/*
 * Lets any request model serialize itself as a JSON HTTP body.
 */
package com.zendabex.student.ai.model.base

import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 所有请求参数泛型的基类，包括其子类
 */
open class BaseRequest {
    fun toRequestBody(): RequestBody {
        // Serializes the runtime subclass's fields, leaving characters like < and & unescaped.
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(this)
        return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }
}
