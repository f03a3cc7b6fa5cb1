/*
 * Binds each DailyItemResp to an inflated item_daily row in a MultiType list, showing an optional
 * section heading, the title and a number string built from the item's _id. Row taps are forwarded
 * to the callback passed to the constructor.
 */
package com.zendabex.student.ai.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.DailyItemResp
import kotlinx.android.synthetic.main.item_daily.view.*

class DailyVB(private val onItemClick: (DailyItemResp) -> Unit) :
    ItemViewBinder<DailyItemResp, DailyVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: DailyItemResp) {
        val context = holder.itemView.context
        // A null or empty sectionTitle hides the heading. Both branches set visibility because a
        // recycled row keeps whatever state the previous item left on it.
        if (TextUtils.isEmpty(item.sectionTitle)) {
            holder.itemView.course_title.visibility = View.GONE
        } else {
            holder.itemView.course_title.visibility = View.VISIBLE
            holder.itemView.course_title.text = item.sectionTitle
        }
        holder.itemView.daily_title.text = item.title
        holder.itemView.daily_number.text = context.resources
            .getString(R.string.daily_item_number, item._id)
        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_daily, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
