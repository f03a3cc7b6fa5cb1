/*
 * Provides one page of the course pager: position 0 lists courses in progress from progressList,
 * and any other position lists finished courses from finishList. Both pages get the activity's
 * CourseProgressViewModel through getSharedViewModel, so they read the data the activity loads.
 * When a list arrives empty, a single EmptyModel is put in its place so the page-specific empty
 * layout is drawn. Tapping a course opens LessonListActivity with that course's course and
 * courseCheck values.
 */
package com.zendabex.student.ai.view.ui.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRecyclerviewBinding
import com.zendabex.student.ai.model.CourseProgress
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
import com.zendabex.student.ai.view.adapter.CourseProgressVB
import com.zendabex.student.ai.view.adapter.EmptyLayoutVB
import com.zendabex.student.ai.view.base.BaseBindingFragment
import com.rubensousa.decorator.LinearDividerDecoration
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class CourseProgressFragment(position: Int) :
    BaseBindingFragment<FragmentRecyclerviewBinding>(R.layout.fragment_recyclerview) {
    /** For the fragment manager, which then puts back the arguments that hold the position. */
    constructor() : this(0)

    init {
        arguments = Bundle().apply { putInt("position", position) }
    }

    /**
     * This is read from the arguments on every access rather than kept from the constructor. The
     * checks below treat any value other than 0 as the finished page.
     */
    val position get() = requireArguments().getInt("position")
    /**
     * This is set only at the end of onViewCreated. The ?. calls in the observers do nothing if an
     * update arrives while it is still null.
     */
    private var mAdapter: MultiTypeAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getSharedViewModel<CourseProgressViewModel>()
        if (position == 0) {
            viewModel.progressList.observe(this, Observer {
                // For example, a list with zero courses becomes one EmptyModel row, which the
                // adapter draws with the empty layout registered below.
                if (it.isNotEmpty()) {
                    mAdapter?.items = it
                } else {
                    mAdapter?.items = listOf(EmptyModel())
                }
                // The whole list is redrawn on every update, because items are replaced wholesale.
                mAdapter?.notifyDataSetChanged()
            })
        } else {
            viewModel.finishList.observe(this, Observer {
                if (it.isNotEmpty()) {
                    mAdapter?.items = it
                } else {
                    mAdapter?.items = listOf(EmptyModel())
                }
                mAdapter?.notifyDataSetChanged()
            })
        }

        val adapter = MultiTypeAdapter()
        // Only the progress page's empty view has a click handler, and it opens
        // CourseGoodsActivity. The finished page's empty view does nothing when tapped.
        if (position == 0) {
            adapter.register(
                EmptyModel::class.java, EmptyLayoutVB(R.layout.empty_view_course_progress) {
                    startActivity(Intent(requireContext(), CourseGoodsActivity::class.java))
                }
            )
        } else {
            adapter.register(
                EmptyModel::class.java, EmptyLayoutVB(R.layout.empty_view_course_finish)
            )
        }
        adapter.register(
            CourseProgress::class.java, CourseProgressVB(position) {
                startActivity(Intent(context, LessonListActivity::class.java).apply {
                    putExtra("course", it.course)
                    putExtra("courseCheck", it.courseCheck)
                })
            }
        )

        mAdapter = adapter
        binding.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Draws a 1dp divider in c_80aeadb4 between rows, inset 20dp from each side.
        binding.recyclerView.addItemDecoration(
            LinearDividerDecoration.create(
                color = ContextCompat.getColor(requireContext(), R.color.c_80aeadb4),
                size = dimen2px(R.dimen.dp_1),
                leftMargin = dimen2px(R.dimen.dp_20),
                rightMargin = dimen2px(R.dimen.dp_20),
            )
        )
    }
}
