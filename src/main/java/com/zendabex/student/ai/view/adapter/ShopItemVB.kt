/*
 * Renders one shop entry with its item, price, ownership flag and the cached user avatar. Pressing
 * the buy button passes the entry to the onBuy callback supplied when the binder is built.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemShopBinding
import com.zendabex.student.ai.model.ShopItem
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

/**
 * One callback is shared by every holder this binder creates.
 */
class ShopItemVB constructor(val onBuy: (ShopItem) -> Unit) : BaseItemViewBinder<ShopItem>() {
    override fun viewHolder(view: View) = ViewHolder(view)
    override fun layout() = R.layout.item_shop

    inner class ViewHolder(itemView: View) : BaseViewHolder<ShopItem>(itemView) {

        private val binding by bindings<ItemShopBinding>(itemView)
        private lateinit var data: ShopItem

        override fun bindData(data: ShopItem) {
            this.data = data

            binding.item = data.item
            binding.price = data.price

            // Only state 1 shows as owned; any other value shows as not owned.
            binding.isOwn = data.state == 1
            // The avatar is read from the cache at bind time, so later changes appear only after a
            // rebind.
            binding.userAvatar = UserCacheUtil.avatar

            // The listener is replaced on each bind and captures this entry, so a recycled row
            // buys the item it now shows.
            binding.btnBuy.setOnClickListener {
                onBuy(data)
            }

            binding.executePendingBindings()
        }

        override fun onClick(v: View) {}
        override fun onLongClick(v: View) = false
    }
}
