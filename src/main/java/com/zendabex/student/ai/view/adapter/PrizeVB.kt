/*
 * Shows a course prize as a card with its image, level, name, award title and date, and flags
 * prizes that are still new and unread. A prize counts as new when BusinessUtil.isNew accepts its
 * time and AchievementReadMarker has no read mark for its course id. The same test runs at bind
 * and at click. A click on a new prize stores the read mark, rebinds that row and posts on the
 * "refresh_achievement_new_hint" bus before calling onItemClick.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemPrizeImageBinding
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.utils.AchievementReadMarker
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class PrizeVB(private val onItemClick: (Prize) -> Unit) : BaseItemViewBinder<Prize>() {

    override fun viewHolder(view: View): BaseViewHolder<Prize> {
        return ViewHolder(view)
    }

    override fun layout(): Int {
        return R.layout.item_prize_image
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<Prize>(itemView) {

        private lateinit var data: Prize

        private val binding: ItemPrizeImageBinding by bindings<ItemPrizeImageBinding>(itemView)

        override fun bindData(data: Prize) {
            this.data = data
            binding.run {
                setImageUrl(data.image)
                val isNew = BusinessUtil.isNew(data.time) && !AchievementReadMarker.isPrizeRead(data.courseId)
                setIsNew(isNew)
                // courseId must be non-null here, since the non-null assertion throws otherwise.
                courseLevelView.text = "（" + BusinessUtil.courseIdToLevel(data.courseId!!) + "）"
                // A part number above zero is appended, so part 2 gives the English name followed
                // by " Part 2".
                val name = if (data.part > 0) {
                    data.courseNameEn + " Part ${data.part}"
                } else data.courseNameEn
                courseNameView.text = name
                // Stars 2 and 3 get their own award names. Every other count, including 0 or 1,
                // falls back to the Good award.
                prizeConclusionView.text = when (data.star) {
                    2 -> "The Great Performance Award"
                    3 -> "The Excellence Performance Award"
                    else -> "The Good Performance Award"
                }
                prizeDateView.text = BusinessUtil.timeMillisToMedium(data.time)
                executePendingBindings()
            }
        }

        override fun onClick(v: View) {
            if (BusinessUtil.isNew(data.time) && !AchievementReadMarker.isPrizeRead(data.courseId)) {
                AchievementReadMarker.setPrizeRead(data.courseId, true)
                data.isRead = true
                // Rebinding this row reruns the new test in bindData, which now finds the read
                // mark and clears the new flag.
                adapter.notifyItemChanged(adapterPosition)
                LiveEventBus.get("refresh_achievement_new_hint", Boolean::class.java)
                    .post(true)
            }
            onItemClick(data)
        }

        override fun onLongClick(v: View): Boolean {
            return false
        }
    }


}
