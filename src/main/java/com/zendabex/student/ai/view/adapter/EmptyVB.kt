/*
 * Renders an EmptyModel as a blank, full-width View built in code rather than inflated, so it acts
 * as a fixed-height spacer in the list.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.student.ai.model.EmptyModel

class EmptyVB(
    val height: Int = -1
) : ItemViewBinder<EmptyModel, EmptyVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = parent.context
        return ViewHolder(View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (height > 0) height else context.dp2px(100)
            )
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, item: EmptyModel) {
        // do nothing
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
