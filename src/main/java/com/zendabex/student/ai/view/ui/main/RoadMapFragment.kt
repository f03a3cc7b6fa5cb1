/*
 * Shows course levels as a vertical road map in a RecyclerView and keeps it scrolled to the course
 * the user is currently learning. onCreateView gets a MainViewModel scoped to the host activity,
 * so the level list and the current-learn response are shared with that activity. Both LiveData
 * observers and the resume hook call scrollToCurrent, which relies on the binding and
 * mainViewModel fields. Those fields are set inside onCreateView, before the view lifecycle starts
 * delivering values. The first load comes from lazyInit with a loading indicator; later reloads
 * come from two event-bus keys and show no indicator.
 */
package com.zendabex.student.ai.view.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRoadmapBinding
import com.zendabex.student.ai.model.AICourse
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
import com.zendabex.student.ai.mvp.ui.widget.CenterLayoutManager
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.adapter.RoadMapConnectionHeadVB
import com.zendabex.student.ai.view.adapter.RoadMapConnectionTailVB
import com.zendabex.student.ai.view.adapter.RoadMapLeftVB
import com.zendabex.student.ai.view.adapter.RoadMapRightVB
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity
import com.zendabex.student.ai.view.ui.dialog.PurchaseGuideDialog
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RoadMapFragment : DatabindingFragment() {
    private lateinit var mainViewModel: MainViewModel

    private lateinit var binding: FragmentRoadmapBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentRoadmapBinding>(inflater, R.layout.fragment_roadmap, container, false)

        val mainViewModel: MainViewModel = getViewModel(owner = {
            ViewModelOwner.from(requireActivity())
        })


        // Each new list replaces all adapter items and triggers a full redraw. Scrolling happens
        // afterwards, so the course index can resolve against the new items.
        mainViewModel.courseLevelListData.observe(viewLifecycleOwner, Observer { datas ->
            val multiTypeAdapter: MultiTypeAdapter = binding.levelRecyclerView.adapter as MultiTypeAdapter
            multiTypeAdapter.items = datas
            multiTypeAdapter.notifyDataSetChanged()
            scrollToCurrent()
        })

        // The response value is unused here. Its arrival is only a cue, because scrollToCurrent
        // reads the current value straight from the view model.
        mainViewModel.currentLearnResp.observe(viewLifecycleOwner, Observer { resp ->
            scrollToCurrent()
        })

        this.mainViewModel = mainViewModel

        binding.buyButton.setOnClickListener {
            CollectorUtils.onEvent(requireContext(), "click_buy_classlist")
            startActivity(Intent(requireContext(), CourseGoodsActivity::class.java))
        }

        val multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(AICourse::class.java)
            .to(
                RoadMapConnectionHeadVB(),
                RoadMapConnectionTailVB(),
                RoadMapRightVB({ item -> onItemClick(item) }),
                RoadMapLeftVB({ item -> onItemClick(item) }))
            // -1: head, -2: tail, odd index: right binder, even index: left binder
            .withLinker { position, item ->
                val i = item.courseIndex
                if (i == -1) {
                    return@withLinker 0
                } else if (i == -2) {
                    return@withLinker 1
                } else {

                    return@withLinker if ((i and 1) == 1) {
                        2
                    } else {
                        3
                    }
                }
            }

        binding.levelRecyclerView.layoutManager =
            CenterLayoutManager(requireContext(), LinearLayout.VERTICAL, true)
        binding.levelRecyclerView.adapter = multiTypeAdapter

        // Both event-bus keys only trigger a silent refetch. The Boolean payload is ignored.
        LiveEventBus.get("update_user_info", Boolean::class.java)
            .observe(viewLifecycleOwner, Observer {
                fetchData(false)
            })

        LiveEventBus.get("refresh_ai_fragment", Boolean::class.java)
            .observe(viewLifecycleOwner, Observer {
                fetchData(false)
            })

        this.binding = binding
        return binding.root
    }

    /**
     * Does nothing when no current-learn response exists yet. It also does nothing when that
     * response's courseId has no entry in courseIdAndIndex. Otherwise it smooth-scrolls to the
     * mapped adapter position.
     */
    fun scrollToCurrent() {
        val currentLearnResp = mainViewModel.currentLearnResp.value
        if (currentLearnResp != null) {
            var positionIndex = 0
            val centerLayoutManager = binding.levelRecyclerView.layoutManager as CenterLayoutManager
            mainViewModel.courseIdAndIndex.get(currentLearnResp.courseId)?.let {
                positionIndex = it
                centerLayoutManager.smoothScrollToPosition(binding.levelRecyclerView, positionIndex)
            }
         }
    }

    /**
     * Runs on every resume, so returning from a lesson or purchase screen re-centres the current
     * course.
     */
    override fun onResume() {
        super.onResume()

        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBarMarginTop(R.id.buyButton)
            .init()

        scrollToCurrent()
    }

    override fun lazyInit() {
        fetchData(true)
    }

    /**
     * Items with courseIndex -1 or -2 are not given this listener, because only the left and right
     * binders receive it.
     */
    private fun onItemClick(item: AICourse) {
        val course = item.course
        val courseCheck = item.courseCheck
        // When isEnableWTF is true, the paid check is skipped and every course opens its lesson
        // list.
        if (!SettingsCacheUtil.isEnableWTF) {
            // A null course or null userData counts as unpaid, as does any paidState other than 1.
            // In those cases the purchase guide is shown instead of the lesson list.
            if (!(course?.userData?.paidState == 1)) {
                PurchaseGuideDialog {
                    startActivity(Intent(requireContext(), CourseGoodsActivity::class.java))
                }.show(childFragmentManager)
                return
            }
        }
        val intent = Intent(requireContext(), LessonListActivity::class.java)
        // Both extras are passed as they stand and may be null.
        intent.putExtra("course", course)
        intent.putExtra("courseCheck", courseCheck)
        startActivity(intent)
    }

    private fun fetchData(showLoading: Boolean) {
        mainViewModel.fetchCourseLevel(showLoading)
    }
}
