/*
 * Lists course goods in a RecyclerView through MultiTypeAdapter, with pull-to-refresh. The view
 * model posts loading events, toasts and courseGoods lists. Each list replaces the shown items in
 * full, and both a list and a toast end the refresh animation. Tapping a good that can be bought
 * opens CourseDetailActivity with it; tapping any other shows a toast. A "refresh_home_fragment"
 * event reloads the list.
 */
package com.zendabex.student.ai.view.ui.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCourseGoodsBinding
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.view.adapter.RecommendCourseGoodVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Course shop: every course good from goods_info, the purchasable ones first. A purchasable good
 * opens its detail page, from where it can be bought; the others carry the bought mark.
 */
class CourseGoodsActivity : BaseActivity() {

    private lateinit var viewModel: CourseGoodsViewModel
    private val binding: ActivityCourseGoodsBinding by binding(R.layout.activity_course_goods)

    /**
     * The adapter reads this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private val mItems = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter(mItems)

    private var loading: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
        viewModel.apply {
            loadingChange.showDialog.observe(this@CourseGoodsActivity, {
                if (loading == null) {
                    // Built on the first show event and kept until a dismiss event.
                    loading = LoadingDialog()
                }
                // A second show request while the dialog is up is ignored.
                if (loading!!.isShowing) {
                    return@observe
                }
                loading!!.show(supportFragmentManager)
            })
            loadingChange.dismissDialog.observe(this@CourseGoodsActivity, {
                loading?.dismiss()
                // Dropped so the next show event creates a fresh dialog.
                loading = null
            })
            toastLiveData.observe(this@CourseGoodsActivity, {
                // A null error text still ends the pull-to-refresh, with no toast.
                it?.let { msg -> toast(msg) }
                binding.refreshLayout.finishRefresh()
            })
            courseGoods.observe(this@CourseGoodsActivity, {
                binding.refreshLayout.finishRefresh()
                // Clearing before adding makes each result a full replacement, and an empty result
                // empties the list.
                mItems.clear()
                mItems.addAll(it)
                adapter.notifyDataSetChanged()
            })
        }

        findViewById<View>(R.id.iv_toolbar_back)?.setOnClickListener {
            onBackPressed()
        }

        // Loading more is switched off, so the list arrives in one piece.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Refreshes pass false, while the first load below passes true.
            viewModel.getCourseGoods(false)
        }

        // With the lock on, goods that can no longer be bought show the bought mark instead of the
        // go button.
        adapter.register(CourseGoodResp::class.java, RecommendCourseGoodVB(true) { good ->
            if (good.can_buy) {
                val intent = Intent(this, CourseDetailActivity::class.java)
                // Passed under "good", the key CourseDetailActivity reads.
                intent.putExtra("good", good)
                startActivity(intent)
            } else {
                toast("您已购买该课程")
            }
        })
        binding.goods.layoutManager = LinearLayoutManager(this)
        binding.goods.adapter = adapter

        // A purchase or an activation elsewhere changes which goods can be bought.
        LiveEventBus.get("refresh_home_fragment", Boolean::class.java).observe(this, {
            viewModel.getCourseGoods(false)
        })

        // Runs last, so the observers and the adapter are ready when the first result arrives.
        viewModel.getCourseGoods(true)
    }
}
