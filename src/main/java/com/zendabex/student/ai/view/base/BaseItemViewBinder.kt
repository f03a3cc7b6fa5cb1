/*
 * Links MultiType's ItemViewBinder to BaseViewHolder: each subclass supplies a layout id and a
 * holder factory. Creation inflates that layout without attaching it to the parent, and binding
 * passes the item to the holder's bindData.
 */
package com.zendabex.student.ai.view.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.drakeet.multitype.ItemViewBinder

abstract class BaseItemViewBinder<T> : ItemViewBinder<T, BaseViewHolder<T>>() {

    public override fun onBindViewHolder(holder: BaseViewHolder<T>, item: T) {
        holder.bindData(item)
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<T> {
        val view = inflater.inflate(layout(), parent, false)
        return viewHolder(view)
    }

    @LayoutRes
    protected abstract fun layout(): Int

    protected abstract fun viewHolder(view: View): BaseViewHolder<T>

}
