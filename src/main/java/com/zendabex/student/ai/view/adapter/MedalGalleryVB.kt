/*
 * Fills one Medal card of the item_medal_gallery layout with a progress percentage, the formatted
 * unlock date, an unlocked flag and a button label chosen by medal id. The button is routed to the
 * constructor's callback.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemMedalGalleryBinding
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class MedalGalleryVB(val onButtonClick: () -> Unit) : BaseItemViewBinder<Medal>() {
	override fun layout(): Int = R.layout.item_medal_gallery

	override fun viewHolder(view: View): BaseViewHolder<Medal> {
		return ViewHolder(view)
	}

	inner class ViewHolder(itemView: View) : BaseViewHolder<Medal>(itemView) {
		private lateinit var data: Medal

		private val binding: ItemMedalGalleryBinding by bindings(itemView)

		override fun bindData(data: Medal) {
			this.data = data
			binding.run {
				// Float math avoids integer division: progress 1 of max 50 gives 2.0, which the
				// next line raises to 3, while 0 stays 0 and 99.9 truncates to 99.
				val rate = data.progress * 1.0f / data.max * 100
				// Small non-zero progress is shown as at least 3 percent
				val currentProgress = if (rate > 0 && rate < 3) 3 else rate.toInt()
				medal = data
				progressCurrent = currentProgress
				formatDate = BusinessUtil.timeMillisToFormatDate(data.unlockDate)
				// A null unlockDate means the medal is still locked.
				isUnlocked = data.unlockDate != null
				btnText = when (data.medalId) {
					"6001", "6002", "6003" -> "去分享"
					else -> "去学习"
				}

				executePendingBindings()
				btnGo.setOnClickListener { onButtonClick.invoke() }
			}
		}

		override fun onClick(v: View) {}

		override fun onLongClick(v: View): Boolean = false
	}
}
