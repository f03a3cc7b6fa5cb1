/*
 * Binds one EntryData row of the item_me_entry layout through data binding. When the holder's
 * onClick runs, it passes the entry's name to the supplied callback. The holder keeps the last
 * bound EntryData so that a later click can read it.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemMeEntryBinding
import com.zendabex.student.ai.model.EntryData
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class MeEntryVB(private val onItemClick: (entryName: String) -> Unit) :
	BaseItemViewBinder<EntryData>() {
	override fun layout(): Int = R.layout.item_me_entry

	override fun viewHolder(view: View): BaseViewHolder<EntryData> {
		return ViewHolder(view)
	}

	inner class ViewHolder(itemView: View) : BaseViewHolder<EntryData>(itemView) {
		private lateinit var data: EntryData

		private val binding: ItemMeEntryBinding by bindings(itemView)

		override fun bindData(data: EntryData) {
			// Kept for onClick; reading this lateinit field before any bind throws.
			this.data = data
			binding.run {
				item = data

				executePendingBindings()
			}
		}

		override fun onClick(v: View) {
			onItemClick.invoke(data.name)
		}

		override fun onLongClick(v: View): Boolean = false
	}
}
