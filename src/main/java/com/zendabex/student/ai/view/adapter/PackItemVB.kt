/*
 * Renders PackItem rows through data binding and reports taps to the onClick callback given at
 * construction. Each bind sets the item and the cached user avatar on the binding and picks the
 * state badge from data.state. It then installs a click listener that marks the background
 * selected before passing the item and that background view to the callback.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View

import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemPackBinding
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class PackItemVB(val onClick: (PackItem, View) -> Unit): BaseItemViewBinder<PackItem>() {

    override fun viewHolder(view: View): BaseViewHolder<PackItem> {
        return ViewHolder(view)
    }

    override fun layout(): Int {
        return R.layout.item_pack
    }

    inner class ViewHolder(itemView: View): BaseViewHolder<PackItem>(itemView) {

        private val binding: ItemPackBinding by bindings<ItemPackBinding>(itemView)

        private lateinit var data: PackItem

        override fun bindData(data: PackItem) {
            this.data = data
            binding.run {
                setItem(data)
                setUserAvatar(UserCacheUtil.avatar)
                // State 0 hides the badge, and 1 and 2 show the in-use and expired labels. Any
                // other value leaves the badge as the recycled view last had it.
                when(data.state) {
                    0 -> stateView.visibility = View.GONE
                    1 -> {
                        stateView.visibility = View.VISIBLE
                        stateView.setImageResource(R.mipmap.ic_pack_label_use)
                    }
                    2 -> {
                        stateView.visibility = View.VISIBLE
                        stateView.setImageResource(R.mipmap.ic_pack_label_expired)
                    }
                }
            }
            // Taps are handled by this listener, which is replaced on each bind. The onClick
            // override below is empty.
            itemView.setOnClickListener {
                binding.bg.isSelected = true
                onClick.invoke(data, binding.bg)
            }
            // Flushes pending binding changes now, so the row's views hold the new item before it
            // is drawn.
            binding.executePendingBindings()
        }

        override fun onClick(v: View) {

        }

        override fun onLongClick(v: View): Boolean {
            return false
        }
    }


}
