/*
 * Shows a paged, pull-to-refresh list of daily items grouped by course, using DailyViewModel for
 * data. Refresh and load-more callbacks ask the view model for a page at its current skip offset.
 * One observer of dailyResp then either replaces or appends to items, depending on skip and
 * isSkipCourse. The course-range dialog sets skip directly and raises isSkipCourse, so the next
 * refresh loads from that offset instead of resetting to zero. A scroll listener keeps the course
 * header and the back-to-top button in step with the first visible row.
 */
package com.zendabex.student.ai.view.ui.daily

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityDailyBinding
import com.zendabex.student.ai.model.DailyItemResp
import com.zendabex.student.ai.view.adapter.DailyVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.SelectCourseDialog
import com.zendabex.student.ai.view.widget.InsetDivider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DailyActivity : BaseActivity(), OnLoadMoreListener,
    OnRefreshListener {

    private val binding: ActivityDailyBinding by binding(R.layout.activity_daily)

    private lateinit var mViewModel: DailyViewModel

    /**
     * The adapter reads this list, which is changed in place and followed by notifyDataSetChanged,
     * so the adapter always sees the same instance.
     */
    val items = ArrayList<DailyItemResp>()

    val dailyAdapter = MultiTypeAdapter(items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = this.getViewModel<DailyViewModel>().apply {
            toastLiveData.observe(this@DailyActivity, Observer {
                toast(it)
            })
        }

        binding.lifecycleOwner = this
        binding.viewModel = mViewModel
        binding.backToTop.setOnClickListener {
            binding.recyclerview.smoothScrollToPosition(0)
        }
        binding.recyclerview.addItemDecoration(
                InsetDivider(1, dp2px(1), ContextCompat.getColor(this@DailyActivity, R.color.c_4d5d5c69))
        )
        binding.recyclerview.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The back-to-top button shows once the row at index 3 or later is the first
                // visible one.
                if (firstVisibleItemPosition >= 3){
                    binding.backToTop.visibility = View.VISIBLE
                }else{
                    binding.backToTop.visibility = View.GONE
                }
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row
                // is laid out, so the index check guards the lookup below.
                if (firstVisibleItemPosition !in items.indices) return
                val courseTitle = items[firstVisibleItemPosition].courseName
                // The header changes only when the first visible row has a non-empty course name
                // that differs from the one shown.
                if (!TextUtils.isEmpty(courseTitle) && binding.courseTitle.text != courseTitle){
                    binding.courseTitle.text = courseTitle
                }
            }
        })
        dailyAdapter.register(
            DailyItemResp::class.java, DailyVB() { item ->
                startActivity(
                    DailyDetailActivity.buildIntent(
                        this@DailyActivity,
                        item.title,
                        item.url
                    )
                )
            }
        )
        binding.recyclerview.adapter = dailyAdapter

        binding.refreshLayout.setOnRefreshListener(this@DailyActivity)
        binding.refreshLayout.setOnLoadMoreListener(this@DailyActivity)

        // autoRefresh calls onRefresh, which issues the first page request and the range request.
        binding.refreshLayout.autoRefresh()
        mViewModel.dailyResp.observe(this, Observer { resp ->
            if (mViewModel.skip == 0 || mViewModel.isSkipCourse) {
                items.clear()
                items.addAll(resp.list)
                setSectionTitle(items)
                dailyAdapter.notifyDataSetChanged()
                if (resp.list.isNotEmpty()) {
                    binding.courseTitle.setText(resp.list[0].courseName)
                }
                binding.refreshLayout.finishRefresh()
                // Clearing the flag makes a later pull-to-refresh reset skip to 0 again.
                mViewModel.isSkipCourse = false
            } else {
                items.addAll(resp.list)
                setSectionTitle(items)
                dailyAdapter.notifyDataSetChanged()
                // A page shorter than skipSize is taken as the last one. For example, with
                // skipSize 20 a page of 12 items ends loading.
                if (resp.list.size < mViewModel.skipSize) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            }
        })

        binding.selectRange.setOnClickListener {
            SelectCourseDialog(
                this,
                mViewModel.dailyRange.value!!,
                {
                    // The picked index is counted from the end of the list
                    mViewModel.skip = mViewModel.totalCount.value!!.toInt()-1-it
                    mViewModel.isSkipCourse = true
                    binding.refreshLayout.autoRefresh()
                }
            ).show()
        }
    }

    /**
     * Gives each course name's first item a sectionTitle and blanks it on later items, so one
     * heading shows per course. It reruns over the whole list because an appended page may
     * continue a course.
     */
    fun setSectionTitle(list: ArrayList<DailyItemResp>) {
        val courseNames = ArrayList<String>()
        list.forEach {
            if (!courseNames.contains(it.courseName)){
                courseNames.add(it.courseName)
                it.sectionTitle = it.courseName
            }else{
                it.sectionTitle = ""
            }
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A dialog jump keeps the chosen skip and skips refetching the range.
        if (mViewModel.isSkipCourse){
            mViewModel.getDailyList(mViewModel.skip)
        }else{
            mViewModel.skip = 0
            mViewModel.getDailyList(mViewModel.skip)
            mViewModel.getDailyRange()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances the offset by one page before requesting the next one.
        mViewModel.skip += mViewModel.skipSize
        mViewModel.getDailyList(mViewModel.skip)
    }
}
