/*
 * Defines five constants, each holding an integer key, unique from 1000 to 1004, and the message
 * text shown for it.
 */
package com.zendabex.student.ai.network

/**
 * 本地错误：ExceptionHandler 把非服务器返回的异常映射为这些 code 和提示
 */
enum class Error(val key: Int, val value: String) {
    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "数据解析错误"),
    NETWORK_ERROR(1002, "网络连接失败，请检查网络"),
    SSL_ERROR(1003, "证书验证失败"),
    TIMEOUT_ERROR(1004, "网络连接超时")
}
