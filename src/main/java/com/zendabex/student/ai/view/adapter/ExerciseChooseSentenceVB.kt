/*
 * Lists ChoiceAnswer sentences as selectable rows and colours them once an answer is checked. A
 * tap passes the row position to the caller, which then calls setChoiceResult to store the chosen
 * position and whether it was right and to redraw every row. A right answer locks all rows against
 * further taps, while a wrong one leaves them tappable.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer

class ExerciseChooseSentenceVB(private val onItemClickListener: (Int) -> Unit) :
    ItemViewBinder<ChoiceAnswer, ExerciseChooseSentenceVB.ViewHolder>() {

    private var isRight = false
    private var choice = -1

    override fun onBindViewHolder(holder: ViewHolder, item: ChoiceAnswer) {
        val position = holder.adapterPosition
        val answerIcon = holder.itemView.findViewById<AppCompatImageView>(R.id.answerIcon)
        val answerText = holder.itemView.findViewById<AppCompatTextView>(R.id.answerText)
        // The image level follows the position, so row 0 uses level 0 of the answerIcon drawable
        // and row 1 uses level 1.
        answerIcon.setImageLevel(position)
        answerText.text = item.sentence
        holder.itemView.setOnClickListener {
            if (!isRight) onItemClickListener.invoke(position)
        }

        // Only the chosen row gets the right or wrong background. Every other row is reset to the
        // default look, as is every row while choice is still -1.
        if (choice == position) {
            holder.itemView.isSelected = true
            if (isRight) {
                holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_right_bg)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_wrong_bg)
            }
        } else {
            holder.itemView.isSelected = false
            holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_default_bg)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_exercise_choose_sentence, parent, false)
        return ViewHolder(root)
    }

    fun setChoiceResult(choice: Int, isRight: Boolean) {
        this.choice = choice
        this.isRight = isRight
        adapter.notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
