/*
 * Shows the detail screen of one review lesson, using the course and review objects passed in the
 * launching intent. On create it wires LessonDetailViewModel's toast, loading and lesson-data
 * streams, then requests subtitles and the user's learning data. Each lesson-data result rebuilds
 * the item list from the course logic config and stores `sc` for the report link. Pull-to-refresh
 * and the "refresh_review_lesson_activity" bus event both re-request the data with `false`.
 * Tapping the on-class item resumes from a per-user cache or starts from step zero; tapping the
 * report item opens a web page.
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
import com.zendabex.student.ai.databinding.ActivityLessonReviewDetailBinding
import com.zendabex.student.ai.model.LessonReviewRoadItem
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonStepResp
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.CacheUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.LessonReviewRoadVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.MessageFormat

class LessonReviewDetailActivity : BaseActivity(), OnRefreshListener {

    private val binding: ActivityLessonReviewDetailBinding by binding(R.layout.activity_lesson_review_detail)

    /**
     * Read lazily from the "course" extra; the first read happens in onCreate, so the activity
     * must be started with this extra.
     */
    private val course: Course by lazy {
        intent.getParcelableExtra("course")
    }

    /**
     * Its `type` decides two things: whether mid-review or regular review data is used, and the
     * suffix of the on-class cache key.
     */
    private val review: ReviewContentBean by lazy {
        intent.getParcelableExtra("review")
    }

    /**
     * Used in the fallback title, in the review step navigation and as the `less` parameter of the
     * report URL.
     */
    private val lessonIndex: String? by lazy {
        intent.getStringExtra("lessonIndex")
    }

    private val lessonTitle: String? by lazy {
        intent.getStringExtra("lessonTitle")
    }

    lateinit var viewModel: LessonDetailViewModel

    private var loadingDialog: LoadingDialog? = null

    /**
     * Parsed from the course logic config on the first data update and reused on every later
     * refresh.
     */
    private var configObj: JSONObject? = null

    private var incomeCallDialog: IncomeCallDialog? = null

    /**
     * Replaced on each lesson-data update; while it is empty, tapping the report item does
     * nothing.
     */
    private var sc: String? = null

    /**
     * Makes the status bar transparent and pushes the toolbar down by the status bar height.
     */
    override fun tintStatusBar() {
        ImmersionBar.with(this).run{
            transparentStatusBar()
            titleBarMarginTop(R.id.toolbar)
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model needs `courseId` before the requests at the end of onCreate are made.
        viewModel = getViewModel()
        viewModel.courseId = course.courseId

        viewModel.toastLiveData.observe(this) {
            toast(it)
        }

        // The dialog is created lazily and not shown a second time while it is already visible.
        viewModel.loadingChange.showDialog.observe(this){
            if (loadingDialog == null){
                loadingDialog = LoadingDialog()
            }
            if (loadingDialog!!.isShowing)
                return@observe
            loadingDialog!!.show(supportFragmentManager)
        }

        // Dismissing also ends the refresh animation, so the pull indicator stops even when no
        // lesson data arrives.
        viewModel.loadingChange.dismissDialog.observe(this){
            loadingDialog?.dismiss()
            loadingDialog = null
            binding.refreshLayout.finishRefresh()
        }

        // A null result only stops the refresh; the current list stays as it is.
        viewModel.lessonData.observe(this){
            binding.refreshLayout.finishRefresh()
            it?.let { it1 -> setUpListData(it1) }
        }

        setUpBaseData()
        viewModel.getVideoSubTitle(course.subtitle)
        // The first load passes `true`, while both refresh paths pass `false`.
        viewModel.getUserLearningLesson(true)
    }

    private fun setUpBaseData(){
        binding.setLifecycleOwner(this)
        binding.cover = course.cover
        // For example, a null title with lessonIndex "3" gives "Lesson 3".
        binding.lessonName = if (TextUtils.isEmpty(lessonTitle)) "Lesson $lessonIndex" else lessonTitle
        binding.pageText = "（复习课）"
        binding.courseName = course.courseNameEn
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setEnableLoadMore(false)

        // The view model resolves the video URL first, and the player is then started with that
        // URL and the current subtitle list.
        binding.coverView.setOnClickListener {
            viewModel.getCourseVideo {
                val task = Intent(this@LessonReviewDetailActivity, LessonVideoPlayActivity::class.java).apply {
                    putExtra("video_url", it)
                    putParcelableArrayListExtra("video_subtitle", viewModel.videoSubTitle.value as ArrayList<out Parcelable>?)
                }
                startActivity(task)
            }
        }

        // The event's Boolean payload is ignored; any post triggers a reload.
        LiveEventBus.get("refresh_review_lesson_activity", Boolean::class.java).observe(this){
            viewModel.getUserLearningLesson(false)
        }
    }

    private fun setUpListData(lessonDataResp: LessonDataResp){
        sc = lessonDataResp.sc

        var reviewLessonResp: LessonStepResp? = null

        // A type of "midReview" reads midReviewData, and any other type reads reviewData. A
        // missing map or missing "onClass" entry leaves the value null, and the item is still
        // built with null.
        if ("midReview" == review.type){
            if (lessonDataResp.midReviewData != null && lessonDataResp.midReviewData.containsKey("onClass")){
                reviewLessonResp = lessonDataResp.midReviewData["onClass"]
            }
        }else{
            if (lessonDataResp.reviewData != null && lessonDataResp.reviewData.containsKey("onClass")){
                reviewLessonResp = lessonDataResp.reviewData["onClass"]
            }
        }

        if (configObj == null){
            val courseLogicConfig = ConfigFileUtil.getCourseLogicConfig()
            configObj = JSONObject(courseLogicConfig)
        }
        configObj?.let {
            try {
                val items = ArrayList<LessonReviewRoadItem>()
                // Without a "content" object the method returns and the previous adapter stays in
                // place.
                val content = it.optJSONObject("content") ?: return

                // Item order follows the config's key order. Only "onClass" and "courseReport"
                // keys become items, and each key's string value is used as the item image.
                val keys = content.keys()
                while (keys.hasNext()){
                    val key = keys.next()
                    if (key == "onClass" || key == "courseReport"){
                        val image = content.optString(key)
                        items.add(LessonReviewRoadItem(key, image, reviewLessonResp))
                    }
                }
                // A new adapter is built on every data update, replacing the old one.
                val adapter = MultiTypeAdapter(items)
                adapter.register(LessonReviewRoadVB {
                    SoundPoolManager.play(this, R.raw.click_effect)
                    handleItemClick(it)
                })
                binding.mAdapter = adapter
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Dispatches on the key of the tapped item; unknown keys do nothing.
     */
    private fun handleItemClick(key: String) {
        when(key){
            "onClass"->{
                // With courseId "12" and type "midReview", the key is CACHE_LESSON_ON_CLASS +
                // "12_midReview", stored under the current user id.
                val cacheObj = CacheUtils.getJSONObjectCache(UserCacheUtil.userId, CacheUtils.CACHE_LESSON_ON_CLASS + course.courseId + "_" + review.type)
                // No cache entry, or an empty "step", means no saved progress, so the lesson
                // starts fresh after the incoming-call dialog.
                if (cacheObj == null || TextUtils.isEmpty(cacheObj.optString("step"))){
                    CollectorUtils.onEvent(this, "click_class_overview")
                    // 展示来电dialog
                    if (incomeCallDialog == null){
                        // The dialog is built once. Its callback starts step 0 with 0 coins and no
                        // bundle, but only if the review has a non-null first content entry.
                        incomeCallDialog = IncomeCallDialog(course.teacher){
                            if (review.content != null && review.content.size > 0 && review.content[0] != null){
                                AppUtils.goNextReviewStep(this, lessonIndex, review, 0, course, 0, null)
                            }
                        }
                    }
                    if (incomeCallDialog!!.isShowing())
                        return
                    incomeCallDialog!!.show(supportFragmentManager)
                }else{
                    // A missing "currentStepIndex" gives -1, and then the tap does nothing.
                    val subTypeIndex = cacheObj.optInt("currentStepIndex", -1)
                    val coinCount = cacheObj.optInt("coinCount")
                    val step = cacheObj.optString("step")
                    val bundle = Bundle()
                    if (subTypeIndex != -1){
                        // "exerciseTime" also restores the question position, the gains and the
                        // answers; "actingTime" restores the acting coins; other steps fall
                        // through to the plain resume below.
                        when(step){
                            "exerciseTime"->{
                                val subTypeIndex1 = cacheObj.optInt("subTypeIndex")
                                val questionIndex = cacheObj.optInt("questionIndex")
                                val gainedCoin = cacheObj.optInt("gainedCoin")
                                val gainedStars = cacheObj.optInt("gainedStars")
                                // A missing "answers" object becomes an empty string in the
                                // bundle.
                                val answers = cacheObj.optJSONObject("answers") ?: ""
                                bundle.putInt("subTypeIndex", subTypeIndex1)
                                bundle.putInt("questionIndex", questionIndex)
                                bundle.putInt("gainedCoin", gainedCoin)
                                bundle.putInt("gainedStars", gainedStars)
                                bundle.putString("answers", answers.toString())
                                bundle.putBoolean("isFromCache", true)
                                AppUtils.goNextReviewStep(this, lessonIndex, review, subTypeIndex, course, coinCount, bundle)
                                return
                            }
                            "actingTime"->{
                                val actingGainedCoin = cacheObj.optInt("actingGainedCoin")
                                bundle.putBoolean("isFromCache", true)
                                bundle.putInt("actingGainedCoin", actingGainedCoin)
                                AppUtils.goNextReviewStep(this, lessonIndex, review, subTypeIndex, course, coinCount, bundle)
                                return
                            }
                        }
                        bundle.putBoolean("isFromCache", true)
                        AppUtils.goNextReviewStep(this, lessonIndex, review, subTypeIndex, course, coinCount, bundle)
                    }
                }
            }
            "courseReport"->{
                val host = SettingsCacheUtil.webAppHost
                // The report needs `sc` from the latest lesson data.
                if (!TextUtils.isEmpty(sc)){
                    val isMidReview = "midReview" == review.type
                    val task = Intent(this, JsBridgeWebViewActivity::class.java).apply {
                        // type is 2 for mid-review and 1 otherwise. For example, sc "abc", index
                        // "3" and a mid-review give host +
                        // "/introduce/report/#/index?sc=abc&less=3&type=2&lessonName=…"; a null
                        // title is formatted as "null".
                        putExtra("wvjb_topage", MessageFormat.format("{0}?sc={1}&less={2}&type={3}&lessonName={4}", host+"/introduce/report/#/index", sc, lessonIndex, if (isMidReview) 2 else 1, lessonTitle))
                        putExtra("title", getString(R.string.activity_lesson_onclass_report_title))
                        putExtra("courseNameEn", course.courseNameEn)
                        putExtra("lessonTitle", lessonTitle)
                    }
                    startActivity(task)
                }
            }
        }
    }

    /**
     * Reloads learning data without the first-load flag, and the refresh ends when data arrives or
     * loading is dismissed.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getUserLearningLesson(false)
    }

}
