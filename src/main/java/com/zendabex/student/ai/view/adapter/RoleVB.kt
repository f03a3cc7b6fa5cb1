/*
 * Shows one role card with default, front and back images. The card counts as unlocked when it has
 * an unlock date, and as new when BusinessUtil treats that date as new and the course's role is
 * not yet marked read. Tapping an unlocked card flips it and, the first time, stores the read
 * flag, rebinds the row and posts a refresh_achievement_new_hint event. Tapping a locked card only
 * shows a toast naming the course.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemRoleImageBinding
import com.zendabex.student.ai.model.Role
import com.zendabex.student.ai.utils.AchievementReadMarker
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class RoleVB : BaseItemViewBinder<Role>() {
    override fun viewHolder(view: View) = ViewHolder(view)
    override fun layout() = R.layout.item_role_image

    inner class ViewHolder(itemView: View) : BaseViewHolder<Role>(itemView) {

        private val binding by bindings<ItemRoleImageBinding>(itemView)
        private lateinit var data: Role

        override fun bindData(data: Role) {
            this.data = data

            binding.imageDefaultUrl = data.imageDefault
            binding.imageFrontUrl = data.imageFront
            binding.imageBackUrl = data.imageBack

            // A null unlockDate is the only sign of a locked card.
            binding.isUnlocked = data.unlockDate != null
            // The read flag is keyed by courseId, so roles sharing a course share one flag.
            binding.isNew = BusinessUtil.isNew(data.unlockDate) && !AchievementReadMarker.isRoleRead(data.courseId)

            // Camera distance for the card flip, scaled by screen density
            val distance = context.resources.displayMetrics.density * 8000

            // Both faces get the same distance so the flip's perspective matches on each side; at
            // density 2.0 that is 16000.
            binding.cardFront.cameraDistance = distance
            binding.cardBack.cameraDistance = distance

            binding.executePendingBindings()
        }

        override fun onClick(v: View) {
            if (data.unlockDate != null) {
                binding.cardFlipView.flipCard()

                // This check limits saving, rebinding and the event to the first flip for each
                // course.
                if (!AchievementReadMarker.isRoleRead(data.courseId)) {
                    AchievementReadMarker.setRoleRead(data.courseId, true)
                    data.isRead = true
                    // Rebinding reruns the isNew check above, which now yields false because the
                    // marker is set.
                    adapter.notifyItemChanged(adapterPosition)

                    // Lets other observers of this key refresh their new-achievement hint.
                    LiveEventBus.get("refresh_achievement_new_hint", Boolean::class.java).post(true)
                }
            } else {
                context.toast("完成《${data.courseNameEn}》才能获得此角色卡片")
            }
        }

        override fun onLongClick(v: View) = false
    }
}
