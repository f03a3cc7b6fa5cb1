/*
 * Shows a synonym pair as one row of item_word_synonym, putting the list's first element in the cn
 * view and the second in the en view.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import kotlinx.android.synthetic.main.item_word_synonym.view.*

class WordSynonymVB : ItemViewBinder<List<String>, WordSynonymVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: List<String>) {
        // The list needs at least two elements: a one-element list throws at item[1], and extra
        // elements are ignored.
        holder.itemView.cn.text = item[0]
        holder.itemView.en.text = item[1]
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(
        inflater.inflate(R.layout.item_word_synonym, parent, false)
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
