/*
 * Binds NewWord items into glossary rows for a multitype RecyclerView adapter, with a switchable
 * edit mode for picking words to remove. The binder keeps one selected-id list shared by every row
 * and drives the external remove button passed in at construction. Turning isEditMode off clears
 * that list, disables the button and redraws all rows. Outside edit mode a row tap opens
 * NewWordActivity for the word. The voice icon hands the icon view, the word text and its url to
 * the caller's callback.
 */
package com.zendabex.student.ai.view.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.NewWord
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView
import com.zendabex.student.ai.view.ui.newwords.NewWordActivity

import kotlinx.android.synthetic.main.item_glossary.view.*


class NewWordVB(private val btnRemove: TextView, private val voiceClickListener: (VoiceImageView, String, String) -> Unit) :
    ItemViewBinder<NewWord, NewWordVB.ViewHolder>() {

    // Ids picked in edit mode. The list lives in the binder, not in the views, so selections
    // survive view recycling and are reread on every bind.
    val selected = ArrayList<String>()
    var isEditMode = false
        set(value) {
            field = value
            // Leaving edit mode drops the whole selection, so the remove button goes back to
            // disabled with no ids left to act on.
            if (!value) {
                selected.clear()
                btnRemove.isEnabled = false
                btnRemove.setBackgroundResource(R.mipmap.ic_submit_enable)
            }
            // Runs on both transitions, so every row is rebound and shows or hides its check box
            // to match the new mode.
            adapter.notifyDataSetChanged()
        }


    override fun onBindViewHolder(holder: ViewHolder, item: NewWord) {
        holder.itemView.run {
            val context = context
            voice.setIdleResId(R.mipmap.ic_voice_idle)
            // A null or empty title hides the header entirely, so a recycled row does not keep a
            // previous section title.
            if (TextUtils.isEmpty(item.sectionTitle)) {
                section_title.visibility = View.GONE
            } else {
                section_title.visibility = View.VISIBLE
                section_title.text = item.sectionTitle
            }
            item.word?.run {
                word.text = w
                pronunciation.text = p
                val interpretations = i
                // Only the first interpretation is shown.
                if (interpretations.isNotEmpty()) {
                    interpretation.text = interpretations[0]
                }
            }

            if (isEditMode) {
                btn_check.visibility = View.VISIBLE
            } else {
                btn_check.visibility = View.GONE
            }

            // The check image is derived from the shared list on each bind, so a recycled view
            // shows this item's state and not the last item's.
            if (selected.contains(item.wordId)) {
                btn_check.setImageResource(R.mipmap.glossary_selected)
            } else {
                btn_check.setImageResource(R.mipmap.glossary_select)
            }
            click_root.setOnClickListener {
                if (isEditMode) {
                    // The tap toggles the id and its image in place without notifying the adapter.
                    // The button state is then recomputed from the list size, so removing the only
                    // id, going from one to zero, disables it again.
                    if (selected.contains(item.wordId)) {
                        btn_check.setImageResource(R.mipmap.glossary_select)
                        selected.remove(item.wordId)
                    } else {
                        btn_check.setImageResource(R.mipmap.glossary_selected)
                        selected.add(item.wordId)
                    }
                    if (selected.size > 0) {
                        btnRemove.isEnabled = true
                        btnRemove.setBackgroundResource(R.mipmap.ic_submit_disable)
                    } else {
                        btnRemove.isEnabled = false
                        btnRemove.setBackgroundResource(R.mipmap.ic_submit_enable)
                    }
                } else {
                    // Outside edit mode a tap opens the word's detail screen, passing the word and
                    // "glossary" as the click source.
                    val intent = Intent(context, NewWordActivity::class.java)
                    intent.putExtra("word", item.word)
                    intent.putExtra("clickSource", "glossary")
                    context.startActivity(intent)
                }
            }

            voice.setOnClickListener {
                // No callback fires when the item has no word.
                item.word?.run {
                    voiceClickListener(voice, w, url)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_glossary, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
