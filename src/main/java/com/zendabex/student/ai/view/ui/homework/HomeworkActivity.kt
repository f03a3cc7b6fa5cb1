/*
 * Shows the homework tasks of one lesson and opens the matching exercise screen when a task is
 * tapped. onCreate reads the course, lesson, sc and type extras and hands the ids to
 * HomeworkViewModel. It then observes the view model's LiveData for toasts, the loading dialog,
 * the report button state and the task list. fetchData picks the lesson content for the given type
 * and asks the view model for tasks, both at start and on each "refresh_homework" bus event.
 * goHomeworkPage routes a tapped task by its type to an activity.
 */
package com.zendabex.student.ai.view.ui.homework

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityHomeworkBinding
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.HomeworkTask
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.adapter.HomeworkVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import com.zendabex.student.ai.view.ui.dialog.HomeworkGuideDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.MessageFormat

class HomeworkActivity : BaseActivity() {
    private val binding by binding<ActivityHomeworkBinding>(R.layout.activity_homework)

    /**
     * Both sc and type fall back to an empty string when the extra is missing. An empty type makes
     * fetchData find no content, and an empty sc keeps the report button from opening anything.
     */
    private val sc by lazy { intent?.getStringExtra(SC) ?: "" }
    private val type by lazy { intent?.getStringExtra("type") ?: "" }
    private val course by lazy { intent?.getParcelableExtra<Course>(COURSE) }
    private val lesson by lazy { intent?.getParcelableExtra<Lesson>("lesson") }

    /**
     * Created on the first show request and dropped on dismiss, so each show after a dismiss
     * builds a fresh dialog.
     */
    private var loading: LoadingDialog? = null
    private var guideDialog: HomeworkGuideDialog? = null
    private lateinit var viewModel: HomeworkViewModel

    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getViewModel()
        viewModel.toastLiveData.observe(this, Observer { toast(it) })
        viewModel.loadingChange.showDialog.observe(this, Observer {
            if (loading == null) loading = LoadingDialog()
            // Show requests that arrive while the dialog is up are ignored, so a second dialog
            // never stacks on the first.
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer { loading?.dismiss()
            loading = null
        })
        // The button is half transparent and unclickable whenever the view model reports false.
        viewModel.enableReportButton.observe(this, Observer {
            if (it) {
                binding.checkReportButton.alpha = 1f
                binding.checkReportButton.isEnabled = true
            } else {
                binding.checkReportButton.alpha = 0.5f
                binding.checkReportButton.isEnabled = false
            }
        })

        viewModel.sc = sc
        // The activity needs both the course and the lesson extras; if either is missing, these
        // non-null assertions throw and onCreate fails.
        viewModel.courseId = course?.courseId!!
        viewModel.lessonId = lesson?.id!!
        viewModel.courseNameEN = course?.courseNameEn ?: ""

        // The adapter is only assigned further down in onCreate. This works because LiveData
        // delivers to an observer only once the activity is started, which is after onCreate
        // returns. Each new list replaces all items and redraws the whole list.
        viewModel.homeworkTasksLiveData.observe(this, Observer { tasks ->
            adapter.items = tasks
            adapter.notifyDataSetChanged()
            //首次进入作业页面，弹出引导
            if (!CommonCacheUtil.isShowHomeworkGuideDialog) {
                // The guide flag is set only when the dialog calls back, so until then every new
                // task list may show the guide again. The single instance and the isShowing check
                // keep it to one dialog at a time.
                if (guideDialog == null) {
                    guideDialog = HomeworkGuideDialog {
                        CommonCacheUtil.isShowHomeworkGuideDialog = true
                    }
                }
                if (!guideDialog!!.isShowing) guideDialog!!.show(supportFragmentManager)
            }
        })

        // Starts disabled until the view model's enableReportButton says otherwise.
        binding.checkReportButton.isEnabled = false

        adapter = MultiTypeAdapter()
        adapter.register(HomeworkTask::class.java, HomeworkVB(onItemClick = { goHomeworkPage(it) }))

        binding.homeworkList.adapter = adapter

        binding.checkReportButton.setOnClickListener {
            val host = SettingsCacheUtil.webAppHost
            // With an empty sc the click does nothing.
            if (!TextUtils.isEmpty(sc)) {
                val intent = Intent(this@HomeworkActivity, JsBridgeWebViewActivity::class.java)
                // For example, sc "abc" and lesson 3 give
                // "<host>/homework_report/#/index?sc=abc&less=3". The lesson id is a string, so
                // MessageFormat puts it in as it is.
                intent.putExtra("wvjb_topage", MessageFormat.format("{0}?sc={1}&less={2}", "$host/homework_report/#/index", sc, viewModel.lessonId))
                intent.putExtra("title", "练习报告")
                intent.putExtra("courseNameEn", course?.courseNameEn ?: "")
                intent.putExtra("lessonTitle",  MessageFormat.format("lesson {0}", viewModel.lessonId))
                intent.putExtra("isHomework",  true)
                startActivity(intent)
            }
        }

        fetchData()

        // Tied to this activity's lifecycle. Any Boolean posted under "refresh_homework" reloads
        // the tasks, whatever its value.
        LiveEventBus.get("refresh_homework", Boolean::class.java).observe(this, Observer{
            fetchData()
        })
    }

