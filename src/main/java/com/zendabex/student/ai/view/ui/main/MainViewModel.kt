/*
 * Builds the course level list from two local config files and merges it with the user's progress
 * from the server. It also brings the cached config files up to date before loading the home page,
 * and loads user info, another-login notice and a new-achievement flag. Results go out through
 * LiveData fields, and every error text goes to toastLiveData. The parsed course configs are kept
 * in courseCollections and courseMapObj after the first successful parse, and courseIdAndIndex is
 * rebuilt alongside the level list. The loading dialog is opened and dismissed through
 * loadingChange, and each path that opens it posts a dismiss when it ends, whether it succeeds or
 * fails.
 */
package com.zendabex.student.ai.view.ui.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.AICourse
import com.zendabex.student.ai.model.CheckResp
import com.zendabex.student.ai.model.CourseResp
import com.zendabex.student.ai.model.CurrentLearnResp
import com.zendabex.student.ai.model.HomeDataResp
import com.zendabex.student.ai.model.MainUserInfo
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCollection
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.MainRepository
import com.zendabex.student.ai.utils.AchievementReadMarker
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.utils.CourseConfigCacheUtil
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MainViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    /**
     * Receives the error text from every failure path in this class, plus the notice text from
     * getOtherLoginToast.
     */
    val toastLiveData = MutableLiveData<String>()

    val gson = Gson()

    val homeData = MutableLiveData<HomeDataResp>()
    val currentLearnResp = MutableLiveData<CurrentLearnResp>()
    /**
     * Keyed by course id; fetchCourseLevel uses the same map to attach progress to each AICourse
     * by its courseId.
     */
    val courseProgressData = MutableLiveData<Map<String, CourseResp>>()
    val mainUserInfoData = MutableLiveData<MainUserInfo>()

    val courseLevelListData = MutableLiveData<ArrayList<AICourse>>()
    /**
     * Parsed lazily on the IO dispatcher and reused afterwards; it is parsed again only while it
     * is still null or empty.
     */
    private var courseCollections: ArrayList<CourseCollection>? = null
    /**
     * Parsed once and kept once it is non-null, so later config downloads are not picked up by an
     * instance that already holds it.
     */
    private var courseMapObj: JSONObject? = null
    /**
     * Maps each check's courseId to its running position across all collections, ignoring the -1
     * header and -2 footer entries. Example: collections [c1, c2] and [c3] give c1→0, c2→1, c3→2,
     * while their positions in the level list are 1, 2 and 3 because the header sits at 0. A
     * courseId that appears twice keeps its last position.
     */
    val courseIdAndIndex = HashMap<String, Int>()

    // 成就新奖励提示
    val isShowAchievementNewHint = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Posts the level list twice: first without progress from inside getCourseLevelData, then
     * again after the user's progress has been attached. If the progress result is null, only the
     * first post happens and the dialog is still dismissed.
     */
    fun fetchCourseLevel(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) {
                loadingChange.showDialog.postValue("")
            }

            // Runs outside runCatching, so only the exceptions caught inside getCourseLevelData
            // are contained.
            val courseLevelData = getCourseLevelData()

            runCatching {
                mainRepository.getUserAllCourseProgress().result
            }.onSuccess {
                it?.let { courseProgressMap ->
                    courseProgressData.postValue(courseProgressMap)

                    // Mutates the list instance that was already posted once. The header entry
                    // shares its Course object with the first real entry, and the footer has no
                    // course, so the safe call skips it.
                    for (i in 0 until courseLevelData.size) {
                        val level = courseLevelData[i]
                        level.course?.userData = courseProgressMap[level.course?.courseId]
                    }

                    courseLevelListData.postValue(courseLevelData)
                }

                loadingChange.dismissDialog.postValue(false)
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                Timber.tag("Zendabex Error").e(it.message)
                val responseThrowable = ExceptionHandler.handleException(it)
                responseThrowable.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * Builds a flat list: a header entry (index -1) before the first check of the first
     * collection, one entry per check with its index inside its collection, and a footer (index
     * -2) at the end. Example: [A: c1, c2] and [B: c3] give (-1,c1), (0,c1), (1,c2), (0,c3), (-2),
     * which is five entries. On a JSON parse error, whatever was built so far is returned, which
     * may be empty.
     */
    private suspend fun getCourseLevelData(): ArrayList<AICourse> {
        val courseLevelData = ArrayList<AICourse>()
        withContext(Dispatchers.IO) {
            try {
                var i = 0

                if (courseCollections.isNullOrEmpty()) {
                    val courseCollectionContent = ConfigFileUtil.getCourseCollectionConfig()
                    // The TypeToken keeps the generic List element type, which a plain class
                    // literal would lose.
                    val type = object : TypeToken<List<CourseCollection?>?>() {}.type
                    courseCollections = gson.fromJson(courseCollectionContent, type)
                }

                if (courseMapObj == null) {
                    val courseMapContent = ConfigFileUtil.getCourseMapConfig()
                    courseMapObj = JSONObject(courseMapContent)
                }

                courseCollections?.forEachIndexed { collectionIndex, courseCollection ->
                    val level = courseCollection.level
                    val list = courseCollection.list
                    list?.forEachIndexed { checkIndex, check ->
                        val course = gson.fromJson(
                            courseMapObj?.optJSONObject(check.courseId).toString(), Course::class.java
                        )
                        if (collectionIndex == 0 && checkIndex == 0) {
                            courseLevelData.add(AICourse(-1, check, course, level))
                        }
                        courseLevelData.add(AICourse(checkIndex, check, course, level))
                        courseIdAndIndex[check.courseId] = i
                        i++
                    }
                }


                // The footer is added only when at least one check exists, so an empty config
                // yields an empty list and nothing is posted.
                if (courseLevelData.size > 0) {
                    courseLevelData.add(AICourse(-2, null, null, ""))
                }

                if (courseLevelData.isNotEmpty()) {
                    // postValue is needed because this runs on the IO dispatcher.
                    courseLevelListData.postValue(courseLevelData)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        return courseLevelData
    }

    /**
     * The lambdas passed to request map a non-null result to mainUserInfoData and an error text to
     * toastLiveData; a null result leaves the LiveData unchanged.
     */
    fun getMainUserInfo(showLoading: Boolean) {
        request({
            mainRepository.getMainUserInfo()
        }, {
            it?.let { userInfo ->
                mainUserInfoData.postValue(userInfo)
            }
        }, {
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }
        }, showLoading)
    }

    /**
     * Flow: fetch the config-version response, store the web links, refresh the region and
     * glossary files, then check the six course-related files concurrently. The private
     * getHomeData loads the page only if all six are current.
     */
    fun getHomeData(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) {
                loadingChange.showDialog.postValue("")
            }

            runCatching {
                mainRepository.getConfigFileUpdate()
            }.onSuccess {
                // 1. 更新相关链接
                if (it.result == null) {
                    loadingChange.dismissDialog.postValue(false)
                    return@onSuccess
                }
                // Only non-empty values replace the cached link, so a blank field keeps the
                // previous one.
                if (!TextUtils.isEmpty(it.result.aiweb)) {
                    SettingsCacheUtil.webAppHost = it.result.aiweb!!
                }
                if (!TextUtils.isEmpty(it.result.privacy)) {
                    SettingsCacheUtil.privacyUrl = it.result.privacy!!
                }
                if (!TextUtils.isEmpty(it.result.agreement)) {
                    SettingsCacheUtil.agreementUrl = it.result.agreement!!
                }
                if (!TextUtils.isEmpty(it.result.help)) {
                    SettingsCacheUtil.faqUrl = it.result.help!!
                }

                // 2. 基础配置表更新
                // a. 省市表、生词本配置表
                val chinaCheckResp = it.result.china
                val chinaFilePath =
                    (FileUtils.getJsonRootPath() + File.separator + FileUtils.CHINA_FILENAME)
                val chinaLocalDate = CourseConfigCacheUtil.chinaCheck
                // The region and glossary files are checked one after the other, and their outcome
                // does not gate the home data. Each stores its own check value as soon as its file
                // is fine.
                val chinaOk = isConfigFileOk(chinaCheckResp, chinaFilePath, chinaLocalDate)
                if (chinaOk) {
                    Timber.d("省市表ok")
                    CourseConfigCacheUtil.chinaCheck = chinaCheckResp?.check ?: CourseConfigCacheUtil.chinaCheck
                }
                val glossaryCheckResp = it.result.glossary
                val glossaryFilePath =
                    (FileUtils.getJsonRootPath() + File.separator + FileUtils.GLOSSARY_FILENAME)
                val glossaryLocalDate = CourseConfigCacheUtil.glossaryCheck
                val glossaryOk = isConfigFileOk(glossaryCheckResp, glossaryFilePath, glossaryLocalDate)
                if (glossaryOk) {
                    Timber.d("生词本ok")
                    CourseConfigCacheUtil.glossaryCheck = glossaryCheckResp?.check ?: CourseConfigCacheUtil.glossaryCheck
                }

                // b. 其它课程相关配置表
                val courseCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.course_conf,
                        (FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_MAP_FILENAME),
                        CourseConfigCacheUtil.courseCheck
                    )
                }
                val courseListCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.course_list,
                        (FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_COLLECTION_FILENAME),
                        CourseConfigCacheUtil.courseListCheck
                    )
                }
                val courseLogicCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.smart_teach_comm_conf,
                        (FileUtils.getCourseConfigRootPath() + File.separator + FileUtils.COURSE_LOGIC_FILENAME),
                        CourseConfigCacheUtil.courseLogicCheck
                    )
                }
                val achievementCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.medal_conf,
                        (FileUtils.getJsonRootPath() + File.separator + FileUtils.ACHIEVEMENT_FILENAME),
                        CourseConfigCacheUtil.achievementCheck
                    )
                }
                val shopCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.shop_conf,
                        (FileUtils.getJsonRootPath() + File.separator + FileUtils.SHOP_FILENAME),
                        CourseConfigCacheUtil.shopCheck
                    )
                }
                val packCheckOkAsync = this.async {
                    isConfigFileOk(
                        it.result.item_conf,
                        (FileUtils.getJsonRootPath() + File.separator + FileUtils.PACK_FILENAME),
                        CourseConfigCacheUtil.packCheck
                    )
                }
                // Home data is loaded only when every course config is current, so the page never
                // renders against a half-updated set of config files. When any check fails, the
                // loading dialog opened above is dismissed here instead.
                if (courseCheckOkAsync.await() &&
                    courseListCheckOkAsync.await() &&
                    courseLogicCheckOkAsync.await() &&
                    achievementCheckOkAsync.await() &&
                    shopCheckOkAsync.await() &&
                    packCheckOkAsync.await()
                ) {
                    // Check values are stored only after all six files succeed; if any one fails,
                    // none are updated and all six are compared again next time. An entry missing
                    // from the response keeps its stored value.
                    CourseConfigCacheUtil.courseCheck = it.result.course_conf?.check ?: CourseConfigCacheUtil.courseCheck
                    CourseConfigCacheUtil.courseListCheck = it.result.course_list?.check ?: CourseConfigCacheUtil.courseListCheck
                    CourseConfigCacheUtil.courseLogicCheck = it.result.smart_teach_comm_conf?.check ?: CourseConfigCacheUtil.courseLogicCheck
                    CourseConfigCacheUtil.achievementCheck = it.result.medal_conf?.check ?: CourseConfigCacheUtil.achievementCheck
                    CourseConfigCacheUtil.shopCheck = it.result.shop_conf?.check ?: CourseConfigCacheUtil.shopCheck
                    CourseConfigCacheUtil.packCheck = it.result.item_conf?.check ?: CourseConfigCacheUtil.packCheck

                    // 首页数据
                    getHomeData()
                } else {
                    loadingChange.dismissDialog.postValue(false)
                }
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                Timber.tag("Zendabex Error").e(it.message)
                val responseThrowable = ExceptionHandler.handleException(it)
                responseThrowable.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * Users who are not logged in, or who have no stored mobile number, get the general home data.
     * Otherwise the user-specific data is loaded, followed by course progress. Each branch
     * dismisses the dialog on success and on failure.
     */
    private suspend fun getHomeData() {
        val mobile = UserCacheUtil.mobile
        if (!UserCacheUtil.isLogin || TextUtils.isEmpty(mobile)) {
            runCatching {
                mainRepository.getHomeData()
            }.onSuccess {
                it.result?.let { homeDataResp ->
                    homeData.postValue(homeDataResp)
                }

                loadingChange.dismissDialog.postValue(false)
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                Timber.tag("Zendabex Error").e(it.message)
                val responseThrowable = ExceptionHandler.handleException(it)
                responseThrowable.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        } else {
            runCatching {
                // mobile is passed as read above, and the isEmpty check has already excluded empty
                // values.
                mainRepository.getUserHomeData(mobile)
            }.onSuccess {
                // current is posted before homeData, so observers of homeData can already read the
                // latest currentLearnResp.
                it.result?.let { homeDataResp ->
                    homeDataResp.current?.let { currentResp ->
                        currentLearnResp.postValue(currentResp)
                    }
                    homeData.postValue(homeDataResp)
                }

                // 根据课程 id 获取看过的课程知识
                runCatching {
                    // Progress is requested only after the user home request succeeds, even when
                    // its result was null. A failure here is reported on its own and does not undo
                    // the home data already posted.
                    mainRepository.getUserAllCourseProgress()
                }.onSuccess { progressResp ->
                    progressResp.result?.let { courseProgressMap ->
                        courseProgressData.postValue(courseProgressMap)
                    }

                    loadingChange.dismissDialog.postValue(false)
                }.onFailure {
                    loadingChange.dismissDialog.postValue(false)
                    Timber.tag("Zendabex Error").e(it.message)
                    val responseThrowable = ExceptionHandler.handleException(it)
                    responseThrowable.error?.let {
                        toastLiveData.postValue(it)
                    }
                }
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                Timber.tag("Zendabex Error").e(it.message)
                val responseThrowable = ExceptionHandler.handleException(it)
                responseThrowable.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * Does nothing without a stored mobile number. No failure lambda is passed, so only a non-null
     * toast from a successful response reaches toastLiveData.
     */
    fun getOtherLoginToast() {
        val mobile = UserCacheUtil.mobile
        if (!TextUtils.isEmpty(mobile)) {
            request({
                mainRepository.getOtherLoginToast(mobile)
            }, {
                it?.let { otherLoginToastResp ->
                    otherLoginToastResp.toast?.let { toast ->
                        toastLiveData.postValue(toast)
                    }
                }
            })
        }
    }

    /**
     * 检测成就新奖励
     */
    fun checkAchievementNew() {
        // Counts items that are both new, according to BusinessUtil.isNew, and not yet marked read
        // by AchievementReadMarker, across medals, roles and prizes. Example: two medals, one
        // already read and one new, plus one new unread role and no prizes, give a count of 2 and
        // post true.
        request({
            mainRepository.getAchievementData()
        }, {
            it?.let { resp ->
                val medal = resp.medal
                val role = resp.role
                val prize = resp.prize
                var newAchievement = 0
                // 刷新成就奖励
                if (!medal.isNullOrEmpty()) {
                    for (medalKey in medal.keys) {
                        val hasRead =
                            AchievementReadMarker.isMedalRead(medalKey)
                        // Only the "got" field of a medal's map is judged; a missing medal entry
                        // or field passes null.
                        val isNew = BusinessUtil.isNew(medal[medalKey]?.get("got"))
                        if (!hasRead && isNew) {
                            newAchievement++
                        }
                    }
                }
                // 刷新阶段奖励
                if (!role.isNullOrEmpty()) {
                    for (roleKey in role.keys) {
                        val hasRead =
                            AchievementReadMarker.isRoleRead(roleKey)
                        val isNew = BusinessUtil.isNew(role[roleKey])
                        if (!hasRead && isNew) {
                            newAchievement++
                        }
                    }
                }
                // 刷新激励奖章
                if (!prize.isNullOrEmpty()) {
                    prize.forEach { callInfoResp ->
                        val hasRead = AchievementReadMarker.isPrizeRead(callInfoResp.course)
                        val isNew = BusinessUtil.isNew(callInfoResp.time)
                        if (!hasRead && isNew) {
                            newAchievement++
                        }
                    }
                }


                // Posts false as well when nothing is new, which clears a hint shown earlier.
                isShowAchievementNewHint.postValue(newAchievement > 0)
            }
        })
    }

    /**
     * Returns true without downloading when the server sent no entry for this file, or when the
     * stored check value matches and the file exists on disk. Example: stored "v1", server "v1",
     * file deleted, so the file is downloaded again. Otherwise the result is the repository's
     * download result. A thrown error is shown as a toast and gives false.
     */
    private suspend fun isConfigFileOk(
        checkResp: CheckResp?, filePath: String, localCheckDate: String?
    ): Boolean {
        if (checkResp == null) {
            return true
        }
        if (localCheckDate == checkResp.check && FileUtils.exists(filePath)) {
            return true
        }

        // Stays false if downloadFile throws, so the caller keeps the old stored check value and
        // compares again next time.
        var ok = false
        runCatching {
            mainRepository.downloadFile(checkResp.url, filePath)
        }.onSuccess {
            ok = it
        }.onFailure {
            val responseThrowable = ExceptionHandler.handleException(it)
            responseThrowable.error?.let {
                toastLiveData.postValue(it)
            }
        }
        return ok
    }
}
