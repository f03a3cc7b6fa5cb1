/*
 * Shows a two-page course pager whose pages change only when one of the two tab labels is tapped.
 * Each page change restyles both tabs so the selected one is dark and bold and the other is light
 * and normal. The activity gets the CourseProgressViewModel, shows its toast messages, and shows
 * or hides one loading dialog when the view model asks. It calls start(true) once on creation,
 * then start(false) each time an event is posted on the "refresh_lesson_list_activity" bus key.
 */
package com.zendabex.student.ai.view.ui.course

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCourseProgressBinding
import com.zendabex.student.ai.view.adapter.CourseProgressFragmentAdapter
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CourseProgressActivity : BaseActivity() {
    private val binding: ActivityCourseProgressBinding by binding(R.layout.activity_course_progress)
    private var loading: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.fragmentStateAdapter = CourseProgressFragmentAdapter(this)
        binding.viewPager.apply {
            // Swiping is turned off, so pages change only through the tab clicks below. Those
            // clicks still fire onPageSelected, which is what restyles the tabs.
            isUserInputEnabled = false
            // With only two pages, a limit of 2 keeps both page fragments alive. The hidden list
            // therefore stays built while the other page is shown.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The two branches mirror each other. Any position other than 0 or 1 leaves
                    // both tabs as they are.
                    when (position) {
                        0 -> {
                            binding.tabProgress.setTextColor(
                                ContextCompat.getColor(
                                    this@CourseProgressActivity,
                                    R.color.c_5d5c69
                                )
                            )
                            // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL, so only the
                            // selected tab is bold.
                            binding.tabProgress.typeface = Typeface.defaultFromStyle(1)
                            binding.tabFinish.setTextColor(
                                ContextCompat.getColor(
                                    this@CourseProgressActivity,
                                    R.color.c_805d5c69
                                )
                            )
                            binding.tabFinish.typeface = Typeface.defaultFromStyle(0)
                        }
                        1 -> {
                            binding.tabFinish.setTextColor(
                                ContextCompat.getColor(
                                    this@CourseProgressActivity,
                                    R.color.c_5d5c69
                                )
                            )
                            binding.tabFinish.typeface = Typeface.defaultFromStyle(1)
                            binding.tabProgress.setTextColor(
                                ContextCompat.getColor(
                                    this@CourseProgressActivity,
                                    R.color.c_805d5c69
                                )
                            )
                            binding.tabProgress.typeface = Typeface.defaultFromStyle(0)
                        }
                    }
                }
            })
        }
        binding.tabProgress.setOnClickListener {
            binding.viewPager.setCurrentItem(0)
        }
        binding.tabFinish.setOnClickListener {
            binding.viewPager.setCurrentItem(1)
        }

        val viewModel = getViewModel<CourseProgressViewModel>()
        viewModel.toastLiveData.observe(this, Observer { toast(it) })
        viewModel.loadingChange.showDialog.observe(this, Observer {
            // The dialog is created only when needed. The isShowing check turns repeated show
            // requests into no-ops, so only one dialog is on screen at a time.
            if (loading == null) {
                loading = LoadingDialog()
            }
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            // Clearing the reference after dismissal means the next show request builds a new
            // LoadingDialog instead of reshowing a dismissed one.
            loading?.dismiss()
            loading = null
        })
        viewModel.start(true)
        // The event's Boolean value is never read, so any post on this key triggers start(false).
        // The observer is tied to this activity's lifecycle.
        LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java)
            .observe(this@CourseProgressActivity, Observer {
                viewModel.start(false)
            })
    }

}
