/*
 * Binding adapters that attach adapters to RecyclerView and ViewPager2 and push medal or role
 * lists into an attached MultiTypeAdapter. A null adapter value leaves the view's current adapter
 * in place. A null or empty list returns early, so the items already shown stay on screen. The
 * list adapters have an effect only after a MultiTypeAdapter has been set, for example through the
 * adapter attribute; with no adapter the list is dropped.
 */
package com.zendabex.student.ai.view.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.model.Role
import kotlin.jvm.JvmStatic

object RecyclerViewBinding {

    @BindingAdapter("adapter")
    @JvmStatic
    fun bindAdapter(view: RecyclerView, baseAdapter: MultiTypeAdapter?) {
        baseAdapter?.let {
            view.adapter = it
        }
    }

    @BindingAdapter("viewPagerAdapter")
    @JvmStatic
    fun bindViewPagerAdapter(view: ViewPager2, baseAdapter: MultiTypeAdapter?) {
        baseAdapter?.let {
            view.adapter = it
        }
    }
    @BindingAdapter("fragmentStateAdapter")
    @JvmStatic
    fun bindFragmentStateAdapter(view: ViewPager2, fragmentStateAdapter: FragmentStateAdapter?) {
        fragmentStateAdapter?.let {
            view.adapter = it
        }
    }

    @BindingAdapter("medalItems")
    @JvmStatic
    fun bindMedals(view: RecyclerView, list: List<Medal>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        (view.adapter as MultiTypeAdapter?)?.apply {
            items = list
            // The whole list is redrawn, because no difference between the old and new items is
            // computed.
            notifyDataSetChanged()
        }
    }

    @BindingAdapter("roleItems")
    @JvmStatic
    fun bindRoles(view: RecyclerView, list: List<Role>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        (view.adapter as MultiTypeAdapter?)?.apply {
            items = list
            notifyDataSetChanged()
        }
    }

}
