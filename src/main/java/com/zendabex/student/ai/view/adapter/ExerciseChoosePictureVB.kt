/*
 * Shows each ChoiceAnswer as a picture loaded from its imgUrl into an item_exercise_choose_picture
 * row. Taps are reported as the tapped view plus its position.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer
import kotlinx.android.synthetic.main.item_exercise_choose_picture.view.*

class ExerciseChoosePictureVB(private val onItemClickListener: (View, Int) -> Unit) :
    ItemViewBinder<ChoiceAnswer, ExerciseChoosePictureVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ChoiceAnswer) {
        holder.itemView.image.loadImage(item.imgUrl)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it reflects the
            // row's current place in the adapter even after items move.
            onItemClickListener.invoke(holder.itemView, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_exercise_choose_picture, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
