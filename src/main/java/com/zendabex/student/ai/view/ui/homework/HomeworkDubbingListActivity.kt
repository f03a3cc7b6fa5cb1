/*
 * Shows dubbing works in a refreshable, paginated list and opens a work's detail screen on tap.
 * Pull-to-refresh asks the view model for the first page, and load-more asks for the page after
 * the last loaded work's time. Both answers come back through the same dubbingWorks LiveData, so
 * the page counter tells the observer whether to replace or append the items.
 */
package com.zendabex.student.ai.view.ui.homework

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.DubbingWorkResp
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.view.adapter.EmptyLayoutVB
import com.zendabex.student.ai.view.adapter.HomeworkDubbingWorkVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_homework_dubbing_list.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

class HomeworkDubbingListActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    private var viewModel: HomeworkDubbingListViewModel? = null
    private val gson: Gson by KoinJavaComponent.inject(Gson::class.java)
    /**
     * Seeded with one EmptyModel so the empty-view layout shows before data arrives; the adapter
     * wraps this same list, so editing it and calling notifyDataSetChanged updates the view.
     */
    private val mItems = arrayListOf<Any>(EmptyModel())
    private val mAdapter = MultiTypeAdapter(mItems)
    /**
     * Zero means the next result answers a refresh; any higher value means it answers a load-more.
     */
    private var page = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field is set further down, after the observers are in place, so the listener
        // callbacks can reach the view model.
        val viewModel = getViewModel<HomeworkDubbingListViewModel>()
        viewModel.toastLiveData.observe(this, Observer {
            toast(it)
            refreshLayout.finishRefresh()
        })
        viewModel.dubbingWorks.observe(this, Observer {
            if (page == 0) {
                refreshLayout.finishRefresh()
                // An empty or null first page leaves the current items, including the placeholder,
                // as they are.
                if (!it.isNullOrEmpty()) {
                    mItems.clear()
                    mItems.addAll(it)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                refreshLayout.finishLoadMore()
                // An empty further page marks the end of the list, so load-more is turned off.
                if (it.isNullOrEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mItems.addAll(it)
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        this.viewModel = viewModel
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        mAdapter.register(EmptyModel::class.java, EmptyLayoutVB(R.layout.empty_view_dubbing_works))
        // A tapped row passes back a value that is sent to the detail screen under the "code"
        // extra.
        mAdapter.register(DubbingWorkResp::class.java, HomeworkDubbingWorkVB(gson) {
            val intent = Intent(this, HomeworkDubbingDetailActivity::class.java)
            intent.putExtra("code", it)
            startActivity(intent)
        })
        dubbingList.adapter = mAdapter
        // Fires onRefresh, which loads the first page as soon as the screen opens.
        refreshLayout.autoRefresh()
    }

    override fun getContentView(): Int = R.layout.activity_homework_dubbing_list

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        viewModel?.getDubbingList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter is raised before the request so the observer treats the answer as a page to
        // append.
        page++
        if (mItems.size > 0) {
            // The next page starts after the time of the last loaded work
            val last = mItems[mItems.size - 1]
            // If the last item is still the EmptyModel placeholder, there is no time to page from,
            // so load-more stops.
            if (last is DubbingWorkResp) {
                viewModel?.getDubbingList(last.time)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
