/*
 * Lists medal groups vertically, using the achievement view model shared with the hosting
 * activity. Each medalData emission replaces the whole list. Tapping a group opens a gallery
 * dialog that gets every medal in viewModel.flatMedals together with the value passed to the click
 * callback.
 */
package com.zendabex.student.ai.view.ui.achievement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRecyclerviewBinding
import com.zendabex.student.ai.model.MedalGroup
import com.zendabex.student.ai.view.adapter.MedalGroupVB
import com.zendabex.student.ai.view.base.BaseBindingFragment
import com.zendabex.student.ai.view.ui.dialog.MedalGalleryDialog
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class MedalFragment : BaseBindingFragment<FragmentRecyclerviewBinding>(R.layout.fragment_recyclerview) {

    private var mAdapter: MultiTypeAdapter? = null
    private var medalGalleryDialog: MedalGalleryDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = getSharedViewModel<AchievementViewModel>()
        // The ?. skips the update while mAdapter is still unset, and notifyDataSetChanged redraws
        // every row because there is no diff.
        viewModel.medalData.observe(viewLifecycleOwner, Observer {
            mAdapter?.items = it
            mAdapter?.notifyDataSetChanged()
        })

        binding.apply {
            adapter = MultiTypeAdapter().apply {
                register(
                    MedalGroup::class.java, MedalGroupVB {
                        // Any gallery that is already open is closed first, so the new dialog
                        // replaces it and only one is on screen.
                        medalGalleryDialog?.run { if (isShowing) dismiss() }
                        medalGalleryDialog = MedalGalleryDialog(viewModel.flatMedals, it)
                        medalGalleryDialog!!.show(childFragmentManager)
                    }
                )
            }.also {
                // The adapter is kept in mAdapter so the medalData observer above can push new
                // items into it.
                mAdapter = it
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }
}
