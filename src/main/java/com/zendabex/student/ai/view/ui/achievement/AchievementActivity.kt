/*
 * Shows a three-tab achievement screen where a ViewPager2 holds the pages and an anchor view marks
 * the selected tab. Swiping is turned off, so a tab click sets the page, and the page callback
 * then moves the anchor under that tab. The view model is created at activity scope, so
 * MedalFragment's getSharedViewModel reads the same data that getAchievement loads here. Toast and
 * loading LiveData, plus two LiveEventBus keys, let the view model and other screens drive this
 * activity.
 */
package com.zendabex.student.ai.view.ui.achievement

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityAchievementBinding
import com.zendabex.student.ai.view.adapter.AchievementFragmentAdapter
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AchievementActivity : BaseActivity() {

    private val binding by binding<ActivityAchievementBinding>(R.layout.activity_achievement)
    private var loading: LoadingDialog? = null

    /**
     * Makes the status bar transparent and adds a top margin to the toolbar so it does not sit
     * under the status bar.
     */
    override fun tintStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            titleBarMarginTop(R.id.toolbar)
        }.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = getViewModel<AchievementViewModel>()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.fragmentStateAdapter = AchievementFragmentAdapter(this)
        // With swiping off, the only way to change page is the tab click listeners below, which
        // set positions 0 to 2.
        binding.viewPager.isUserInputEnabled = false
        // A limit of 3 keeps up to three pages on each side of the current one, so pages already
        // built are kept when the user switches tabs.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Move the anchor indicator under the tab of the selected page
                val animatedView = binding.anchorView
                val anchorLayout = animatedView.layoutParams as ConstraintLayout.LayoutParams
                // For example, a click on tabRole sets item 1, and both anchor edges are pinned to
                // tabRole so the anchor is centred under it. Any other position leaves the
                // constraints unchanged.
                when (position) {
                    0 -> {
                        anchorLayout.startToStart = R.id.tabMedal
                        anchorLayout.endToEnd = R.id.tabMedal
                    }
                    1 -> {
                        anchorLayout.startToStart = R.id.tabRole
                        anchorLayout.endToEnd = R.id.tabRole
                    }
                    2 -> {
                        anchorLayout.startToStart = R.id.tabPrize
                        anchorLayout.endToEnd = R.id.tabPrize
                    }
                }
                // Assigning layoutParams again asks for a new layout; changing the fields alone
                // would not move the view.
                animatedView.layoutParams = anchorLayout
            }
        })
        binding.tabMedal.setOnClickListener {
            binding.viewPager.currentItem = 0
        }
        binding.tabRole.setOnClickListener {
            binding.viewPager.currentItem = 1
        }
        binding.tabPrize.setOnClickListener {
            binding.viewPager.currentItem = 2
        }

        viewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })
        viewModel.loadingChange.showDialog.observe(this, Observer {
            // The dialog is created only when first needed, and the isShowing check stops a
            // repeated showDialog signal from showing it twice.
            if (loading == null) {
                loading = LoadingDialog()
            }
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            // It is cleared after dismissal so the next showDialog builds a new dialog.
            loading = null
        })
        viewModel.getAchievement()

        // The event payload is ignored. Either key only needs to arrive while this activity is
        // active, and then it closes the screen or recomputes the new-item hint.
        LiveEventBus.get("close_achievement_page", Boolean::class.java).observe(this, Observer {
            finish()
        })
        LiveEventBus.get("refresh_achievement_new_hint", Boolean::class.java).observe(this, Observer {
            viewModel.refreshNewHint()
        })
    }
}
