/*
 * Renders one step of a lesson's road as a RecyclerView row and reports taps on unlocked steps.
 * bindData draws the connector lines from the row's position, sets the labels and an icon looked
 * up by the step key, then picks the locked, open or done look from the user's per-step content
 * map. A step counts as done when its entry has a non-empty doneTime. Homework and the course
 * report stay locked until the "onClass" entry is done, while "onClass" and "preview" are always
 * open. Every branch sets each view it uses on both sides, so a recycled holder does not keep an
 * earlier row's state.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemLessonRoadBinding
import com.zendabex.student.ai.model.LessonRoadItem
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

/**
 * onItemClick receives the tapped step's key, such as "homework", and is only called for steps
 * that onClick lets through.
 */
class LessonRoadVB(
    private val onItemClick: (String) -> Unit
) : BaseItemViewBinder<LessonRoadItem>() {

    override fun viewHolder(view: View): BaseViewHolder<LessonRoadItem> {
        return ViewHolder(view)
    }

    override fun layout(): Int = R.layout.item_lesson_road

    inner class ViewHolder(itemView: View) : BaseViewHolder<LessonRoadItem>(itemView) {
        /**
         * Set on every bindData call and read by onClick, so a click can only be handled after the
         * holder has been bound once.
         */
        private lateinit var data: LessonRoadItem
        private val binding: ItemLessonRoadBinding by bindings(itemView)

        override fun bindData(data: LessonRoadItem) {
            this.data = data

            // The connecting line is hidden above the first step and below the last one
            val count = adapterItems.size
            // Position 0 is tested first, so in a one-item list the row shows its bottom line and
            // hides its top one.
            if (adapterPosition == 0 || adapterPosition == count - 1) {
                if (adapterPosition == 0) {
                    binding.lineTop.visibility = View.INVISIBLE
                    binding.lineBottom.visibility = View.VISIBLE
                } else {
                    binding.lineTop.visibility = View.VISIBLE
                    binding.lineBottom.visibility = View.INVISIBLE
                }
            } else {
                binding.lineTop.visibility = View.VISIBLE
                binding.lineBottom.visibility = View.VISIBLE
            }

            binding.roadName = data.name
            // Any key outside the four known steps gets an empty English label.
            binding.roadNameEn = when (data.key) {
                "onClass" -> "In Class"
                "courseReport" -> "Lesson Report"
                "preview" -> "Preview"
                "homework" -> "Exercises"
                else -> ""
            }
            // The drawable is found by a name built from the key, so "onClass" looks up
            // "selector_lesson_onclass". A new step key needs a drawable with that name.
            binding.roadIcon = ResIdUtil.getDrawableResId(context, "selector_lesson_${data.key.lowercase()}")

            // Null when the item has no user data. Each branch below treats that the same as
            // having no progress.
            val content = data.userData?.content
            when (data.key) {
                "onClass" -> {
                    // The class step is always open, so it never gets the faded 0.5 alpha that the
                    // locked steps use.
                    itemView.isSelected = true
                    binding.apply {
                        contentView.alpha = 1f
                        roadImageView.isSelected = true
                        if (content != null) {
                            val item = content["onClass"]
                            // isNullOrEmpty is true both for a missing entry and for an empty
                            // time. Reaching the else branch therefore means item is non-null, and
                            // that is why item!! there does not throw.
                            if (item?.doneTime.isNullOrEmpty()) {
                                checkIcon.isSelected = false
                                arrowView.visibility = View.VISIBLE
                                roadUnlockTimeView.visibility = View.GONE
                                starView.visibility = View.GONE
                            } else {
                                checkIcon.isSelected = true
                                arrowView.visibility = View.GONE
                                roadUnlockTimeView.visibility = View.VISIBLE
                                starView.visibility = View.VISIBLE

                                setStar(item!!.star)
                                unlockTime = item.doneTime
                            }
                        } else {
                            checkIcon.isSelected = false
                            arrowView.visibility = View.VISIBLE
                            roadUnlockTimeView.visibility = View.GONE
                            starView.visibility = View.GONE
                        }
                    }
                }
                "homework" -> {
                    // Exercises unlock only once the class step is done
                    if (content != null) {
                        // Only the class step's completion decides whether exercises are open. The
                        // homework entry's own state only matters once they are open.
                        val onClass = content["onClass"]
                        if (onClass?.doneTime.isNullOrEmpty()) {
                            itemView.isSelected = false
                            binding.contentView.alpha = 0.5f
                            binding.checkIcon.isSelected = false
                            binding.roadImageView.isSelected = false
                            binding.arrowView.visibility = View.GONE
                            binding.roadUnlockTimeView.visibility = View.GONE
                            binding.starView.visibility = View.GONE
                        } else {
                            itemView.isSelected = true
                            binding.contentView.alpha = 1f
                            binding.roadImageView.isSelected = true
                            val homework = content["homework"]
                            // When homework is not done, the unlock time and star views are reset
                            // to GONE so a recycled holder does not keep a previous bind's state.
                            if (homework?.doneTime.isNullOrEmpty()) {
                                binding.checkIcon.isSelected = false
                                binding.arrowView.visibility = View.VISIBLE
                                binding.roadUnlockTimeView.visibility = View.GONE
                                binding.starView.visibility = View.GONE
                            } else {
                                binding.checkIcon.isSelected = true
                                binding.arrowView.visibility = View.GONE
                                binding.roadUnlockTimeView.visibility = View.VISIBLE
                                binding.starView.visibility = View.VISIBLE

                                // The stars and unlock time shown here come from the "onClass"
                                // entry, not from the homework entry.
                                setStar(onClass!!.star)
                                binding.unlockTime = onClass.doneTime
                            }
                        }
                    } else {
                        itemView.isSelected = false
                        binding.contentView.alpha = 0.5f
                        binding.checkIcon.isSelected = false
                        binding.roadImageView.isSelected = false
                        binding.arrowView.visibility = View.GONE
                        binding.roadUnlockTimeView.visibility = View.GONE
                        binding.starView.visibility = View.GONE
                    }
                }
                "courseReport" -> {
                    // The report row never shows an arrow, in any state.
                    binding.arrowView.visibility = View.GONE
                    if (content != null) {
                        val onClass = content["onClass"]
                        if (onClass?.doneTime.isNullOrEmpty()) {
                            itemView.isSelected = false
                            binding.contentView.alpha = 0.5f
                            binding.checkIcon.isSelected = false
                            binding.roadImageView.isSelected = false
                            binding.roadUnlockTimeView.visibility = View.GONE
                            binding.starView.visibility = View.GONE
                        } else {
                            itemView.isSelected = true
                            binding.contentView.alpha = 1f
                            // The report counts as done as soon as the class step is done. It has
                            // no entry of its own in content.
                            binding.checkIcon.isSelected = true
                            binding.roadImageView.isSelected = true
                            binding.roadUnlockTimeView.visibility = View.VISIBLE
                            binding.starView.visibility = View.VISIBLE

                            setStar(onClass!!.star)
                            binding.unlockTime = onClass.doneTime
                        }
                    } else {
                        itemView.isSelected = false
                        binding.contentView.alpha = 0.5f
                        binding.checkIcon.isSelected = false
                        binding.roadImageView.isSelected = false
                        binding.roadUnlockTimeView.visibility = View.GONE
                        binding.starView.visibility = View.GONE
                    }
                }
                "preview" -> {
                    itemView.isSelected = true
                    binding.contentView.alpha = 1f
                    binding.roadImageView.isSelected = true
                    if (content != null) {
                        // data.key is "preview" in this branch, so this reads the preview entry.
                        val item = content[data.key]
                        if (item?.doneTime.isNullOrEmpty()) {
                            binding.checkIcon.isSelected = false
                            binding.arrowView.visibility = View.VISIBLE
                            binding.roadUnlockTimeView.visibility = View.GONE
                            binding.starView.visibility = View.GONE
                        } else {
                            binding.checkIcon.isSelected = true
                            binding.arrowView.visibility = View.GONE
                            binding.roadUnlockTimeView.visibility = View.VISIBLE
                            binding.starView.visibility = View.VISIBLE

                            setStar(item!!.star)
                            binding.unlockTime = item.doneTime
                        }
                    } else {
                        binding.checkIcon.isSelected = false
                        binding.arrowView.visibility = View.VISIBLE
                        binding.roadUnlockTimeView.visibility = View.GONE
                        binding.starView.visibility = View.GONE
                    }
                }
            }

            // Applies the binding variables set above (roadName, roadNameEn, roadIcon, unlockTime)
            // right away instead of on the next frame, so a recycled row does not briefly show the
            // previous step's text.
            binding.executePendingBindings()
        }

        /**
         * Maps a score to three star images: 3 or more gives three full stars, 2 gives full, full,
         * empty, 1 gives one full star, and 0 or a negative value gives three empty stars.
         */
        private fun setStar(star: Int) {
            if (star >= 3) {
                binding.star1.setImageResource(R.mipmap.ic_star_full)
                binding.star2.setImageResource(R.mipmap.ic_star_full)
                binding.star3.setImageResource(R.mipmap.ic_star_full)
            } else if (star == 2) {
                binding.star1.setImageResource(R.mipmap.ic_star_full)
                binding.star2.setImageResource(R.mipmap.ic_star_full)
                binding.star3.setImageResource(R.mipmap.ic_star_empty)
            } else if (star == 1) {
                binding.star1.setImageResource(R.mipmap.ic_star_full)
                binding.star2.setImageResource(R.mipmap.ic_star_empty)
                binding.star3.setImageResource(R.mipmap.ic_star_empty)
            } else {
                binding.star1.setImageResource(R.mipmap.ic_star_empty)
                binding.star2.setImageResource(R.mipmap.ic_star_empty)
                binding.star3.setImageResource(R.mipmap.ic_star_empty)
            }
        }

        /**
         * bindData marks open steps with itemView.isSelected. This check reads the selected state
         * of the clicked view, and when the cached settings flag is on, every step can be tapped
         * whether or not it is open.
         */
        override fun onClick(v: View) {
            val context = v.context
            if (SettingsCacheUtil.isEnableWTF || v.isSelected) {
                onItemClick(data.key)
            } else {
                // Locked steps only show a hint toast. The callback is not called for them.
                context.toast(context.getString(R.string.lesson_preview_step_hint))
            }
        }

        /**
         * Long presses are not consumed, so they fall through to any other handling.
         */
        override fun onLongClick(v: View): Boolean {
            return false
        }
    }

}
