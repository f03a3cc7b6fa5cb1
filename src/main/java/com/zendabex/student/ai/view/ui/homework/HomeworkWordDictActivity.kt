/*
 * Shows a word-dictation homework as one fragment per question in a ViewPager, built from the
 * HomeworkPage passed in the intent, and resumes from cached answers. Questions already in the
 * cache are marked finished in the view model, and the pager opens after the last cached one. The
 * view model drives navigation: nextCommand moves to the next page while unfinished, and
 * isAllFinished unlocks swiping and the next button. Submitting gathers every fragment's
 * answerBean and adds cached time to this session's time, then the callback clears caches, posts
 * refresh events and shows a reward dialog. Leaving through the back dialog caches the time spent.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.view.View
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
import com.zendabex.student.ai.databinding.ActivityHomeworkWorddict2Binding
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

class HomeworkWordDictActivity : BaseActivity() {
    private lateinit var homeworkViewModel: HomeworkWordDictViewModel

    private val binding: ActivityHomeworkWorddict2Binding by binding(R.layout.activity_homework_worddict2)
    private var loading: LoadingDialog? = null

    /**
     * One fragment per question, in question order, so a list index equals a pager position;
     * submit and onBackPressed rely on this.
     */
    private val fragments = ArrayList<HomeworkWordDictFragment>()

    /**
     * Page to open first; stays 0 when nothing is cached.
     */
    private var cacheIndex = 0

    /**
     * The !! throws if the extra is missing, on first read in onCreate.
     */
    private val courseId: String by lazy { intent?.getStringExtra("courseId")!! }
    private val lessonId: String by lazy { intent?.getStringExtra("lessonId")!! }

    private lateinit var activityTimer: ActivityTimer

    /**
     * When null, the whole pager setup block in onCreate is skipped and the pager gets no adapter.
     */
    private val wordDictData: HomeworkPage? by lazy {
        intent?.getParcelableExtra<HomeworkPage>(HOMEWORK_DATA)
    }

    companion object {
        const val HOMEWORK_DATA = "homework_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTimer = ActivityTimer(lifecycle)
        homeworkViewModel = getViewModel()
        homeworkViewModel.courseId = courseId
        homeworkViewModel.lessonId = lessonId

        // Until all questions are finished, the button is invisible and swiping is locked, so
        // pages change only through nextCommand.
        homeworkViewModel.isAllFinished.observe(this, {
            binding.next.visibility = if (it) View.VISIBLE else View.INVISIBLE
            binding.next.setBackgroundResource(if (it) R.mipmap.ic_btn_enabled else R.mipmap.ic_btn_disabled)
            binding.viewPager.setScroll(it)
        })
        homeworkViewModel.nextCommand.observe(this, {
            // Using == false means an unset (null) value also blocks the advance. With 5
            // questions, item 3 moves to 4, while on item 4 next is 5, which is not below 5, so it
            // stays.
            if (homeworkViewModel.isAllFinished.value == false) {
                val next = binding.viewPager.currentItem + 1
                if (next < homeworkViewModel.totalQuestionCount) {
                    binding.viewPager.currentItem = next
                }
            }
        })
        homeworkViewModel.toastLiveData.observe(this, { toast(it) })
        homeworkViewModel.loadingChange.showDialog.observe(this, {
            // A single dialog is created lazily and not shown twice; dismissing nulls it, so the
            // next show builds a new one.
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (!loading!!.isShowing) {
                loading!!.show(supportFragmentManager)
            }
        })
        homeworkViewModel.loadingChange.dismissDialog.observe(this, {
            loading?.dismiss()
            loading = null
        })

        val title = binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
        title.text = getString(R.string.activity_title_lesson_homework_word)
        val back = binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back)
        back.setOnClickListener {
            onBackPressed()
        }
        binding.lifecycleOwner = this
        binding.viewModel = homeworkViewModel

        wordDictData?.also {
            val size = it.questions?.size ?: 0
            homeworkViewModel.totalQuestionCount = size
            it.questions?.forEachIndexed { index, question ->
                val worddict = HomeworkCacheUtil.getHomeworkWordDictCache(courseId, lessonId)
                if (worddict.containsKey(question.topicId)) {
                    // Because the loop runs in order, the last cached index wins. With 5 questions
                    // and indexes 0 and 1 cached, cacheIndex is 2; if index 4 is cached, it stays
                    // 4, since there is no page 5.
                    cacheIndex = if (index == size - 1) {
                        index
                    } else {
                        index + 1
                    }
                    homeworkViewModel.setFinish(question.topicId)
                }
                fragments.add(
                    HomeworkWordDictFragment().newInstance(
                        "questionData" to question,
                        "questionIndex" to index,
                        "courseId" to courseId,
                        "lessonId" to lessonId
                    )
                )
            }
            // Keeping every page within the limit keeps all fragments alive, so submit can read
            // each answerBean.
            binding.viewPager.offscreenPageLimit = fragments.size
            binding.viewPager.pageMargin = dp2px(13)
            binding.viewPager.setPageTransformer(
                false,
                GalleryPagerTransformer()
            )
            // Returns the prebuilt instances; with this behavior only the visible page is resumed.
            binding.viewPager.adapter = object : FragmentPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
            binding.viewPager.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Progress is 1-based: page 0 shows 1.
                    homeworkViewModel.wordDictProgressLiveData.postValue(position + 1)
                }
            })

            // LiveData observers fire only once the activity is started, so a finished state can
            // still unlock swiping after this.
            binding.viewPager.setScroll(false)
            // Max equals the question count, so the 1-based progress fills the bar on the last
            // page.
            binding.progressBar.max = fragments.size
            binding.viewPager.currentItem = cacheIndex
            // Setting currentItem to the page already shown fires no onPageSelected, so the first
            // progress value is posted here.
            homeworkViewModel.wordDictProgressLiveData.postValue(cacheIndex + 1)
            binding.next.setOnClickListener {
                if (homeworkViewModel.isAllFinished.value == true) {
                    submit()
                }
            }
        }
    }

    private fun submit() {
        val submitData = ArrayList<HomeworkSubmitAnswerBean>()
        var star = 0
        var score = 0f
        // Sums star and score over all fragments in question order.
        fragments.map {
            it.answerBean.let {
                star += it.star
                score += it.score
                val spendTime = it.talk
                submitData.add(it)
            }
        }
        // Example: scores 80, 90 and 100 average to 90, which getStarFromScore turns into the star
        // count for the reward dialog.
        val scoreAvg = score / submitData.size
        val scoreStar = AppUtils.getStarFromScore(scoreAvg)

        // 答题花费总时间
        val spendTimeKey = "worddict_time_cost_${courseId}_${lessonId}"
        val spendTime = HomeworkCacheUtil.getSpendTime(spendTimeKey) + activityTimer.timeSpend
        // The trailing block runs when the view model calls it back after submitting.
        homeworkViewModel.submit(submitData, spendTime) {
            // Clears stored time and cached answers, so the next attempt starts fresh.
            HomeworkCacheUtil.setSpendTime(spendTimeKey, null)
            HomeworkCacheUtil.clearWordDictCache(courseId, lessonId)

            // Other screens listen on these string keys to reload their data.
            LiveEventBus.get<Boolean>("refresh_homework").post(true)
            LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
            LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java)
                .post(true)
            LiveEventBus.get("update_user_info", Boolean::class.java).post(true)

            val dialog = HomeworkRewardDialog(
                scoreStar,
                star,
                whiteButtonOnClick = {
                    lifecycleScope.launch {
                        // Waits 300 ms before restarting the activity for a new attempt.
                        delay(300)
                        restartActivity()
                    }
                },
                blueButtonOnClick = {
                    finish()
                }
            )
            dialog.show(supportFragmentManager)
        }
    }

    override fun onBackPressed() {
        if (fragments.size > 0) {
            // The size guard avoids indexing an empty list; the current evaluator is cancelled
            // before the dialog appears.
            val curFragment = fragments[binding.viewPager.currentItem]
            curFragment.cancelEvaluator()
        }
        val dialogConfirmExit = AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_homework))
            .setPositiveButton(
                getString(R.string.dialog_button_exit_confirm_test),
                View.OnClickListener {
                    // 缓存答题时间
                    val spendTimeKey = "worddict_time_cost_${courseId}_${lessonId}"
                    // Stores only this session's time under the key that submit reads.
                    HomeworkCacheUtil.setSpendTime(spendTimeKey, activityTimer.timeSpend)
                    // Calls the activity's own super implementation, skipping this override, so
                    // the dialog is not shown again.
                    super.onBackPressed()
                })
            .setNegativeButton(
                getString(R.string.dialog_button_exit_cancel_test),
                null
            )
        dialogConfirmExit.show()
    }
}
