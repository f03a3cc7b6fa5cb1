/*
 * Binds a RoleGroup into the item_role_tag row by setting the group and a nested MultiTypeAdapter
 * on the row's data binding. The nested adapter renders Role entries through RoleVB, so tapping
 * individual cards is handled there rather than on the group row.
 */
package com.zendabex.student.ai.view.adapter

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ItemRoleTagBinding
import com.zendabex.student.ai.model.Role
import com.zendabex.student.ai.model.RoleGroup
import com.zendabex.student.ai.view.base.BaseItemViewBinder
import com.zendabex.student.ai.view.base.BaseViewHolder
import com.zendabex.student.ai.view.binding.bindings

class RoleGroupVB : BaseItemViewBinder<RoleGroup>() {
    override fun viewHolder(view: View) = ViewHolder(view)
    override fun layout() = R.layout.item_role_tag

    inner class ViewHolder(itemView: View) : BaseViewHolder<RoleGroup>(itemView) {

        private val binding by bindings<ItemRoleTagBinding>(itemView)
        private lateinit var data: RoleGroup

        override fun bindData(data: RoleGroup) {
            this.data = data

            binding.roleGroup = data

            // A new adapter is built on every bind, so a recycled holder never keeps the previous
            // group's adapter. Role is its only registered type.
            binding.adapter = MultiTypeAdapter().apply {
                register(Role::class.java, RoleVB())
            }

            // Flushes the binding in this bind pass, so a recycled row shows the new group at once
            // rather than after the next frame.
            binding.executePendingBindings()
        }

        /**
         * Taps on the group row do nothing, and returning false leaves long presses unconsumed.
         */
        override fun onClick(v: View) {}
        override fun onLongClick(v: View) = false
    }
}
