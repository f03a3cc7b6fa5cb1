/*
 * Holds the status code and optional error every response shares.
 */
package com.zendabex.student.ai.model.base

/**
 * 所有响应体泛型的基类，包括其子类
 */
open class BaseResponse {
    val code = 0
    val error: String? = null
}
