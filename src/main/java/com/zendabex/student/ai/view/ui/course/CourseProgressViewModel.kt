/*
 * Builds the in-progress and completed course lists for the UI. Two local config files are parsed
 * once each on the IO dispatcher and cached as maps keyed by course id. `start` then fetches the
 * user's progress from `CourseRepository` and joins each entry with both maps. It splits the
 * entries by comparing lessons done with the course's lesson count. Results, errors and the
 * loading dialog are reported through LiveData.
 */
package com.zendabex.student.ai.view.ui.course

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.model.CourseProgress
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCheck
import com.zendabex.student.ai.mvp.model.entity.CourseCollection
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.CourseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class CourseProgressViewModel(
    private val courseRepository: CourseRepository
) : BaseViewModel() {

    val toastLiveData: MutableLiveData<String> = MutableLiveData()

    val progressList: MutableLiveData<List<CourseProgress>> = MutableLiveData()

    val finishList: MutableLiveData<List<CourseProgress>> = MutableLiveData()

    private val gson: Gson by inject(Gson::class.java)

    /**
     * Cache for `getCourseMap`; it stays null while the config is empty or unreadable, so each
     * later call tries to parse again.
     */
    private var courseMap: HashMap<String, Course>? = null

    /**
     * Returns the cached map without switching threads once it is set; otherwise it parses the
     * course map config on `Dispatchers.IO`.
     */
    suspend fun getCourseMap(): HashMap<String, Course>? {
        if (courseMap != null) {
            return courseMap
        }
        return withContext(Dispatchers.IO) {
            try {

                val jsonObject = JSONObject(ConfigFileUtil.getCourseMapConfig())
                // An empty JSON object leaves the cache null, which `start` treats as missing
                // config.
                if (jsonObject.length() > 0) {

                    courseMap = HashMap()

                    val keys: MutableIterator<String> = jsonObject.keys()

                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Each top-level key is used as the course id and its object value is
                        // parsed as a `Course`. A non-object value makes `optJSONObject` return
                        // null, and the `!!` throws into the catch below.
                        val value: Course = gson.fromJson(
                            jsonObject.optJSONObject(key)!!.toString(),
                            Course::class.java
                        )

                        courseMap!!.put(key, value)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            courseMap
        }
    }

    /**
     * Cache for `getCourseCheckMap`, keyed by `courseId` across every collection in the config.
     */
    private var courseCheckMap: HashMap<String, CourseCheck>? = null

    suspend fun getCourseCheckMap(): Map<String, CourseCheck>? {
        if (courseCheckMap != null) {
            return courseCheckMap
        }

        return withContext(Dispatchers.IO) {

            try {
                val file = ConfigFileUtil.getCourseCollectionConfig()
                val courseCheckdata: List<CourseCollection>? = gson.fromJson(
                    file,
                    object : TypeToken<List<CourseCollection>>() {}.type
                )

                // A null or empty collection list leaves the cache null, so `start` posts empty
                // lists.
                if (!courseCheckdata.isNullOrEmpty()) {
                    courseCheckMap = HashMap()
                    // Flattens each collection's nested list into one map; if a `courseId` appears
                    // twice, the later entry overwrites the earlier one.
                    courseCheckdata.forEach { course ->
                        course.list.forEach { it: CourseCheck ->
                            courseCheckMap!!.put(it.courseId!!, it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            courseCheckMap
        }
    }

    fun start(showLoading: Boolean) {
        viewModelScope.launch {

            if (showLoading) {
                // Posts are used rather than direct sets, so the dialog updates even though this
                // coroutine also resumes after IO work.
                loadingChange.showDialog.postValue("")
            }
            // 配置数据缺失时返回空列表
            val courseMap = getCourseMap()
            val courseCheckMap = getCourseCheckMap()
            // Both maps are needed to build a `CourseProgress`, so if either is missing both lists
            // are cleared and the repository is never called.
            if (courseMap == null || courseCheckMap == null) {
                if (showLoading) {
                    loadingChange.dismissDialog.postValue(true)
                }
                progressList.postValue(emptyList())
                finishList.postValue(emptyList())
                return@launch
            }

            // `runCatching` turns a failed repository call into a `Result`, which is handled by
            // the error branch at the end.
            val result = kotlin.runCatching {
                courseRepository.getMyCourseProgress()
            }

            if (result.isSuccess) {
                result.getOrThrow().let {
                    if (showLoading) {
                        loadingChange.dismissDialog.postValue(true)
                    }

                    val inProgressList = mutableListOf<CourseProgress>()
                    val completedList = mutableListOf<CourseProgress>()

                    val resp = it.result
                    if (resp != null) {
                        val lastCourse = resp.last
                        val course = resp.course

                        if (course?.isNotEmpty() == true) {
                            // The last-studied course is added first so it heads the in-progress
                            // list, but only when its id is non-empty and known to both config
                            // maps.
                            if (!TextUtils.isEmpty(lastCourse) && courseMap[lastCourse] != null && courseCheckMap[lastCourse] != null) {
                                // `course` maps each course id to a map of counters; a missing
                                // entry or a missing "lessonCount" counts as 0 lessons done.
                                val doneNum = course[lastCourse]?.get("lessonCount") ?: 0L
                                // The last-studied course goes into the in-progress list when both
                                // config maps know it, even when all its lessons are done, and
                                // carries no doneTime.
                                val courseProgress = CourseProgress(
                                    lastCourse!!,
                                    courseCheck = courseCheckMap[lastCourse]!!,
                                    course = courseMap[lastCourse]!!,
                                    progress = doneNum.toInt()
                                )
                                inProgressList.add(courseProgress)
                            }

                            // The last-studied course was handled above, so it is skipped
                            // here; any other key missing from either config map is skipped
                            // too.
                            course.forEach { (k, v) ->
                                if (k != lastCourse && courseMap[k] != null && courseCheckMap[k] != null) {
                                    val courseInfo = courseMap[k]!!
                                    val doneNum = v?.get("lessonCount") ?: 0L
                                    val doneTime = v?.get("doneTime") ?: 0L
                                    val courseProgress = CourseProgress(
                                        k,
                                        courseCheck = courseCheckMap[k]!!,
                                        course = courseMap[k]!!,
                                        progress = doneNum.toInt(),
                                        doneTime = doneTime
                                    )
                                    // Example: a course with lessonCount 12 and 12 lessons done
                                    // goes to completed; 7 done, or any other count, stays in
                                    // progress.
                                    if (doneNum == courseInfo.lessonCount.toLong()) {
                                        completedList.add(courseProgress)
                                    } else {
                                        inProgressList.add(courseProgress)
                                    }
                                }
                            }

                            // Completed courses are sorted by `doneTime` ascending, oldest first;
                            // entries without a `doneTime` use 0 and sort to the front.
                            if (completedList.size > 0) {
                                if (completedList.size > 1) {
                                    completedList.sortBy { it.doneTime }
                                }
                            }
                        }
                    }
                    // Both lists are posted even when the response has no result or no courses, so
                    // observers receive empty lists rather than stale data.
                    progressList.postValue(inProgressList)
                    finishList.postValue(completedList)
                }
            }
            // On failure the lists are left unchanged. A toast is posted only when
            // `ExceptionHandler` returns a non-null message.
            result.exceptionOrNull()?.let {

                if (showLoading) {
                    loadingChange.dismissDialog.postValue(true)
                }
                val errorMsg = ExceptionHandler.handleException(it)
                errorMsg.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }
}
