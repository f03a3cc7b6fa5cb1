/*
 * Binds a list of strings to an item_example_sentence row: the first entry is numbered in en and
 * the second is indented in cn. Tapping the voice view hands that view and the trimmed first entry
 * to the caller's callback.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView
import kotlinx.android.synthetic.main.item_example_sentence.view.*

class ExampleSentenceVB(
    val onVoiceClick: (VoiceImageView, String) -> Unit
) : ItemViewBinder<List<String>, ExampleSentenceVB.ViewHolder>() {

    private val images = intArrayOf(
        R.mipmap.volume_gray_1,
        R.mipmap.volume_gray_2,
        R.mipmap.volume_gray_3
    )

    override fun onBindViewHolder(holder: ViewHolder, item: List<String>) {
        // The number comes from the holder's adapter position, so the row at position 2 shows "3.
        // " before its text. Each item list needs at least two entries, or the indexing below
        // throws.
        val position = holder.adapterPosition
        holder.itemView.voice.setImages(*images)
        holder.itemView.en.text = "${position + 1}. ${item[0].trim()}"
        holder.itemView.cn.text = "    ${item[1].trim()}"
        holder.itemView.voice.setOnClickListener {
            onVoiceClick.invoke(holder.itemView.voice, item[0].trim())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_example_sentence, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
