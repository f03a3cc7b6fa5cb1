/*
 * Lists the role groups from the activity-scoped AchievementViewModel in a vertical recycler view,
 * with one RoleGroupVB row per RoleGroup. The adapter starts empty, and each roleData emission
 * replaces its whole item list and redraws every row.
 */
package com.zendabex.student.ai.view.ui.achievement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRecyclerviewBinding
import com.zendabex.student.ai.model.RoleGroup
import com.zendabex.student.ai.view.adapter.RoleGroupVB
import com.zendabex.student.ai.view.base.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class RoleFragment : BaseBindingFragment<FragmentRecyclerviewBinding>(R.layout.fragment_recyclerview) {

    private var mAdapter: MultiTypeAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the prize list, every emission is applied as it is, so an empty list clears all
        // rows.
        getSharedViewModel<AchievementViewModel>().roleData.observe(viewLifecycleOwner, Observer {
            mAdapter?.items = it
            mAdapter?.notifyDataSetChanged()
        })

        binding.run {

            // Only RoleGroup is registered, so any other item type in roleData would have no
            // binder.
            mAdapter = MultiTypeAdapter().apply {
                register(RoleGroup::class.java, RoleGroupVB())
            }

            this.adapter = mAdapter

            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

}
