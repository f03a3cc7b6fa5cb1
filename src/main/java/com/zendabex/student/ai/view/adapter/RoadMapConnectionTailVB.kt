/*
 * Inflates a fixed roadmap tail layout for an AICourse row and binds no data. The row looks the
 * same for every item, and it has no click handling.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.AICourse

class RoadMapConnectionTailVB : ItemViewBinder<AICourse, RoadMapConnectionTailVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_roadmap_connection_tail, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Left empty on purpose: the layout holds nothing that depends on the item, so every row that
     * uses this binder is identical.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: AICourse) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
