/*
 * Binds homework tasks into list rows. Each task's type picks the row's icon, label text and label
 * colour, a tag marks tasks that must be done, and three star images show the task's star score.
 * The ViewHolder owns the star drawing, while onBindViewHolder sets everything else and routes a
 * tap on the row to the callback with the whole task. Rows come from item_homework and are
 * recycled, so each bind rewrites the views it touches.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.HomeworkTask

import java.util.Locale

/**
 * onItemClick receives the bound HomeworkTask itself, so the caller reads whatever fields it needs
 * from it.
 */
class HomeworkVB constructor(val onItemClick: (task: HomeworkTask) -> Unit) :
    ItemViewBinder<HomeworkTask, HomeworkVB.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every branch sets all three star images, so a recycled row never keeps a star from its
         * previous task. Scores above 3 are shown as three full stars, and zero or negative scores
         * as three empty ones; e.g. star = 2 fills startView1 and startView2 and empties
         * startView3.
         */
        fun setStar(star: Int) {
            when {
                star >= 3 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.startView1)
                        .setImageResource(R.mipmap.ic_star_full)
                    itemView.findViewById<AppCompatImageView>(R.id.startView2)
                        .setImageResource(R.mipmap.ic_star_full)
                    itemView.findViewById<AppCompatImageView>(R.id.startView3)
                        .setImageResource(R.mipmap.ic_star_full)
                }
                star == 2 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.startView1)
                        .setImageResource(R.mipmap.ic_star_full)
                    itemView.findViewById<AppCompatImageView>(R.id.startView2)
                        .setImageResource(R.mipmap.ic_star_full)
                    itemView.findViewById<AppCompatImageView>(R.id.startView3)
                        .setImageResource(R.mipmap.ic_star_empty)
                }
                star == 1 -> {
                    itemView.findViewById<AppCompatImageView>(R.id.startView1)
                        .setImageResource(R.mipmap.ic_star_full)
                    itemView.findViewById<AppCompatImageView>(R.id.startView2)
                        .setImageResource(R.mipmap.ic_star_empty)
                    itemView.findViewById<AppCompatImageView>(R.id.startView3)
                        .setImageResource(R.mipmap.ic_star_empty)
                }
                else -> {
                    itemView.findViewById<AppCompatImageView>(R.id.startView1)
                        .setImageResource(R.mipmap.ic_star_empty)
                    itemView.findViewById<AppCompatImageView>(R.id.startView2)
                        .setImageResource(R.mipmap.ic_star_empty)
                    itemView.findViewById<AppCompatImageView>(R.id.startView3)
                        .setImageResource(R.mipmap.ic_star_empty)
                }
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, item: HomeworkTask) {

        // Context of the row's view, used to resolve the label strings and colours below.
        val context = holder.itemView.context


        holder.adapterPosition
        // The type is lowercased with Locale.ROOT so the match does not depend on the device
        // language, e.g. "ActingTime" becomes "actingtime" even under a locale with its own casing
        // rules for i. A type outside these six matches no branch and leaves typeBg and typeText
        // as the recycled view last had them.
        when (item.type.lowercase(Locale.ROOT)) {
            "repeat" -> {
                holder.itemView.findViewById<ImageView>(R.id.typeBg).setImageResource(R.mipmap.ic_homework_repeat)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_repeat)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_repeat))
            }
            "dubbing" -> {
                holder.itemView.findViewById<ImageView>(R.id.typeBg)
                    .setImageResource(R.mipmap.ic_homework_dubbing)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_dubbing)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_dubbing))
            }
            "actingtime" -> {
                // The "actingtime" type is shown with the reading icon, string and colour.
                holder.itemView.findViewById<ImageView>(R.id.typeBg)
                    .setImageResource(R.mipmap.ic_homework_reading)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_reading)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_reading))
            }
            "worddict" -> {
                // The "worddict" type takes the word label string but its own worddict icon and
                // colour.
                holder.itemView.findViewById<ImageView>(R.id.typeBg)
                    .setImageResource(R.mipmap.ic_homework_worddict)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_word)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_worddict))
            }
            "exercisetime" -> {
                holder.itemView.findViewById<ImageView>(R.id.typeBg)
                    .setImageResource(R.mipmap.ic_homework_exercise)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_exercise)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_exercise))
            }
            "recitation" -> {
                holder.itemView.findViewById<ImageView>(R.id.typeBg)
                    .setImageResource(R.mipmap.ic_homework_recitation)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .text = context.getString(R.string.activity_title_lesson_homework_recitation)
                holder.itemView.findViewById<AppCompatTextView>(R.id.typeText)
                    .setTextColor(ContextCompat.getColor(context, R.color.homework_recitation))
            }
        }
        // GONE rather than INVISIBLE means the tag takes no space for tasks that are not must-do.
        // Setting visibility on every bind also clears the tag on recycled rows.
        holder.itemView.findViewById<ImageView>(R.id.typeTag).visibility =
            if (item.isMustDo) View.VISIBLE else View.GONE

        // Delegates to setStar, which redraws all three stars from this task's score.
        holder.setStar(item.star)

        // The listener is replaced on each bind, so a tap always reports the task currently bound
        // to this row.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(item)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(inflater.inflate(R.layout.item_homework, parent, false))
    }
}
