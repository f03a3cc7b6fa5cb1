/*
 * Base RecyclerView holder that registers itself as the click and long-click listener of its item
 * view and leaves filling the view to bindData.
 */
package com.zendabex.student.ai.view.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
    View.OnLongClickListener {


    val context: Context = view.context

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    /**
     * 设置资源
     *
     * @param data
     */
    abstract fun bindData(data: T)

}
