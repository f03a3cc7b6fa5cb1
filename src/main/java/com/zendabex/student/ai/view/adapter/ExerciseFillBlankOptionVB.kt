/*
 * Binds each ChoiceAnswer word in the fill-in-the-blank option list and lets the learner drag it
 * toward a blank. The owning screen edits two position lists through removeItem, replaceItem,
 * resetItem and showRight, and each of these refreshes the whole adapter. onBindViewHolder then
 * reads the lists to decide whether a word is hidden behind its empty background or shown. Once
 * answers are marked, it also picks the right or wrong background. A drag starts on touch-down and
 * carries the word and its adapter position in an Intent.
 */
package com.zendabex.student.ai.view.adapter

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer

class ExerciseFillBlankOptionVB : ItemViewBinder<ChoiceAnswer, ExerciseFillBlankOptionVB.ViewHolder>() {
    /**
     * Adapter positions of words already placed in a blank; a position in this list hides its word
     * and shows the empty background instead.
     */
    private val gonePositions = ArrayList<Int>()
    /**
     * Filled by showRight and never cleared in this class; once it is non-empty, every visible
     * word is coloured right or wrong.
     */
    private val rightPositions = ArrayList<Int>()
    /**
     * When false, a touch-down starts no drag and the touch listener returns false.
     */
    var isEnableDrag = true

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_exercise_fill_blank_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChoiceAnswer) {
        val position = holder.adapterPosition
        val isSelected = gonePositions.contains(position)
        val bg = holder.itemView.findViewById<ImageView>(R.id.contentBg)
        val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = item.word
        if (isSelected) {
            tvContent.visibility = View.INVISIBLE
            bg.visibility = View.VISIBLE
        } else {
            tvContent.visibility = View.VISIBLE
            bg.visibility = View.INVISIBLE
            // For example, with rightPositions [1, 3], the word at adapter position 2 checks for 3
            // and gets the right background, while position 1 checks for 2 and gets the wrong one.
            if (rightPositions.size > 0) {
                // right positions are stored one-based
                if (rightPositions.contains(position + 1)) {
                    tvContent.setBackgroundResource(R.mipmap.ic_choose_word_right)
                } else {
                    tvContent.setBackgroundResource(R.mipmap.ic_choose_word_wrong)
                }
            }
        }
        tvContent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isEnableDrag) {
                            val shadow = View.DragShadowBuilder(v)
                            val data = Intent()
                            data.putExtra("word", item.word)
                            // The blank's drop handler reads this back with a default of -1.
                            data.putExtra("position", holder.adapterPosition)
                            val item = ClipData.Item(data)
                            val mimeType = arrayOf(ClipDescription.MIMETYPE_TEXT_INTENT)
                            val dragData = ClipData("dragView", mimeType, item)
                            // startDragAndDrop exists from API 24, so older devices fall back to
                            // startDrag.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                v.startDragAndDrop(dragData, shadow, null, View.DRAG_FLAG_OPAQUE)
                            } else {
                                v.startDrag(dragData, shadow, null, 0)
                            }
                            return true
                        }
                    }
                }
                return false
            }

        })
    }

    fun removeItem(gonePosition: Int) {
        if (!gonePositions.contains(gonePosition))
            gonePositions.add(gonePosition)
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the word at replacePosition again and hides the one at gonePosition, as when a blank
     * that held one word receives another.
     */
    fun replaceItem(replacePosition: Int, gonePosition: Int) {
        if (gonePositions.contains(replacePosition))
            gonePositions.remove(replacePosition)
        gonePositions.add(gonePosition)
        adapter.notifyDataSetChanged()
    }

    fun resetItem() {
        gonePositions.clear()
        adapter.notifyDataSetChanged()
    }

    fun showRight(rights: ArrayList<Int>) {
        this.rightPositions.addAll(rights)
        adapter.notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
