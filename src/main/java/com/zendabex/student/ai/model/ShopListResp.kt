/*
 * Response holding an optional map from string keys to integers under shop.
 */
package com.zendabex.student.ai.model

data class ShopListResp(
    var shop: Map<String, Int>? = null
)
