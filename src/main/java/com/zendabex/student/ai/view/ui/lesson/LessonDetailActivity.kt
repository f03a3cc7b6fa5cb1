/*
 * Shows one lesson's detail screen: a header built from the Course and Lesson passed in the
 * intent, and a list of lesson steps built from a JSON course config, each step carrying this
 * lesson's learning record. onCreate subscribes to the view model's LiveData for toasts, the
 * loading dialog and lesson data, then fills the header and asks for subtitles and learning data.
 * Each lessonData emission rebuilds the list through setUpListData, which also stores the sc value
 * that the homework and report steps need. Taps reach handleItemClick, which opens the preview,
 * class, homework or report screen; the class step resumes from cached progress or else shows an
 * incoming-call dialog. Pull-to-refresh and the "refresh_lesson_activity" bus event both request
 * learning data again with false.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityLessonDetailBinding
import com.zendabex.student.ai.model.LessonRoadItem
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.mvp.model.entity.LessonContent
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.CacheUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.LessonRoadVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.homework.HomeworkActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.MessageFormat

class LessonDetailActivity : BaseActivity(), OnRefreshListener {

    private val binding: ActivityLessonDetailBinding by binding<ActivityLessonDetailBinding>(R.layout.activity_lesson_detail)

    /**
     * Read from the intent on first access, which happens in onCreate; the rest of the screen
     * treats this extra as present.
     */
    private val course: Course by lazy {
        intent.getParcelableExtra<Course>("course")
    }

    private val lesson: Lesson by lazy {
        intent.getParcelableExtra<Lesson>("lesson")
    }

    private val lessonTitle: String? by lazy {
        intent.getStringExtra("lessonTitle")
    }

    /**
     * Parsed from the course logic config on the first data emission, then reused on every
     * refresh.
     */
    private var configObj: JSONObject? = null
    private lateinit var viewModel: LessonDetailViewModel

    private var incomeCallDialog: IncomeCallDialog? = null
    private  var loadingDialog:LoadingDialog?=null
    /**
     * Stays null until a LessonDataResp with lessonData arrives; the report step only opens once
     * it is non-empty, and homework receives it as it stands.
     */
    private var sc: String? = null

    /**
     * Makes the status bar transparent and pushes the toolbar down by the status bar height so it
     * does not sit under it.
     */
    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .apply {
                transparentStatusBar()
                titleBarMarginTop(R.id.toolbar)
                init()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // courseId must be set before the subtitle and learning-data requests at the end of
        // onCreate run.
        viewModel = getViewModel<LessonDetailViewModel>()
        viewModel.apply {
            courseId = course.courseId
            toastLiveData.observe(this@LessonDetailActivity) {
                toast(it)
            }
            // One dialog instance is created lazily, and a show event is ignored while it is
            // already showing, so repeated loading events never stack dialogs.
            loadingChange.showDialog.observe(this@LessonDetailActivity){
                if(loadingDialog==null){
                    loadingDialog= LoadingDialog()
                }
                if(loadingDialog?.isShowing==true){
                    return@observe
                }
                loadingDialog?.show(supportFragmentManager)
            }
            // Dropping the reference means the next show event builds a fresh dialog; the refresh
            // is finished here too, so the pull-down spinner also stops on paths that never emit
            // lessonData.
            loadingChange.dismissDialog.observe(this@LessonDetailActivity){
                loadingDialog?.dismiss()
                loadingDialog=null
                binding.refreshLayout.finishRefresh()
            }
        }

        // A null emission only ends the refresh and leaves the current list in place.
        viewModel.lessonData.observe(this) {
            binding.refreshLayout.finishRefresh()
            it?.run {
                setUpListData(this)
            }
        }

        // Runs before the requests below so the binding, the refresh listener and the cover click
        // are ready when data comes back.
        setUpBaseData()

        // 获取字幕数据
        viewModel.getVideoSubTitle(course.subtitle)

        // 获取用户数据
        viewModel.getUserLearningLesson(true)
    }

    private fun setUpBaseData() {
        val page = lesson.page
        // Only the first and last pages are shown, for example pages [3, 4, 5] give "（P3 - P5）"
        // and a single page [7] gives "（P7）".
        val pages = if (page.size > 1) {
            MessageFormat.format("（P{0} - P{1}）", page[0], page[page.size - 1])
        } else {
            MessageFormat.format("（P{0}）", page[0])
        }

        binding.apply {
            lifecycleOwner = this@LessonDetailActivity
            cover = course.cover
            lessonName = lessonTitle
            pageText = pages
            courseName = course.courseNameEn
            wordNumber = lesson.wordCount
            sentenceNumber = lesson.sentenceCount

            // 下拉刷新
            refreshLayout.setOnRefreshListener(this@LessonDetailActivity)

            // 关闭上拉加载功能
            refreshLayout.setEnableLoadMore(false)
        }

        binding.coverView.setOnClickListener {
            // The view model hands the video URL to this callback; the subtitles requested in
            // onCreate go along as the list in videoSubTitle, and that list may still be null if
            // they have not loaded yet.
            viewModel.getCourseVideo {
                // 播放视频
                startActivity(Intent(this@LessonDetailActivity, LessonVideoPlayActivity::class.java).apply {
                    putExtra("video_url", it)
                    putParcelableArrayListExtra("video_subtitle", viewModel.videoSubTitle.value as ArrayList<Parcelable>?)
                })
            }
        }

        // 监听刷新页面
        LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).observe(this) {
            // The observer is bound to this activity's lifecycle, so bus events only reload data
            // while the screen is alive.
            viewModel.getUserLearningLesson(false)
        }
    }

    /**
     * Rebuilds the step list from the config and from this lesson's learning record, which is
     * looked up by lesson.id in the response map.
     */
    private fun setUpListData(lessonDataResp: LessonDataResp) {
        var lessonResp: LessonResp? = null
        lessonDataResp.run {
            // When lessonData is null, lessonResp stays null and sc keeps whatever value it
            // already had.
            if (this@run.lessonData != null) {
                lessonResp = this@run.lessonData[lesson.id]
                this@LessonDetailActivity.sc = this@run.sc
            }
        }

        if (configObj == null) {
            configObj = JSONObject(ConfigFileUtil.getCourseLogicConfig())
        }

        configObj?.apply {
            try {
                val arrayList = arrayListOf<LessonRoadItem>()

                // With no "content" object in the config, the method returns and the current
                // adapter stays as it is.
                val contentObj = optJSONObject("content") ?: return

                // Each content key and its string value become one item, in the order keys()
                // yields them, and every item shares the same lessonResp.
                contentObj.keys().forEach {
                    val titleStr = contentObj.optString(it)
                    arrayList.add(LessonRoadItem(it, titleStr, lessonResp))
                }

                // A new adapter replaces the old one on every emission, so the click handler
                // always sees the current list.
                MultiTypeAdapter(arrayList).apply {
                    register(LessonRoadVB{
                        SoundPoolManager.play(this@LessonDetailActivity, R.raw.click_effect)
                        handleItemClick(it)
                    })
                    binding.mAdapter = this
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Routes a tapped step by its type key; types not listed fall through to the empty else branch
     * and do nothing.
     */
    private fun handleItemClick(type: String) {
        when (type) {
            // 预习
            "preview" -> {
                CollectorUtils.onEvent(this, "click_preview_overview")
                // 需要跳到对应的预习页
                // 获取预习的 cache 可能为空
                val cacheObject = CacheUtils.getJSONObjectCache(UserCacheUtil.userId, "${CacheUtils.CACHE_LESSON_PREVIEW}" +
                        "${course.courseId}_" +
                        "${lesson.id}",
                )

                if(cacheObject?.length()?:0>0){
                    startActivity(Intent(this, LessonPreviewWordActivity::class.java).apply {
                        putExtra("course", course)
                        putExtra("lesson", lesson)
                        putExtra("type", type)
                    })
                }else{
                    startActivity(Intent(this, LessonPreviewVideoActivity::class.java).apply {
                        putExtra("course", course)
                        putExtra("lesson", lesson)
                        putExtra("type", type)
                    })
                }
            }
            // 上课 -> 需要跳转到缓存中 -step 对应的界面
            // 获取上课的缓存 -> 跳转到对应的界面
            "onClass" -> {
                // The key has the same courseId_lessonId shape as the preview cache, but with the
                // on-class prefix.
                val cacheObject = CacheUtils.getJSONObjectCache(UserCacheUtil.userId, "${CacheUtils.CACHE_LESSON_ON_CLASS}" +
                        "${course.courseId}_" +
                        "${lesson.id}")

                // 缓存中是否有进度
                if(cacheObject!=null&&!TextUtils.isEmpty(cacheObject.optString("step"))){
                    // A missing index reads as -1, and in that case nothing is launched and no
                    // dialog is shown, so the tap has no visible effect.
                    val index = cacheObject.optInt("lessonStepIndex", -1)
                    val coinCount = cacheObject.optInt("coinCount")
                    val step=cacheObject.optString("step")
                    val saveBundle=Bundle()
                    if (index != -1) {
                        // Each branch copies the fields its step needs to resume into the bundle,
                        // and every branch marks it with isFromCache set to true.
                        when(step){
                            // 练习
                            "exerciseTime"->{
                                // 题目类型
                                val questionType=cacheObject.optString("questionType")
                                // 题目题号
                                val questionIndex=cacheObject.optInt("questionIndex")
                                // cacheIndex
                                val cacheIndex=cacheObject.optInt("cacheIndex")
                                // 练习 -> 已获得金币
                                val gainedCoin=cacheObject.optInt("gainedCoin")
                                // 练习 -> 已获得星星
                                val gainedStars=cacheObject.optInt("gainedStars")
                                // 练习 -> 对话
                                val talk=cacheObject.optInt("talk")
                                // 练习 -> 交互
                                val interactive=cacheObject.optInt("interactive")
                                // 答案
                                val answers=cacheObject.optJSONObject("answers")?:""
                                // When "answers" is missing, an empty string is stored; otherwise
                                // the JSON object is passed along as text.
                                saveBundle.apply {
                                    putString("questionType",questionType)
                                    putInt("questionIndex",questionIndex)
                                    putInt("cacheIndex",cacheIndex)
                                    putInt("gainedCoin",gainedCoin)
                                    putInt("gainedStars",gainedStars)
                                    putInt("talk",talk)
                                    putInt("interactive",interactive)
                                    putString("answers",answers.toString())
                                    putBoolean("isFromCache",true)
                                }
                            }
                            // 阅读
                            "readingTime"->{
                                val subType=cacheObject.optString("subType")
                                val subTypeIndex=cacheObject.optInt("subTypeIndex")
                                val readingGainedCoin=cacheObject.optInt("readingGainedCoin")
                                val talkCount=cacheObject.optInt("talk")
                                val interactiveCount=cacheObject.optInt("interactive")
                                saveBundle.apply {
                                    putString("subType",subType)
                                    putInt("subTypeIndex",subTypeIndex)
                                    putInt("readingGainedCoin",readingGainedCoin)
                                    putInt("talk",talkCount)
                                    putInt("interactive",interactiveCount)
                                    putBoolean("isFromCache",true)
                                }
                            }
                            // 情景剧已获得的金币
                            "actingTime"->{
                                val actingGainedCoin=cacheObject.optInt("actingGainedCoin")
                                saveBundle.apply {
                                    putBoolean("isFromCache",true)
                                    putInt("actingGainedCoin",actingGainedCoin)
                                }
                            }
                            else->saveBundle.run { putBoolean("isFromCache",true) }
                        }
                        // Resumes at the cached step name and index, carrying the cached coin
                        // count and the step-specific bundle.
                        AppUtils.goNextClassStep(this, step, index, course, lesson, coinCount, saveBundle)
                    }
                }else{
                    // 无进度时弹出来电对话框开始上课
                    CollectorUtils.onEvent(this, "click_class_overview")
                    if (null == incomeCallDialog) {
                        // The dialog and its callback are built once and reused on later taps; the
                        // callback starts at the first entry of the lesson content list for this
                        // type, with index 0, zero coins and no bundle.
                        incomeCallDialog = IncomeCallDialog(course.teacher){
                            // 开始上课
                            val obj=lesson.content[type] as ArrayList<LessonContent>?
                            if (obj?.isNotEmpty() ==true) {
                                obj[0]?.let { content ->
                                    AppUtils.goNextClassStep(this, content.name, 0, course, lesson, 0,null)
                                }
                            }
                        }
                    }

                    // Prevents a second show while the dialog is already on screen.
                    if (incomeCallDialog?.isShowing() == true) return

                    incomeCallDialog?.show(supportFragmentManager)
                }
            }
            // 配套练习
            "homework" -> {
                CollectorUtils.onEvent(this, "click_exercises_overview")
                // 跳入配套练习界面
                startActivity(Intent(this, HomeworkActivity::class.java).apply {
                    putExtra("course", course)
                    putExtra("lesson", lesson)
                    putExtra("type", type)
                    // sc is passed even while it is still null, before the first data emission.
                    putExtra("sc", sc)
                })
            }
            // 课程报告
            "courseReport" -> {
                CollectorUtils.onEvent(this, "report_overview")
                // Without sc the report cannot be addressed, so the tap only records the event.
                if (!TextUtils.isEmpty(sc)) {
                    // 跳入课程报告页面
                    startActivity(Intent(this, JsBridgeWebViewActivity::class.java).apply {
                        // The URL is built from the web host, sc and lesson id; for host H, sc
                        // "abc" and lesson 5 it is
                        // "H/introduce/report/#/index?sc=abc&less=5&type=0".
                        putExtra("wvjb_topage",
                            MessageFormat.format("{0}?sc={1}&less={2}&type=0", "${SettingsCacheUtil.webAppHost}/introduce/report/#/index",
                                sc, lesson?.id))
                        putExtra("title", getString(R.string.activity_lesson_onclass_report_title))
                        putExtra("courseNameEn", course.courseNameEn)
                        putExtra("lessonTitle", MessageFormat.format("lesson {0}", lesson?.id))
                    })
                }
            }
            else -> {}
        }
    }


    /**
     * Same reload as the bus event, and the spinner is stopped when lessonData or dismissDialog
     * emits.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getUserLearningLesson(false)
    }
}
