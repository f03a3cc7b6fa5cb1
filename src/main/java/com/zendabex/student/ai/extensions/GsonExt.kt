package com.zendabex.student.ai.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * reified一定要在inline函数下面
 */
inline fun <reified T> genericType() = object : TypeToken<T>() {}.type

/**
 * [fromJson] :载入对象
 * @param jsonString text to format to Object
 */
inline fun <reified T> Gson.fromJson(jsonString: String?) : T = fromJson(jsonString, object : TypeToken<T>() {}.type)
