/*
 * Response wrapper whose result is a list of typed items.
 */
package com.zendabex.student.ai.model.base

/**
 * 带有列表数据的请求基类
 */
class BaseListDataResponse<T> : BaseResponse() {

    val result: List<T>? = null

}
