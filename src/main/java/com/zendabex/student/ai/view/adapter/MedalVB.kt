/*
 * Shows one Medal tile of the item_medal_image layout with unlocked and new flags, and on click
 * clears the new mark before forwarding the medal's index. AchievementReadMarker keeps the read
 * state across binds: bindData reads it, and onClick writes it and then rebinds the tile.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemMedalImageBinding
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.utils.AchievementReadMarker
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class MedalVB(private val onItemClick: (index: Int) -> Unit) : BaseItemViewBinder<Medal>() {
	override fun layout(): Int = R.layout.item_medal_image

	override fun viewHolder(view: View): BaseViewHolder<Medal> {
		return ViewHolder(view)
	}

	inner class ViewHolder(itemView: View) : BaseViewHolder<Medal>(itemView) {
		private lateinit var data: Medal

		private val binding: ItemMedalImageBinding by bindings(itemView)

		override fun bindData(data: Medal) {
			this.data = data
			binding.run {
				medal = data
				isUnlocked = data.unlockDate != null
				// A medal is new only if BusinessUtil.isNew accepts its unlock date and
				// isMedalRead is still false for its id.
				isNew =
					BusinessUtil.isNew(data.unlockDate) && !AchievementReadMarker.isMedalRead(data.medalId)

				executePendingBindings()
			}
		}

		override fun onClick(v: View) {
			if (BusinessUtil.isNew(data.unlockDate) && !AchievementReadMarker.isMedalRead(data.medalId)) {
				AchievementReadMarker.setMedalRead(data.medalId, true)
				data.read = true
				// Rebinding this position reruns bindData, which now sees the medal as read and
				// drops the new flag.
				adapter.notifyItemChanged(adapterPosition)

				// Tells observers of this bus key to refresh their new-achievement hint.
				LiveEventBus.get("refresh_achievement_new_hint", Boolean::class.java)
					.post(true)
			}

			onItemClick.invoke(data.index)
		}

		override fun onLongClick(v: View): Boolean = false
	}
}