    /**
     * Looks up the lesson content under the type extra. When the lesson, its content or that key
     * is absent, no request is made and the list keeps its current items. The lesson's page is
     * passed on as it is, possibly null.
     */
    private fun fetchData() {
        val homeworkContents = lesson?.content?.get(type)
        homeworkContents?.let {
            viewModel.getHomeworkTasks(homeworkContents, lesson?.page)
        }
    }

    /**
     * Matches the task type case-insensitively, so "WordDict" and "worddict" both open the word
     * dictation screen, and a type not listed here does nothing. The worddict and exercisetime
     * branches pass only the first page and need a non-empty pageList; the others pass the whole
     * list.
     */
    private fun goHomeworkPage(homeworkTask: HomeworkTask) {
        val courseId = viewModel.courseId
        val lessonId = viewModel.lessonId
        when (homeworkTask.type.lowercase()) {
            "worddict" -> {
                CollectorUtils.onEvent(this, "click_words_exercises")

                val intent = Intent(this, HomeworkWordDictActivity::class.java)
                intent.run {
                    putExtra("homework_data", homeworkTask.pageList[0])
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
            "repeat" -> {
                CollectorUtils.onEvent(this, "click_follow_exercises")

                // A cached repeat summary for this course and lesson overwrites the task's
                // questionIndex, so the repeat screen opens at the cached position. Without a
                // cache, the task's own index is used.
                HomeworkCacheUtil.getHomeworkRepeatSummaryCache(courseId, lessonId)?.run {
                    homeworkTask.questionIndex = this.questionIndex
                }
                val intent = Intent(this, HomeworkRepeatActivity::class.java)
                intent.run {
                    putParcelableArrayListExtra("homework_data", homeworkTask.pageList)
                    putExtra("homework_data_index", homeworkTask.questionIndex)
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
            "recitation" -> {
                CollectorUtils.onEvent(this, "click_reciting_exercises")
                val intent = Intent(this, HomeworkRecitationActivity::class.java)
                intent.run {
                    putParcelableArrayListExtra("homework_data", homeworkTask.pageList)
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
            "exercisetime" -> {
                CollectorUtils.onEvent(this, "click_answer_exercises")
                val intent = Intent(this, HomeworkExerciseActivity::class.java)
                intent.run {
                    putExtra("homework_data", homeworkTask.pageList[0])
                    putExtra("course", course)
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
            "actingtime" -> {
                CollectorUtils.onEvent(this, "click_role_reading_exercises")
                val intent = Intent(this, HomeworkActingActivity::class.java)
                intent.run {
                    putParcelableArrayListExtra("homework_data", homeworkTask.pageList)
                    putExtra("course", course)
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
            "dubbing" -> {
                CollectorUtils.onEvent(this, "click_dubbing_exercises")
                val intent = Intent(this, HomeworkDubbingActivity::class.java)
                intent.run {
                    putParcelableArrayListExtra("homework_data", homeworkTask.pageList)
                    putExtra("course", course)
                    putExtra("courseId", courseId)
                    putExtra("lessonId", lessonId)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Intent extra keys; onCreate reads the sc and course extras through SC and COURSE.
     */
    companion object {
        const val SC = "sc"
        const val COURSE_ID = "courseId"
        const val LESSON_ID = "lessonId"
        const val COURSE = "course"
    }
}
