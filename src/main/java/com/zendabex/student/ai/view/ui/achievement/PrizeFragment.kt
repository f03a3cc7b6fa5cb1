/*
 * Shows the achievement prizes from the activity-scoped AchievementViewModel in a recycler view.
 * It starts with one empty-state row in a single-column grid. When a non-empty prize list is
 * observed, that list replaces the row and the grid widens to two columns. Tapping a prize opens a
 * detail dialog.
 */
package com.zendabex.student.ai.view.ui.achievement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRecyclerviewBinding
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.view.adapter.EmptyLayoutVB
import com.zendabex.student.ai.view.adapter.PrizeVB
import com.zendabex.student.ai.view.base.BaseBindingFragment
import com.zendabex.student.ai.view.ui.dialog.PrizeDetailDialog
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class PrizeFragment : BaseBindingFragment<FragmentRecyclerviewBinding>(R.layout.fragment_recyclerview) {

    private var mAdapter: MultiTypeAdapter? = null
    private var mLayoutManager: GridLayoutManager? = null
    /**
     * Holds the detail dialog currently shown, so a new tap can dismiss it before opening another.
     * It is cleared in onDestroyView.
     */
    private var prizeDetailDialog: PrizeDetailDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is attached before the adapter is built further down. Because of
        // viewLifecycleOwner, LiveData delivers values only once the view is started, and mAdapter
        // is read with safe calls while it is still null.
        getSharedViewModel<AchievementViewModel>().prizeDate.observe(viewLifecycleOwner, Observer {
            // Switch from the single-column empty view to a two-column grid once prizes arrive
            if (!it.isNullOrEmpty()) {
                mLayoutManager?.spanCount = 2
                mAdapter?.items = it
                mAdapter?.notifyDataSetChanged()
            }
        })

        binding.run {

            // Starts with a single EmptyModel item so the empty_view_prize layout shows until
            // prizes load. With span count 1, that row fills the full width.
            mAdapter = MultiTypeAdapter(listOf(EmptyModel())).apply {
                register(EmptyModel::class.java, EmptyLayoutVB(R.layout.empty_view_prize))
                // Dismissing the previous dialog first keeps at most one prize detail dialog open
                // at a time.
                register(Prize::class.java, PrizeVB(onItemClick = {
                    prizeDetailDialog?.dismiss()
                    prizeDetailDialog = PrizeDetailDialog(it)
                    prizeDetailDialog!!.show(childFragmentManager)
                }))
            }

            this.adapter = mAdapter

            mLayoutManager = GridLayoutManager(requireContext(), 1)

            recyclerView.layoutManager = mLayoutManager
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        prizeDetailDialog = null
    }

}
