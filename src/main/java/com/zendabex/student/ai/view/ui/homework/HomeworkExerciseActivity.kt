/*
 * Runs a homework exercise session as a pager of question fragments, one for each question in the
 * HomeworkPage passed in the intent, and resumes at a position read from HomeworkCacheUtil. The
 * view model's nextTypeEvent drives next(), which moves to the following page. After the last
 * page, next() gathers the answers cached for each question type, submits them with the total time
 * spent and shows a reward dialog. Confirming exit through onBackPressed stores the current
 * position and elapsed time in the cache, so a later launch picks up where it stopped.
 * setQuestionTypeInfo keeps the title, background and bottom view in step with the selected page's
 * question type.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.baselibrary.extensions.newInstance
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityHomeworkExerciseBinding
import com.zendabex.student.ai.extensions.restartActivity
import com.zendabex.student.ai.model.HomeworkExerciseSubmitBean
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.HomeworkRewardDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

class HomeworkExerciseActivity : BaseActivity() {
    companion object{
        /**
         * Intent extra key for the HomeworkPage; the course, courseId and lessonId extras use
         * literal keys instead.
         */
        const val HOMEWORK_DATA = "homework_data"
    }

    private val binding: ActivityHomeworkExerciseBinding by binding(R.layout.activity_homework_exercise)
    /**
     * These three extras are read with !!, so a missing one throws the first time onCreate touches
     * it.
     */
    private val course by lazy { intent?.getParcelableExtra<Course>("course")!! }
    private val courseId by lazy { intent?.getStringExtra("courseId")!! }
    private val lessonId by lazy { intent?.getStringExtra("lessonId")!! }
    /**
     * Nullable: if this extra or its questions is null, initView builds no pages.
     */
    private val questionsData by lazy {
        intent?.getParcelableExtra<HomeworkPage>(HOMEWORK_DATA)
    }
    /**
     * Holds one fragment per question, in list order, so a pager position is also an index into
     * this list.
     */
    private val fragments = mutableListOf<HomeworkExerciseFragment>()

    private lateinit var homeworkViewModel: HomeworkExerciseViewModel
    private lateinit var activityTimer: ActivityTimer
    private var loading: LoadingDialog? = null

    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBarMarginTop(R.id.root_layout)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer is bound to this lifecycle, and its timeSpend is what saveCache and next() add
        // to the stored time.
        activityTimer = ActivityTimer(lifecycle)
        homeworkViewModel = getViewModel()
        homeworkViewModel.course = course
        homeworkViewModel.courseId = courseId
        homeworkViewModel.lessonId = lessonId
        // 显示提示信息
        homeworkViewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })
        // 显示加载对话框
        homeworkViewModel.loadingChange.showDialog.observe(this, Observer {
            // The dialog is created on first demand and skipped if it is already showing, so
            // repeated show events leave a single dialog.
            if (loading == null) {
                loading = LoadingDialog("")
            }

            if (loading?.isShowing == true) return@Observer
            loading?.show(supportFragmentManager)
        })

        // 关闭加载对话框
        homeworkViewModel.loadingChange.dismissDialog.observe(this, Observer {
            if (loading == null) return@Observer
            loading?.dismiss()
            // Dropping the reference makes the next show event build a fresh dialog.
            loading = null
        })
        // The view model fires this when the current page is finished; next() then decides between
        // paging and submitting.
        homeworkViewModel.nextTypeEvent.observe(this){
            next()
        }

        initView()
    }

    private fun initView() {
        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back)
            .setOnClickListener {
                onBackPressed()
            }
        questionsData?.questions?.let { questions ->
            // 获取缓存的指针信息
            var cacheQuestionIndex = 0
            var cacheQuestionTypeName = ""
            var cacheTypeIndex = 0
            // With no cache, all three stay at their defaults, so the session starts on page 0
            // with question index 0.
            HomeworkCacheUtil.getHomeworkExerciseCache(courseId, lessonId)?.let {
                cacheQuestionTypeName = it.typeName
                cacheQuestionIndex = it.questionIndex
                cacheTypeIndex = it.typeIndex
            }
            // Every fragment gets the same cached question index and type name; the cached type
            // index selects the starting page further down.
            questions.forEach { question ->
                fragments.add(
                    HomeworkExerciseFragment().newInstance(
                        Pair("question_data", question),
                        Pair("question_type", question.type),
                        Pair("question_cache_index", cacheQuestionIndex),
                        Pair("question_cache_type", cacheQuestionTypeName),
                    )
                )
            }

            binding.exerciseItemViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
            binding.exerciseItemViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setQuestionTypeInfo()
                }
            })
            // A limit equal to the page count keeps every fragment attached while others are
            // shown, so their state survives paging.
            binding.exerciseItemViewPager.offscreenPageLimit = fragments.size
            binding.exerciseItemViewPager.setScroll(false)
            // The listener is already attached, so moving to a cached index above 0 triggers
            // setQuestionTypeInfo; at index 0 the page doesn't change, and the explicit call below
            // handles that case.
            binding.exerciseItemViewPager.currentItem = cacheTypeIndex

            setQuestionTypeInfo()

        }
    }

    private fun next() {
        binding.exerciseItemViewPager.let {
            val currentIndex = it.currentItem
            val nextIndex = currentIndex + 1
            // For example, with 4 pages, index 2 moves to 3, and index 3 falls through to
            // submission.
            if (nextIndex < fragments.size) {
                it.currentItem = nextIndex
            } else {
                // 到底咯，提交task & 提交作业内容
                var totalNum = 0 // 总答题数
                var correctNum = 0f // 总得分
                var coinNum = 0 // 总金币数
                // content maps each question type to a map of answer entries, and this cache is
                // the only source of the answers submitted.
                val data = HomeworkCacheUtil.getHomeworkExerciseCache(courseId, lessonId)?.content
                if (data == null) {
                    // 缓存数据丢失，清除缓存后重新开始
                    toast("数据缓存异常，请重做一遍~")
                    HomeworkCacheUtil.clearExerciseCache(courseId, lessonId)
                    // lifecycleScope cancels the delayed restart if the activity is destroyed
                    // within the 300 ms.
                    lifecycleScope.launch {
                        delay(300L)
                        restartActivity()
                    }
                } else {
                    val submitData = arrayListOf<HomeworkExerciseSubmitBean>()
                    // Pages are walked in pager order. A type with no cached answers still yields
                    // a bean with an empty list, and each cached entry adds to the count, the
                    // score sum and the coins.
                    fragments.forEach { fragment ->
                        val questionType = fragment.questionType!!
                        val questionData = data[questionType]
                        val submitList = mutableListOf<HomeworkSubmitAnswerBean>()
                        if (questionData != null) {
                            questionData.values.forEach { entity ->
                                totalNum++
                                correctNum += entity.score
                                coinNum += entity.star
                                submitList.add(entity)
                            }
                        }
                        submitData.add(HomeworkExerciseSubmitBean(questionType, submitList))
                    }
                    // 拿到作业的数据，封装提交 & 清除缓存指针
                    val star = AppUtils.getStarFromScore(correctNum/totalNum)
                    // The star above comes from the mean score; for example, scores 1, 0.5 and 0
                    // give 1.5 / 3 = 0.5. This time key matches the one saveCache writes.
                    val timeTag = "exercise_time_cost_${courseId}_$lessonId"
                    val cacheTime = HomeworkCacheUtil.getSpendTime(timeTag)
                    // The total time is what earlier sessions stored under that key plus this
                    // session's timer.
                    val spendTime = cacheTime + activityTimer.timeSpend
                    // Everything in this callback runs only when the view model invokes it after
                    // submitting.
                    homeworkViewModel.submit(submitData, spendTime){
                        // 提交成功了，清除缓存
                        HomeworkCacheUtil.clearExerciseCache(courseId, lessonId)
                        // 清除遗留文件
                        submitData.forEach { e ->
                            e.list.forEach { k ->
                                if (FileUtils.exists(k.filePath)){
                                    // Answer entries may point at local files, and each file that
                                    // still exists is deleted here.
                                    File(k.filePath).delete()
                                }
                            }
                        }
                        // Clearing the stored time means a new session starts counting from zero.
                        HomeworkCacheUtil.setSpendTime(timeTag, null)
                        // 刷新外层数据
                        LiveEventBus.get<Boolean>("refresh_homework").post(true)
                        // These events tell other screens listening on the bus to refresh, and
                        // these event names are the contract with those listeners.
                        LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
                        LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java).post(true)
                        LiveEventBus.get("update_user_info", Boolean::class.java).post(true)
                        // 弹框展示成绩单
                        HomeworkRewardDialog(star = star, coin = coinNum, whiteButtonOnClick = {
                            lifecycleScope.launch {
                                delay(300L)
                                // Restarting gives a fresh run because the exercise cache was
                                // cleared above; the other button just closes the screen.
                                restartActivity()
                            }
                        }, blueButtonOnClick = {
                            finish()
                        }).show(supportFragmentManager)
                    }
                }
            }
        }

    }

    internal fun setQuestionTypeInfo() {
        // The defaults apply to any type not listed below: the choice background, the bottom view
        // hidden, and the toolbar title left as it was.
        var layoutRes = R.mipmap.ic_exercise_choice_bg
        var showBottom = false
        when(getCurrentFragment().questionType){
            "listenAndChoose"->{
                layoutRes = R.mipmap.ic_exercise_choice_bg
                showBottom = false
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_title_onclass_exercise_time_choice)
            }
            "scratchAndRead"->{
                layoutRes = R.mipmap.ic_exercise_scratch_bg
                showBottom = false
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_title_onclass_exercise_time_scratch)
            }
            "trueOrFalse"->{
                layoutRes = R.mipmap.ic_exercise_scratch_bg
                showBottom = false
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_lesson_review_exercise_true_or_false_title)
            }
            "chooseSentence"->{
                layoutRes = R.mipmap.ic_exercise_choose_sentence_bg
                showBottom = false
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_lesson_onclass_choose_sentence_title)
            }
            "chooseWord"->{
                layoutRes = R.mipmap.ic_exercise_choose_word_bg
                // Of the listed types, only chooseWord shows the bottom view.
                showBottom = true
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_lesson_onclass_choose_word_title)
            }
            "rewrite"->{
                layoutRes = R.mipmap.ic_exercise_rewrite_sentence_bg
                showBottom = false
                binding.toolBar.findViewById<TextView>(R.id.toolbar_title)
                    .text = getString(R.string.activity_lesson_onclass_rewrite_sentence_title)
            }
        }
        binding.root.setBackgroundResource(layoutRes)
        if (showBottom){
            binding.fillBlankBottomView.visibility = View.VISIBLE
        } else {
            binding.fillBlankBottomView.visibility = View.GONE
        }
    }

    private fun getCurrentFragment(): HomeworkExerciseFragment {
        // Indexes fragments by pager position, so it relies on the list having at least one page.
        return fragments[binding.exerciseItemViewPager.currentItem]
    }

    /**
     * Both the system back key and the toolbar back button land here. The screen is left only
     * after the user confirms, while the cancel button just closes the dialog.
     */
    override fun onBackPressed() {
        // 确认退出时先缓存作答情况
        AlertDialog.with(this)
            .setContent(getString(R.string.dialog_message_exit_lesson_homework))
            .setPositiveButton(getString(R.string.dialog_button_exit_confirm_test)){
                saveCache()
                super.onBackPressed()
            }
            .setNegativeButton(getString(R.string.dialog_button_exit_cancel_test), null)
            .show()
    }

    /**
     * Writes what initView reads back: the page index becomes currentItem, and the type name and
     * in-page question index go to every fragment.
     */
    private fun saveCache(){
        // 缓存当前周期内的作答时间
        val cacheTag = "exercise_time_cost_${courseId}_$lessonId"
        // setSpendTime adds this session's time to the total stored under the key that next()
        // reads later.
        HomeworkCacheUtil.setSpendTime(cacheTag, activityTimer.timeSpend)
        // 生成指针数据
        HomeworkCacheUtil.setHomeworkExerciseIndexCache(
            courseId = courseId,
            lessonId = lessonId,
            typeIndex = binding.exerciseItemViewPager.currentItem,
            typeName = getCurrentFragment().questionType?: "",
            questionIndex = getCurrentFragment().currentIndex)
    }
}
