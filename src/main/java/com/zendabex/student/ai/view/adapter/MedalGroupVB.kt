/*
 * Binds one MedalGroup row of the item_medal_tag layout, handing the layout binding both the group
 * and a fresh MultiTypeAdapter whose Medal items are drawn by MedalVB. Clicks on those nested
 * medals pass their index straight up to this binder's onItemClick.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemMedalTagBinding
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.model.MedalGroup
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class MedalGroupVB(val onItemClick: (index: Int) -> Unit) :
	BaseItemViewBinder<MedalGroup>() {
	override fun layout(): Int = R.layout.item_medal_tag

	override fun viewHolder(view: View): BaseViewHolder<MedalGroup> {
		return ViewHolder(view)
	}

	inner class ViewHolder(itemView: View) : BaseViewHolder<MedalGroup>(itemView) {
		private lateinit var data: MedalGroup

		private val binding: ItemMedalTagBinding by bindings(itemView)

		override fun bindData(data: MedalGroup) {
			this.data = data
			binding.run {
				medalGroup = data
				// A new adapter is built on every bind, so a recycled row gets its own Medal
				// registration and callback.
				adapter = MultiTypeAdapter().apply {
					register(Medal::class.java, MedalVB {
						onItemClick.invoke(it)
					})
				}

				executePendingBindings()
			}
		}

		override fun onClick(v: View) {}

		override fun onLongClick(v: View): Boolean = false
	}
}
