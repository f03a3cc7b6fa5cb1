/*
 * Builds the home screen: a banner, a card for the current course or a free-lesson prompt, and a
 * list of recommended course goods, all filled from a MainViewModel shared with the host activity.
 * Loading starts in lazyInit and later comes from pull-to-refresh or bus events, always through
 * fetchData. The view model then emits homeData, courseProgressData and a dismiss signal, and the
 * observers set up in onCreateView turn these into view changes. The current-course card joins two
 * config strings from ConfigFileUtil, a level list and a course map keyed by course id, with the
 * view model's current-learn record. Taps that open course screens first check
 * UserCacheUtil.isLogin and send logged-out users to AuthActivity.
 */
package com.zendabex.student.ai.view.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentHomeBinding
import com.zendabex.student.ai.model.BannerResp
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.model.CourseResp
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCheck
import com.zendabex.student.ai.mvp.model.entity.CourseCollection
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.MainBannerAdapter
import com.zendabex.student.ai.view.adapter.RecommendCourseGoodVB
import com.zendabex.student.ai.view.ui.auth.AuthActivity
import com.zendabex.student.ai.view.ui.course.CourseDetailActivity
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity
import com.rubensousa.decorator.LinearMarginDecoration
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import java.text.MessageFormat
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * binding and mainViewModel are lateinit and are assigned at the start of onCreateView, before any
 * observer, listener or helper here registers or reads them.
 */
class HomeFragment : DatabindingFragment() {
    private lateinit var binding: FragmentHomeBinding
    private lateinit var mainViewModel: MainViewModel
    /**
     * Holds only CourseGoodResp items, the one type registered with it below; its items are
     * replaced as a whole whenever a homeData emission carries a recommend list.
     */
    val recommendCourseAdapter = MultiTypeAdapter()
    /**
     * One Gson instance serves both kinds of config parse: the level list and single Course
     * objects.
     */
    private val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentHomeBinding>(
            inflater,
            R.layout.fragment_home,
            container,
            false
        )
        // getSharedViewModel takes the view model from the host activity's scope, so this fragment
        // reads the same homeData, courseProgressData and currentLearnResp held at that scope.
        mainViewModel = getSharedViewModel()

