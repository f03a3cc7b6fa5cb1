/*
 * Shows an EmptyModel placeholder using whatever layout resource the caller supplies, and makes
 * the whole inflated view tappable.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.model.EmptyModel

class EmptyLayoutVB(
    private val resId: Int,
    private val onButtonClickListener: (() -> Unit)? = null
) : ItemViewBinder<EmptyModel, EmptyLayoutVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: EmptyModel) {
        // With no callback the tap does nothing, since the optional listener is invoked through a
        // safe call. The model itself carries no data to bind.
        holder.itemView.setOnClickListener {
            onButtonClickListener?.invoke()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(resId, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
