/*
 * Wraps a nullable list of PackItem under the item field, which defaults to null.
 */
package com.zendabex.student.ai.model

data class PackListResp(var item: List<PackItem>? = null)
