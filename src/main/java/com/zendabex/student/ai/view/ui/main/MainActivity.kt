/*
 * Hosts three fragment pages in a ViewPager and drives them from a custom three-tab bottom bar.
 * Every tab change goes through checkTab, which restyles the old and new tab, sets the bar
 * background level and moves the pager. Tabs after the first need a login: when the user is logged
 * out, checkTab starts AuthActivity with the tab index as the request code, and onActivityResult
 * calls checkTab again with that code on RESULT_OK. Tab changes also come from bus events, from
 * the click listeners and from the "checkIndex" extra in onNewIntent. The view model's toast and
 * loading streams are observed here, and they share one lazily created LoadingDialog.
 */
package com.zendabex.student.ai.view.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityMainBinding
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.auth.AuthActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog

import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : BaseActivity() {
    override fun isTintStatusBar(): Boolean {
        return false
    }

    private val binding: ActivityMainBinding by binding(R.layout.activity_main)
    private lateinit var mainViewModel: MainViewModel

    /**
     * Null while no dialog is shown. It is created on the first show event and cleared on dismiss,
     * so the next show builds a new dialog.
     */
    private var loading:LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = getViewModel()
        mainViewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })

        mainViewModel.loadingChange.showDialog.observe(this, Observer {
            if(loading == null) loading = LoadingDialog()
            // The isShowing check keeps repeated show events from showing the same dialog twice.
            if (!loading!!.isShowing) loading!!.show(supportFragmentManager)
        })

        mainViewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })

        binding.apply {
            bottomBarTab1.setOnClickListener {
                SoundPoolManager.play(this@MainActivity, R.raw.click_effect)
                checkTab(0)
            }
            bottomBarTab2.setOnClickListener {
                SoundPoolManager.play(this@MainActivity, R.raw.click_effect)
                checkTab(1)
            }
            bottomBarTab3.setOnClickListener {
                SoundPoolManager.play(this@MainActivity, R.raw.click_effect)
                checkTab(2)
            }

            // The page order here must match tab indices 0 to 2, as used by checkTab and the three
            // click listeners.
            fragments.clear()
            fragments.add(HomeFragment())
            fragments.add(RoadMapFragment())
            fragments.add(MeFragment())
            // A limit equal to the page count keeps all three pages alive across tab switches,
            // while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible one.
            viewPager.offscreenPageLimit = fragments.size
            viewPager.adapter =
                object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }

                    override fun getCount(): Int {
                        return fragments.size
                    }
                }

            // lastCheckedIndex also starts at 0, so this first call resets tab 1 to its unselected
            // style and then selects it again.
            checkTab(0)
        }

        // 用户退出登录
        LiveEventBus.get("user_logout", Boolean::class.java)
            .observe(this, Observer<Boolean> {
                // On logout, return to tab 0, the only tab that needs no login.
                checkTab(0)
            })

        // 跳转指定tab
        LiveEventBus.get("main_check_tab", Int::class.java)
            .observe(this, Observer<Int> {
                checkTab(it)
            })
    }

    /**
     * 选择tab
     */
    private fun checkTab(index: Int) {
        // Example: a logged-out user taps the third tab, so index is 2. AuthActivity starts with
        // request code 2, and the bar and pager stay unchanged until onActivityResult calls
        // checkTab(2) again.
        if(!UserCacheUtil.isLogin && index > 0){
            // 未登录时先进入登录页，登录成功后在onActivityResult中切换
            startActivityForResult(Intent(this, AuthActivity::class.java), index)
            return
        }
        binding.apply {
            // 设置上个选中的tab为非选中状态
            when (lastCheckedIndex) {
                0 -> {
                    bottomBarTab1.isSelected = false
                    // Unselected icons use the smaller size. The selected branch below enlarges
                    // them, for example tab 1 goes from dp_22×dp_21 to dp_32×dp_31.
                    bottomBarTabIcon1.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_22)
                        height = dimen2px(R.dimen.dp_21)
                    }
                    bottomBarTabIcon1.setImageResource(R.mipmap.bottom_bar_tab_1)
                }
                1 -> {
                    bottomBarTab2.isSelected = false
                    bottomBarTabIcon2.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_26)
                        height = dimen2px(R.dimen.dp_22)
                    }
                    bottomBarTabIcon2.setImageResource(R.mipmap.bottom_bar_tab_2)
                }
                2 -> {
                    bottomBarTab3.isSelected = false
                    bottomBarTabIcon3.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_22)
                        height = dimen2px(R.dimen.dp_21)
                    }
                    bottomBarTabIcon3.setImageResource(R.mipmap.bottom_bar_tab_3)
                }
            }

            // 设置选中的tab为选中状态
            when (index) {
                0 -> {
                    bottomBarTab1.isSelected = true
                    bottomBarTabIcon1.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_32)
                        height = dimen2px(R.dimen.dp_31)
                    }
                    bottomBarTabIcon1.setImageResource(R.mipmap.bottom_bar_tab_1_selected)
                    // The background's image level equals the selected tab index.
                    bottomBarBg.setImageLevel(0)
                }
                1 -> {
                    bottomBarTab2.isSelected = true
                    bottomBarTabIcon2.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_39)
                        height = dimen2px(R.dimen.dp_31)
                    }
                    bottomBarTabIcon2.setImageResource(R.mipmap.bottom_bar_tab_2_selected)
                    bottomBarBg.setImageLevel(1)
                }
                2 -> {
                    bottomBarTab3.isSelected = true
                    bottomBarTabIcon3.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = dimen2px(R.dimen.dp_33)
                        height = dimen2px(R.dimen.dp_31)
                    }
                    bottomBarTabIcon3.setImageResource(R.mipmap.bottom_bar_tab_3_selected)
                    bottomBarBg.setImageLevel(2)
                }
            }
            // This is updated after both when blocks, so the next call restyles this tab as the
            // previous one.
            lastCheckedIndex = index
            viewPager.currentItem = index
        }
    }

    /***
     * viewpager的fragment集合
     */
    private var fragments: ArrayList<Fragment> = ArrayList() /**上个选中的tab*/
    /**
     * Starts at 0 to match the initial checkTab(0) in onCreate.
     */
    private var lastCheckedIndex: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK switches tabs, and requestCode carries the tab index chosen before login.
        // Any other result leaves the current tab as it was.
        when (resultCode) {
            Activity.RESULT_OK -> {
                checkTab(requestCode)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this new intent instead of the one that first launched
        // the activity.
        setIntent(intent)
        val checkIndex = getIntent().getIntExtra("checkIndex", 0)
        // A missing extra gives tab 0. Values of 3 or more are ignored, because only the upper
        // bound against the page count is checked.
        if (checkIndex < fragments.size) {
            checkTab(checkIndex)
        }
    }
}
