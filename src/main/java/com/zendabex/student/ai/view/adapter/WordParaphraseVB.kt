/*
 * Shows each paraphrase string as one row of item_word_paraphrase, using the plain MultiType
 * binder with a bare holder instead of the data-binding base classes.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import kotlinx.android.synthetic.main.item_word_paraphrase.view.*

class WordParaphraseVB : ItemViewBinder<String, WordParaphraseVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemView.text.text = item
    }

    // attachToRoot is false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
        inflater.inflate(R.layout.item_word_paraphrase, parent, false)
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
