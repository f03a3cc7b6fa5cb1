/*
 * Renders the question sentence as a list of strings and turns each item that starts with an
 * underscore into a fixed-size empty blank. A blank accepts a word dragged from the option list.
 * It calls onDragStartListener whenever a drag begins. When a word lands on it, the blank shows
 * the word and passes its own adapter position and the source option position to
 * onDragCompleteListener. Plain items restore the layout params and text colours that the
 * ViewHolder captured at creation, because a holder can be recycled between blanks and words.
 */
package com.zendabex.student.ai.view.adapter

import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.student.ai.R

class ExerciseFillBlankQuestionVB(
    private val onDragStartListener: () -> Unit,
    private val onDragCompleteListener: (TextView, Int, Int) -> Unit
) : ItemViewBinder<String, ExerciseFillBlankQuestionVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_exercise_fill_blank_question, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        val ctx = holder.itemView.context
        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
        // items starting with "_" are blanks that accept a dragged word
        if (item.startsWith("_")) {
            // 88 by 58 dp, converted to pixels, so every blank has the same size whatever word it
            // later holds.
            val width = ctx.dp2px(88f)
            val height = ctx.dp2px(58f)
            val layoutParams = RelativeLayout.LayoutParams(width, height)
            tvContent.text = ""
            tvContent.layoutParams = layoutParams
            tvContent.setPadding(ctx.dp2px(12f), ctx.dp2px(3f), ctx.dp2px(12f), ctx.dp2px(12f))
            tvContent.setBackgroundResource(R.mipmap.ic_choose_word_unknown)

            tvContent.setOnDragListener(object : View.OnDragListener {
                // Set on enter and cleared on exit, so a drop fills this blank only while the drag
                // is still over it.
                private var isInTargetView = false
                override fun onDrag(tv: View, event: DragEvent): Boolean {
                    when (event.action) {
                        DragEvent.ACTION_DRAG_ENTERED -> {
                            isInTargetView = true
                        }
                        DragEvent.ACTION_DRAG_EXITED -> {
                            isInTargetView = false
                        }
                        // Every blank with a listener receives DRAG_STARTED, so
                        // onDragStartListener can run once per blank for a single drag.
                        DragEvent.ACTION_DRAG_STARTED -> {
                            onDragStartListener()
                        }
                        DragEvent.ACTION_DROP -> {
                            val item = event.clipData.getItemAt(0)
                            val intent = item.intent
                            val targetWord = intent.getStringExtra("word")
                            // -1 means the Intent carried no position.
                            val lastPosition = intent.getIntExtra("position", -1)
                            if (isInTargetView) {
                                tvContent.text = targetWord
                                tvContent.setTextColor(ContextCompat.getColor(ctx, R.color.white))
                                tvContent.setBackgroundResource(R.mipmap.ic_choose_word_full)
                                onDragCompleteListener(tvContent, holder.adapterPosition, lastPosition)
                            }
                        }
                    }
                    // Returning true, including for DRAG_STARTED, keeps this view receiving the
                    // rest of the drag's events.
                    return true
                }
            })
        } else {
            tvContent.text = item
            tvContent.layoutParams = holder.defaultLayoutParams
            tvContent.setTextColor(holder.defaultTextColors)
            tvContent.setPadding(0, 0, 0, 0)
            tvContent.setBackgroundResource(0)
            // Removing the listener stops a recycled former blank from accepting drops.
            tvContent.setOnDragListener(null)
        }
    }

    /**
     * Reads the layout's original params and colours before any bind changes them, so plain words
     * can be reset after a holder served as a blank.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView = itemView.findViewById<TextView>(R.id.tv_content)
        val defaultLayoutParams: ViewGroup.LayoutParams = contentView.layoutParams
        val defaultTextColors = contentView.textColors
    }
}
