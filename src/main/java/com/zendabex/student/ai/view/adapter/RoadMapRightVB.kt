/*
 * Binds one AICourse as a roadmap card in the right-side layout, showing a level image, lesson
 * progress and a lock, and forwards taps to onItemClick. The binding is the same as in
 * RoadMapLeftVB. Defaults are written first, then replaced when course and userData are present.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.AICourse
import com.zendabex.student.ai.mvp.utils.ResIdUtil

class RoadMapRightVB(private val onItemClick: (AICourse) -> Unit) :
    ItemViewBinder<AICourse, RoadMapRightVB.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_roadmap_course_right, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AICourse) {
        val itemView = holder.itemView
        val context = itemView.context
        // The name combines the lowercased level with courseId, e.g. level "B2" and courseId 7
        // give "roadmap_level_b2_7". A null course yields "null" in place of the id.
        val courseImageResId = ResIdUtil.getMipmapResId(
            context,
            "roadmap_level_${item.level.lowercase()}_${item.course?.courseId}"
        )
        itemView.findViewById<AppCompatImageView>(R.id.courseImageView).setImageResource(
            courseImageResId
        )
        // Defaults reset the progress text, progress bar and lock on recycled holders when the
        // course or its userData is null.
        itemView.findViewById<ProgressBar>(R.id.progressBar).progress = 0
        itemView.findViewById<AppCompatImageView>(R.id.lock).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.progressMaxTextView).text =
            "/0"

        itemView.findViewById<AppCompatTextView>(R.id.progressTextView).text =
            "0"
        item.course?.let { c ->
            c.userData?.run {
                // The max must be set before progress because ProgressBar clamps progress to max,
                // and an older smaller max would otherwise truncate it.
                itemView.findViewById<ProgressBar>(R.id.progressBar).max = this.courseLesson
                itemView.findViewById<ProgressBar>(R.id.progressBar).progress = this.lessonCount
                // Together the texts show lessons done over the course total, e.g. "2" and "/8".
                itemView.findViewById<AppCompatTextView>(R.id.progressMaxTextView).text =
                    "/${this.courseLesson}"
                itemView.findViewById<AppCompatTextView>(R.id.progressTextView).text =
                    this.lessonCount.toString()
                // Only paidState 1 removes the lock; every other value keeps it visible.
                itemView.findViewById<AppCompatImageView>(R.id.lock).visibility =
                    if (this.paidState == 1) View.GONE else View.VISIBLE
            }
        }
        // Reassigned on each bind so a recycled holder reports its current item.
        itemView.setOnClickListener {
            onItemClick(item)
        }
    }
}
