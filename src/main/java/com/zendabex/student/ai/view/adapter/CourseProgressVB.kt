/*
 * Binds a CourseProgress into item_course_progress through data binding. It computes a
 * progress-bar percentage and forwards row clicks to onItemClick.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemCourseProgressBinding
import com.zendabex.student.ai.model.CourseProgress
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class CourseProgressVB(
    val type: Int,
    val onItemClick: (item: CourseProgress) -> Unit
) : BaseItemViewBinder<CourseProgress>() {

    override fun viewHolder(view: View): BaseViewHolder<CourseProgress> = ViewHolder(view)

    override fun layout(): Int = R.layout.item_course_progress

    inner class ViewHolder(itemView: View) : BaseViewHolder<CourseProgress>(itemView) {
        private val binding: ItemCourseProgressBinding by bindings(itemView)

        /**
         * Set in bindData, so onClick relies on the holder having been bound first.
         */
        private lateinit var data: CourseProgress

        override fun bindData(data: CourseProgress) {
            this.data = data

            val progressBarStart = 3    // 进度至少显示 3%
            val max = data.course.lessonCount.toInt()
            // Example: 1 of 50 lessons gives 2.0, which is raised to 3 so that a started course
            // shows a visible bar; 0 stays 0.
            var value = (data.progress * 1.0f / max) * 100
            if (value > 0 && value < progressBarStart) {
                value = progressBarStart.toFloat()
            }

            // The conversion truncates, so 7 of 30 lessons gives 23.33 and the bar is set to 23.
            val progressBarValue = value.toInt()

            binding.item = data.course
            binding.courseLevel = BusinessUtil.courseIdToLevel(data.courseId)
            binding.progressBarValue = progressBarValue
            binding.progressCurrent = data.progress
            binding.progressMax = max
            // The progress display is shown only when the binder was created with type 0.
            binding.showProgress = type == 0

            // The bindings are applied immediately, so a recycled row does not briefly show the
            // previous item's values.
            binding.executePendingBindings()
        }

        override fun onClick(v: View) {
            onItemClick(data)
        }

        /**
         * Long clicks are not consumed.
         */
        override fun onLongClick(v: View) = false

    }

}
