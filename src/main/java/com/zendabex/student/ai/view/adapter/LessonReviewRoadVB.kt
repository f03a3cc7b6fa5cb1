/*
 * Binds each step of a lesson review path into a list row: it sets the connecting lines from the
 * row's position, the name and icon from the item key, and done or pending styling from whether
 * user data is present. The nested ViewHolder keeps the bound item so that a tap can pass its key
 * to the callback given to the binder. The selected state set while binding decides whether a
 * later tap reaches that callback or shows a hint toast.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View

import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemLessonRoadBinding
import com.zendabex.student.ai.model.LessonReviewRoadItem
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

import java.util.Locale

class LessonReviewRoadVB(private val onItemClick: (String) -> Unit)
    : BaseItemViewBinder<LessonReviewRoadItem>() {

    override fun viewHolder(view: View): BaseViewHolder<LessonReviewRoadItem> = ViewHolder(view)
    override fun layout() = R.layout.item_lesson_road

    inner class ViewHolder(itemView: View) : BaseViewHolder<LessonReviewRoadItem>(itemView) {
        private val binding: ItemLessonRoadBinding by bindings<ItemLessonRoadBinding>(itemView)
        private lateinit var data: LessonReviewRoadItem
        override fun bindData(data: LessonReviewRoadItem) {
            this.data = data
            // With a single item, position 0 is both first and last, so the first branch runs and
            // the inner check hides only the top line.
            val itemCount = adapterItems.size
            binding.apply {
                // The first and last items hide the connecting line on their outer side
                when {
                    adapterPosition == 0 || adapterPosition == itemCount - 1 -> {

                        if (adapterPosition == 0) {
                            lineTop.visibility = View.INVISIBLE
                            lineBottom.visibility = View.VISIBLE
                        } else {
                            lineTop.visibility = View.VISIBLE
                            lineBottom.visibility = View.INVISIBLE
                        }

                    }
                    else -> {
                        lineTop.visibility = View.VISIBLE
                        lineBottom.visibility = View.VISIBLE
                    }
                }

                roadName = data.name
                // Only two keys have an English subtitle, and any other key gets an empty string.
                roadNameEn = when (data.key) {
                    "onClass" -> "In Class"
                    "courseReport" -> "Lesson Report"
                    else -> ""
                }
                // The key is lowercased with Locale.ROOT so the resource name does not change with
                // the device locale, so key "onClass" looks up "selector_lesson_onclass".
                roadIcon = ResIdUtil.getDrawableResId(context, "selector_lesson_${data.key.lowercase(Locale.ROOT)}")

                val userData = data.userData
                // A missing userData marks a step not yet done, so its stars and unlock time are
                // hidden. Only row 0 stays fully opaque and shows the arrow, and later rows are
                // dimmed to half alpha.
                if (userData == null) {
                    itemView.isSelected = false
                    checkIcon.isSelected = false
                    roadUnlockTimeView.visibility = View.GONE
                    starView.visibility = View.GONE

                    if (adapterPosition == 0) {
                        roadImageView.isSelected = true
                        contentView.alpha = 1.0f
                        arrowView.visibility = View.VISIBLE
                    } else {
                        roadImageView.isSelected = false
                        contentView.alpha = 0.5f
                        arrowView.visibility = View.GONE
                    }
                } else {
                    // With userData present the row is shown as done: it is selected, the arrow is
                    // hidden, and the stars and done time are shown.
                    itemView.isSelected = true
                    checkIcon.isSelected = true
                    roadImageView.isSelected = true
                    contentView.alpha = 1.0f
                    arrowView.visibility = View.GONE
                    roadUnlockTimeView.visibility = View.VISIBLE
                    starView.visibility = View.VISIBLE
                    setStar(userData.star)
                    unlockTime = userData.doneTime
                }
                // The first step is always selectable
                if (adapterPosition == 0) {
                    // This overrides the false set in the no-data branch, so row 0 always passes
                    // the selected check in onClick.
                    itemView.isSelected = true
                }
                // This pushes the bound variables to the views right away instead of waiting for
                // the next frame, so a recycled row does not briefly show the previous item's
                // values.
                executePendingBindings()
            }
        }

        /**
         * The star count fills the three icons from the left. Values of 3 or more show three full
         * stars, and 0 or less show all empty. For example, 2 gives full, full, empty.
         */
        private fun setStar(star: Int) {
            binding.apply {
                when {
                    star >= 3 -> {
                        star1.setImageResource(R.mipmap.ic_star_full)
                        star2.setImageResource(R.mipmap.ic_star_full)
                        star3.setImageResource(R.mipmap.ic_star_full)
                    }
                    star == 2 -> {
                        star1.setImageResource(R.mipmap.ic_star_full)
                        star2.setImageResource(R.mipmap.ic_star_full)
                        star3.setImageResource(R.mipmap.ic_star_empty)
                    }
                    star == 1 -> {
                        star1.setImageResource(R.mipmap.ic_star_full)
                        star2.setImageResource(R.mipmap.ic_star_empty)
                        star3.setImageResource(R.mipmap.ic_star_empty)
                    }
                    else -> {
                        star1.setImageResource(R.mipmap.ic_star_empty)
                        star2.setImageResource(R.mipmap.ic_star_empty)
                        star3.setImageResource(R.mipmap.ic_star_empty)
                    }
                }
            }
        }

        /**
         * Returning false leaves the long press unconsumed.
         */
        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun onClick(v: View) {
            val currentContext = v.context
            // Taps pass only when the item view is selected, unless the
            // SettingsCacheUtil.isEnableWTF flag bypasses the check. Otherwise a hint toast is
            // shown and onItemClick is not called.
            if (!SettingsCacheUtil.isEnableWTF && !v.isSelected) {
                currentContext.toast(currentContext.getString(R.string.lesson_preview_step_hint))
                return
            }
            // data is lateinit and is set only in bindData, so this needs a bind before any click.
            onItemClick(data.key)
        }

    }

}
