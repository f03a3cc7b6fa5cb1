/*
 * Shows the user's course orders in a pull-to-refresh list. It watches CourseOrderViewModel for
 * the loading-dialog signals, toasts and order results, and it wires the adapter's item types. It
 * then starts the first load with the loading dialog shown. Later refreshes reload without the
 * dialog, and tapping an order's bundle opens a dialog listing its orders.
 */
package com.zendabex.student.ai.view.ui.course

import android.os.Bundle
import android.widget.LinearLayout
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCourseOrderBinding
import com.zendabex.student.ai.model.CourseOrder
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.mvp.ui.dialog.CourseBundleCheckDialog
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.view.adapter.CourseOrderVB
import com.zendabex.student.ai.view.adapter.EmptyLayoutVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CourseOrderActivity : BaseActivity() {

    private lateinit var viewModel: CourseOrderViewModel
    private val binding: ActivityCourseOrderBinding by binding(R.layout.activity_course_order)
    /**
     * The list starts with one EmptyModel, so the empty layout shows until orders arrive. The
     * adapter wraps this same list, so changing it and notifying the adapter updates the screen.
     */
    private val mItems = mutableListOf<Any>(EmptyModel())
    private val adapter = MultiTypeAdapter(mItems)

    private var loading: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
        viewModel.apply {
            // The dialog is created lazily and not shown a second time while it is already on
            // screen.
            loadingChange.showDialog.observe(this@CourseOrderActivity, {
                if (loading == null) {
                    loading = LoadingDialog()
                }
                if (loading!!.isShowing) {
                    return@observe
                }
                loading!!.show(supportFragmentManager)

            })
            loadingChange.dismissDialog.observe(this@CourseOrderActivity, {
                //隐藏dialog
                loading?.dismiss()
                // Clearing the reference means the next show signal creates a fresh dialog.
                loading = null
            })
            toastLiveData.observe(this@CourseOrderActivity, {
                toast(it)
                // The refresh indicator must also be stopped on failure, or it keeps spinning.
                binding.refreshLayout.finishRefresh()
            })
            courseOrders.observe(this@CourseOrderActivity, {
                binding.refreshLayout.finishRefresh()
                // A null or empty result leaves the current items in place, either the empty
                // placeholder or the previously loaded orders.
                if(!it.isNullOrEmpty()){
                    mItems.clear()
                    mItems.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            })
        }

        binding.refreshLayout.setEnableLoadMore(false)
        // A user-triggered refresh passes false, so only the refresh layout's own indicator shows.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getCourseOrders(false)
        }

        adapter.register(EmptyModel::class.java, EmptyLayoutVB(R.layout.empty_view_course_order))
        // The view binder gets a callback that receives a title and its orders and shows them in a
        // CourseBundleCheckDialog.
        adapter.register(CourseOrder::class.java, CourseOrderVB { title, orders ->
            CourseBundleCheckDialog.with(this)
                .setDialogTitle(title)
                .setItems(orders)
                .build()
                .show()
        })

        binding.recyclerView.addItemDecoration(LinearDividerDecoration(LinearLayout.VERTICAL, dp2px(14)))
        binding.recyclerView.adapter = adapter

        // This is the first load, so it shows the loading dialog.
        viewModel.getCourseOrders(true)
    }
}