        // Any dismissal of the loading dialog also ends the pull-to-refresh animation, so a reload
        // started from the refresh header stops spinning when the view model signals it is done.
        mainViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner, Observer {
            binding.refreshLayout.finishRefresh()
        })

        mainViewModel.homeData.observe(viewLifecycleOwner, Observer { homeResp ->
            setBanner(homeResp.banner)

            // Three cases pick the top section. A paid user (isPaid == 1) sees the current-course
            // card. Otherwise a positive free count shows the free-lesson prompt, e.g. free = 3
            // gives 叮！送你3节免费课程. A free count of zero or less hides both sections, and a missing
            // user falls through to the free-count checks.
            if (homeResp.user != null && homeResp.user?.isPaid == 1) {
                binding.currentLearnSection.visibility = View.VISIBLE
                binding.hotActivitySection.visibility = View.GONE
            } else {
                if (homeResp.free > 0) {
                    binding.currentLearnSection.visibility = View.GONE
                    binding.hotActivitySection.visibility = View.VISIBLE
                    binding.freeLessonCount.text =
                        MessageFormat.format("叮！送你{0}节免费课程", homeResp.free)
                } else {
                    binding.currentLearnSection.visibility = View.GONE
                    binding.hotActivitySection.visibility = View.GONE
                }
            }

            // A null recommend list leaves the adapter's previous items on screen; a non-null one,
            // even an empty one, replaces them and redraws the whole list.
            homeResp.recommend?.let {
                recommendCourseAdapter.items = it
                recommendCourseAdapter.notifyDataSetChanged()
            }

        })
        // Each progress map rebuilds the current-course card, and buildCurrentCourse pairs it with
        // currentLearnResp as that value stands at this moment.
        mainViewModel.courseProgressData.observe(viewLifecycleOwner, Observer { data ->
            buildCurrentCourse(data)
        })
        setClickEventListener()

        // Pull-to-refresh reloads without the loading dialog; the refresh header is the indicator,
        // and the dismissDialog observer above ends it.
        binding.refreshLayout.setOnRefreshListener {
            fetchData(false)
        }
        binding.refreshLayout.setEnableLoadMore(false)

        binding.recommendCourseList.addItemDecoration(
            LinearMarginDecoration.createVertical(dimen2px(R.dimen.dp_14))
        )
        // The click handler receives the tapped CourseGoodResp. Login is checked at tap time, so a
        // user who logs in later goes straight to CourseDetailActivity with the item under the
        // good extra.
        recommendCourseAdapter.register(
            CourseGoodResp::class.java,
            RecommendCourseGoodVB {
                if (UserCacheUtil.isLogin) {
                    val intent = Intent(requireContext(), CourseDetailActivity::class.java)
                    intent.putExtra("good", it)
                    startActivity(intent)
                } else {
                    startActivity(Intent(requireContext(), AuthActivity::class.java))
                }
            }
        )
        binding.recommendCourseList.adapter = recommendCourseAdapter

        // The Boolean payloads of these four bus events are ignored; only the arrival of an event
        // matters, and each one ends in a reload without the loading dialog.
        LiveEventBus.get("update_user_info", Boolean::class.java).observe(this, { success ->
            fetchData(false)
        })
        LiveEventBus.get("refresh_home_fragment", Boolean::class.java).observe(this, { refresh ->
            fetchData(false)
        })
        // A forced logout also calls AppManager.killAll with MainActivity's class and asks the
        // view model for its other-login toast before reloading.
        LiveEventBus.get("user_force_logout", Boolean::class.java).observe(this, { success ->
            AppManager.killAll(MainActivity::class.java)
            mainViewModel.getOtherLoginToast()
            fetchData(false)
        })
        LiveEventBus.get("user_logout", Boolean::class.java).observe(this, { success ->
            fetchData(false)
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar is made transparent again each time this
        // fragment returns to the foreground.
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun lazyInit() {
        // The first load shows the loading dialog; every later reload from this class passes
        // false.
        fetchData(true)
    }

    /**
     * Single entry point for reloading; results come back only through the observers registered in
     * onCreateView, not as a return value.
     */
    private fun fetchData(showLoading: Boolean) {
        mainViewModel.getHomeData(showLoading)
    }

    private fun setClickEventListener() {
        // Login is checked when the button is tapped, not when the listener is set.
        binding.btnMoreCourse.setOnClickListener {
            if (UserCacheUtil.isLogin) {
                startActivity(Intent(context, CourseGoodsActivity::class.java))
            } else {
                startActivity(Intent(context, AuthActivity::class.java))
            }

        }
        binding.buttonGoFreeLesson.setOnClickListener {
            if (UserCacheUtil.isLogin) {
                val courseCollectionConfig: String? = ConfigFileUtil.getCourseCollectionConfig()
                val courseMapConfig: String? = ConfigFileUtil.getCourseMapConfig()

                // Both config strings must be non-empty, or the tap does nothing. If the parsed
                // level list is non-empty, the tap opens the first course of the first level, with
                // its Course looked up in the course map by that entry's courseId.
                if (!TextUtils.isEmpty(courseCollectionConfig) && !TextUtils.isEmpty(courseMapConfig)) {
                    val list: List<CourseCollection> =
                        gson.fromJson(
                            courseCollectionConfig,
                            object : TypeToken<List<CourseCollection?>?>() {}.type
                        )

                    if (list.isNotEmpty()) {
                        // A JSONException, thrown here when the course map string is not a valid
                        // JSON object, is printed and the tap opens nothing.
                        try {
                            val courseJson =
                                JSONObject(courseMapConfig)
                            val courseCheck = list[0].list!![0]
                            val course: Course =
                                gson.fromJson(
                                    courseJson.optJSONObject(courseCheck.courseId).toString(),
                                    Course::class.java
                                )
                            val intent = Intent(context, LessonListActivity::class.java)
                            intent.putExtra("fromHome", true)
                            intent.putExtra("course", course)
                            intent.putExtra("courseCheck", courseCheck)
                            startActivity(intent)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

            } else {
                startActivity(Intent(context, AuthActivity::class.java))
            }
        }
    }

    /**
     * A null banner, or a banner with a null list, leaves the banner view untouched. Otherwise
     * each call installs a new adapter, indicator and page transformer, ties the banner to this
     * fragment's lifecycle and starts it.
     */
    fun setBanner(bannerData: BannerResp?) {
        bannerData?.let {
            if (it.list != null) {
                binding.banner.apply {
                    setAdapter(MainBannerAdapter(it.list!!))
                    addBannerLifecycleObserver(this@HomeFragment)
                        .setIndicator(RectangleIndicator(requireContext()))
                        .setPageTransformer(AlphaPageTransformer())
                    start()
                }
            }

        }
    }

    /**
     * Starts from defaults (first level, its first course, lesson 1) and overrides them from
     * currentLearnResp when present; the early returns leave the card showing what it showed
     * before. Example: currentLearn has level 2, courseId c7 and an empty nextLesson, and
     * list[1].list holds c7 as its third entry. courseCheck then becomes that entry, level becomes
     * list[1].level, and the card reads that level followed by - lesson 1.
     */
    fun buildCurrentCourse(userDataObj: Map<String, CourseResp>) {
        val courseCollectionConfig: String? = ConfigFileUtil.getCourseCollectionConfig()
        val courseMapConfig: String? = ConfigFileUtil.getCourseMapConfig()

        if (!TextUtils.isEmpty(courseCollectionConfig) && !TextUtils.isEmpty(courseMapConfig)) {
            val list: List<CourseCollection> =
                gson.fromJson(
                    courseCollectionConfig,
                    object : TypeToken<List<CourseCollection?>?>() {}.type
                )

            try {
                // Defaults: first course of the first level
                var level = list[0].level
                val courseJson =
                    JSONObject(courseMapConfig)
                var courseCheck = list[0].list!![0]
                var currentCourse: Course = gson.fromJson(
                    courseJson.optJSONObject(courseCheck.courseId).toString(),
                    Course::class.java
                )
                var lessonString = "lesson 1"

                // Read as a snapshot, not observed; if currentLearnResp holds no value when
                // progress data arrives, the card keeps the defaults.
                val currentLearn = mainViewModel.currentLearnResp.value

                if (currentLearn != null) {

                    // levelIndex is 1-based: level 1 reads list[0], level 2 reads list[1]. A value
                    // of 0, or one above the configured level count, leaves the card as it is.
                    val levelIndex = currentLearn.level
                    val courseId = currentLearn.courseId

                    // An empty or null nextLesson falls back to lesson 1.
                    lessonString = if (!TextUtils.isEmpty(currentLearn.nextLesson)) {
                        currentLearn.nextLesson!!
                    } else {
                        "lesson 1"
                    }

                    //获取课程配置文件中当前的 course 的信息
                    currentCourse = gson.fromJson(
                        courseJson.optJSONObject(courseId)?.toString() ?: return,
                        Course::class.java
                    )

                    // With an empty map, userData is not touched. With a non-empty one, userData
                    // is set to the entry for courseId, which is null when the map has no such
                    // key.
                    if (!userDataObj.isEmpty()) {
                        //获取服务器中传入来的个人学习进度中的属于该课程的数据 chapterId 等等，无前端变量
                        userDataObj[courseId].let {
                            currentCourse.userData = it
                        }
                    }

                    //index==0 就是 level1， index == 1 就是 level2 以此类推
                    val courseByLevel =
                        list.getOrNull(levelIndex - 1) ?: return //配置文件中没有 id 只可能是取当前的 level 等于 levelIndex
                    // If no entry in the chosen level matches courseId, courseCheck keeps the
                    // first course of the first level, while currentCourse and level still come
                    // from currentLearn.
                    for (index in courseByLevel.list!!.indices) {
                        if (courseId == courseByLevel.list!![index].courseId) {
                            courseCheck = courseByLevel.list!![index]
                            break
                        }
                    }
                    // The label's level text comes from the configured entry for that level, not
                    // from the number in currentLearn.
                    level = courseByLevel.level

                } else {
                    // Same values as the defaults above, set again explicitly; currentCourse stays
                    // the first course of the first level.
                    val levelCheck =
                        list[0] // 如果当前 currentLearn 没有状态， 那么以 courseCollectConfig 的配置文件安排
                    courseCheck = levelCheck.list!![0]
                    lessonString = "lesson 1"
                }

                // Reached only when no early return fired; a JSONException from an invalid course
                // map skips the card update.
                setCurrentCourseInfo(level, currentCourse, courseCheck, lessonString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Writes the card views and rebinds the card tap. The click lambda captures this currentCourse
     * and courseCheck, so each rebuild replaces what the card opens.
     */
    private fun setCurrentCourseInfo(
        level: String,
        currentCourse: Course,
        courseCheck: CourseCheck,
        lessonString: String
    ) {
        binding.courseCover.loadImage(currentCourse.cover)
        binding.courseLevelAndLesson.text =
            MessageFormat.format("{0} - {1}", level, lessonString)
        binding.courseNameCn.text = currentCourse.courseName
        binding.courseName.text = currentCourse.courseNameEn
        // With no teacher, the avatar, name and title views keep their previous contents; an empty
        // avatar URL shows the default avatar directly.
        currentCourse.teacher?.let { teacher ->
            if (TextUtils.isEmpty(teacher.avatar)) {
                binding.teacherAvatar.setImageResource(R.mipmap.avatar_default)
            } else {
                binding.teacherAvatar.loadImage(
                    teacher.avatar,
                    R.mipmap.avatar_default
                )
            }
            binding.teacherName.text = teacher.name
            binding.teacherLabel.text = teacher.title
        }

        // Login is checked on tap. A logged-in user opens LessonListActivity with fromHome set,
        // with the same extras the free-lesson button sends.
        binding.currentCard.setOnClickListener {
            if (!UserCacheUtil.isLogin) {
                startActivity(Intent(context, AuthActivity::class.java))
            } else {
                val intent =
                    Intent(context, LessonListActivity::class.java)
                intent.putExtra("fromHome", true)
                intent.putExtra("course", currentCourse)
                intent.putExtra("courseCheck", courseCheck)
                startActivity(intent)
            }
        }
    }
}
