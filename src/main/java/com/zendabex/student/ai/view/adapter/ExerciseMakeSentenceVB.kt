/*
 * Shows each MakeSentenceWord as a tappable tile whose background and opacity follow its state.
 * SELECT dims the normal tile to half opacity, RIGHT and WRONG get their own backgrounds, and any
 * other state is drawn as normal. Taps are reported by adapter position, and only words in the
 * NORMAL state report them.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.MakeSentenceWord
import com.zendabex.student.ai.model.MakeSentenceWordState

class ExerciseMakeSentenceVB(
    private val onItemCLickListener: (position: Int) -> Unit
) : ItemViewBinder<MakeSentenceWord, ExerciseMakeSentenceVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_make_sentence_word, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MakeSentenceWord) {
        // Captured at bind time, so a click reports the position the item had when it was last
        // bound.
        val position = holder.adapterPosition
        // The layout's root view must be a TextView, or this cast throws.
        val tvWord = holder.itemView as TextView
        tvWord.apply {
            text = item.word
            when (item.state) {
                MakeSentenceWordState.SELECT -> {
                    setBackgroundResource(R.drawable.shape_rewrite_sentence_word_normal)
                    alpha = 0.5f
                }
                MakeSentenceWordState.RIGHT -> {
                    setBackgroundResource(R.drawable.shape_rewrite_sentence_word_right)
                    alpha = 1f
                }
                MakeSentenceWordState.WRONG -> {
                    setBackgroundResource(R.drawable.shape_rewrite_sentence_word_wrong)
                    alpha = 1f
                }
                else -> {
                    setBackgroundResource(R.drawable.shape_rewrite_sentence_word_normal)
                    alpha = 1f
                }
            }
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A word in SELECT, RIGHT or WRONG state ignores taps.
                if (item.state == MakeSentenceWordState.NORMAL) {
                    onItemCLickListener(position)
                }
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
