/*
 * Runs a paged recitation homework: the page list from the intent goes to the view model, whose
 * recitationList observer builds one fragment per page, restores the starting page from the cache
 * and sets up the pager. The Next button either posts nextCommand to move one page on or, once
 * isAllFinished is true, calls submit. nextButtonEnableCheck re-reads the current fragment's
 * answerBean to decide whether Next is usable. Time spent is kept in HomeworkCacheUtil under one
 * key across sessions, written on a confirmed exit and cleared after a successful submit.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.newInstance
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityHomeworkRecitation2Binding
import com.zendabex.student.ai.extensions.restartActivity
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.ui.adapter.GalleryPagerTransformer
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.HomeworkRewardDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeworkRecitationActivity : BaseActivity() {

    val binding: ActivityHomeworkRecitation2Binding by binding(R.layout.activity_homework_recitation2)

    private lateinit var homeworkViewModel: HomeworkRecitationViewModel

    private var loading: LoadingDialog? = null

    /**
     * Filled only by the recitationList observer, with index i matching pager position i; the Next
     * check, submit and back handling all index into it.
     */
    val fragments = ArrayList<HomeworkRecitationFragment>()

    /**
     * Page to reopen at: one past the last page found in the cache, or that page itself if it is
     * the final one. For example, with 5 pages and indices 0 and 1 cached it becomes 2; with index
     * 4 cached it stays 4.
     */
    var cacheIndex = 0

    private lateinit var activityTimer: ActivityTimer

    val courseId by lazy {
        // The !! throws if the extra is missing; the same holds for lessonId.
        intent?.getStringExtra("courseId")!!
    }

    val lessonId by lazy {
        intent?.getStringExtra("lessonId")!!
    }

    /**
     * Null when the extra is absent, in which case max is posted as 0.
     */
    private val recitationList: ArrayList<HomeworkPage>? by lazy {
        intent?.getParcelableArrayListExtra<HomeworkPage>(HOMEWORK_DATA)
    }

    companion object {
        const val HOMEWORK_DATA: String = "homework_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityTimer = ActivityTimer(lifecycle)

        homeworkViewModel = getViewModel<HomeworkRecitationViewModel>()
        homeworkViewModel.courseId = courseId
        homeworkViewModel.lessonId = lessonId

        // postValue is asynchronous, so observers registered below still receive these values on a
        // later main-thread pass.
        homeworkViewModel.max.postValue(recitationList?.size ?: 0)

        homeworkViewModel.recitationList.postValue(recitationList)

        // When every page is finished, swiping is unlocked, Next is enabled and setNextText
        // switches the label to submit.
        homeworkViewModel.isAllFinished.observe(this) {
            binding.viewPager.setScroll(it)
            enableNext(true)
            setNextText()
        }

        homeworkViewModel.nextCommand.observe(this) {
            binding.run {
                val next = viewPager.currentItem + 1
                // Moves only while a next page exists; on the last page the pager stays put but
                // the label is still refreshed.
                if (next < homeworkViewModel.totalQuestionCount) {
                    viewPager.currentItem = next
                    homeworkViewModel.nextButtonEnableCheck.postValue(true)
                }
            }
            setNextText()
        }

        //按钮使能修正指令
        homeworkViewModel.nextButtonEnableCheck.observe(this) {
            // Enables Next only if the page now showing has a finished answer.
            fragments[binding.viewPager.currentItem].let { fragment ->
                enableNext(fragment.answerBean.isFinish)
            }
        }

        homeworkViewModel.toastLiveData.observe(this) {
            toast(it)
        }

        //显示加载框
        homeworkViewModel.loadingChange.showDialog.observe(this) {
            // One dialog is reused, and a second show request is ignored while it is visible.
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (loading!!.isShowing) return@observe
            loading!!.show(supportFragmentManager)
        }

        homeworkViewModel.loadingChange.dismissDialog.observe(this) {
            // Cleared so the next show request builds a new dialog.
            loading?.dismiss()
            loading = null
        }

        homeworkViewModel.recitationList.observe(this) {

            // Used by nextCommand as the upper bound for advancing.
            homeworkViewModel.totalQuestionCount = it.size
            //设置数据
            it.forEachIndexed { i, page ->
                if (HomeworkCacheUtil.getHomeworkRecitationCache(
                        homeworkViewModel.courseId,
                        homeworkViewModel.lessonId
                    ).containsKey(page.page)
                ) {
                    cacheIndex = if (i == it.size - 1) i else i + 1
                    // Pages with a cached result are marked finished in the view model, which can
                    // lead to isAllFinished.
                    homeworkViewModel.setFinish(page.page)
                }

                fragments.add(
                    HomeworkRecitationFragment().newInstance(
                        "questionData" to page.sentencesList,
                        "questionIndex" to i,
                        "questionPage" to page.page,
                        "courseId" to homeworkViewModel.courseId,
                        "lessonId" to homeworkViewModel.lessonId
                    )
                )
            }
            //刷新
            binding.viewPager.run {
                // Keeps every page's fragment attached instead of letting off-screen pages be torn
                // down.
                offscreenPageLimit = fragments.size
                pageMargin = dp2px(13)
                setPageTransformer(false, GalleryPagerTransformer())
                adapter = object : FragmentPagerAdapter(
                    supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                ) {
                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }

                    override fun getCount(): Int {
                        return fragments.size
                    }
                }
                addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Each page selection is forwarded to the view model as the current index.
                        homeworkViewModel.current.postValue(position)
                    }
                })
                // The pager opens on the restored page with swiping off, so pages change only
                // through Next until isAllFinished unlocks scrolling.
                currentItem = cacheIndex
                setScroll(false)
            }
            // Posted directly because setting currentItem to the already-selected page 0 fires no
            // onPageSelected.
            homeworkViewModel.current.postValue(cacheIndex)

            // Next stays disabled until the current page reports a finished answer.
            enableNext(false)
            setNextText()
        }

        binding.run {
            toolBar.findViewById<TextView>(R.id.toolbar_title)
                .setText(getString(R.string.activity_title_lesson_homework_recitation))
            toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
                onBackPressed()
            }
            setLifecycleOwner(this@HomeworkRecitationActivity)
            viewModel = homeworkViewModel

            next.setOnClickListener {
                // Once all pages are finished, the same button submits instead of advancing.
                if (homeworkViewModel.isAllFinished.value == true) {
                    submit()
                } else {
                    homeworkViewModel.nextCommand.postValue(true)
                }
            }
        }

    }

    fun enableNext(enable: Boolean) {
        binding.next.run {
            setBackgroundResource(if (enable) R.mipmap.ic_btn_enabled else R.mipmap.ic_btn_disabled)
            isEnabled = enable
        }
    }

    /**
     * The label reads submit on the last page or when all pages are finished; otherwise it reads
     * next.
     */
    fun setNextText() {
        binding.next.setText(
            when {
                binding.viewPager.currentItem == fragments.size - 1 ->
                    R.string.homework_action_submit
                homeworkViewModel.isAllFinished.value == true ->
                    R.string.homework_action_submit
                else ->
                    R.string.homework_action_next
            }
        )
    }

    private fun submit() {
        val answerList = ArrayList<HomeworkSubmitAnswerBean>()
        var coinCount = 0
        var totalScore = 0F
        // Coins are summed per page from its star count. For example, stars 3, 2 and 0 give 15 +
        // 10 + 2 = 27.
        fragments.forEach { fragment ->
            fragment.answerBean.let {
                coinCount += getCoinFromStar(it.star)
                totalScore += it.score
                answerList.add(it)
            }
        }
        // The overall star comes from the mean score. For example, scores 80 and 60 give 70, which
        // is passed to getStarFromScore.
        val completeStar = AppUtils.getStarFromScore(totalScore / answerList.size)
        // Same key that onBackPressed writes, so time from earlier exited sessions is added here.
        val key = "recitation_time_cost_${courseId}_${lessonId}"
        val historyTimeCost = HomeworkCacheUtil.getSpendTime(key)
        val timeSpendSeconds = historyTimeCost + activityTimer.timeSpend
        homeworkViewModel.submit(answerList, timeSpendSeconds) {
            // Runs in the callback given to submit: stored time and cached page results are
            // cleared, so a new attempt starts from zero.
            HomeworkCacheUtil.setSpendTime(key, null)
            HomeworkCacheUtil.clearRecitationCache(courseId, lessonId)
            //发送消息让Homework更新界面
            LiveEventBus.get<Boolean>("refresh_homework").post(true)
            LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
            LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java).post(true)
            LiveEventBus.get("update_user_info", Boolean::class.java).post(true)
            // The white button relaunches this activity after a 300 ms delay in lifecycleScope,
            // and the other callback closes it.
            HomeworkRewardDialog(completeStar, coinCount, whiteButtonOnClick = {
                lifecycleScope.launch {
                    delay(300)
                    restartActivity()
                }
            }) {
                finish()
            }.show(supportFragmentManager)
        }
    }

    override fun onBackPressed() {

        if (fragments.isNotEmpty())
            // Stops the current page's evaluator before the exit prompt appears.
            fragments[binding.viewPager.currentItem].cancelEvaluator()

        AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_homework))
            .setPositiveButton(getString(R.string.dialog_button_exit_confirm_test)) {
                // On confirm, this session's timer value is stored under the shared key before
                // leaving.
                HomeworkCacheUtil.setSpendTime(
                    "recitation_time_cost_${courseId}_${lessonId}",
                    activityTimer.timeSpend
                )
                // The activity closes only on confirm; the negative button just dismisses the
                // dialog.
                super.onBackPressed()
            }
            .setNegativeButton(getString(R.string.dialog_button_exit_cancel_test), null)
            .show()
    }

    /**
     * Coins per star: 0 gives 2, 1 gives 5, 2 gives 10, 3 gives 15, and any other value gives 0.
     */
    private fun getCoinFromStar(star: Int): Int {
        return when (star) {
            1 -> 5
            2 -> 10
            3 -> 15
            0 -> 2
            else -> 0
        }
    }
}
