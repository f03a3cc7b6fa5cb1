/*
 * Mutable shop listing wrapping a PackItem with price, expiry, sort and state.
 */
package com.zendabex.student.ai.model

class ShopItem(
    var shopId: String,
    var price: Int? = 0,
    var expire: Int? = 0,
    var sort: Int = 0,
    var state: Int = 0,
    var tag: String? = null,
    var item: PackItem
)
