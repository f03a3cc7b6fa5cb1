/*
 * Builds the achievement screen's data by first reading a local achievement JSON file into medal
 * groups, grade-sorted role groups and prize templates, then merging in the user's unlock state
 * fetched from UserRepository. During the merge it counts unlocked items and "new" items
 * (unlocked, not marked read, and judged new by BusinessUtil.isNew), and it publishes those counts
 * and the lists through LiveData. The local file must exist and parse, or the server is never
 * asked. refreshNewHint only recounts the new items from lists that getAchievement has already
 * published. It rereads the read markers and makes no network call.
 */
package com.zendabex.student.ai.view.ui.achievement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.model.MedalGroup
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.model.Role
import com.zendabex.student.ai.model.RoleGroup
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.UserRepository
import com.zendabex.student.ai.utils.AchievementReadMarker

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class AchievementViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    val toastLiveData = MutableLiveData<String>()
    /**
     * Resolved lazily through Koin on first use, which happens when buildRoles or buildPrizes maps
     * a course entry to Course.
     */
    private val gson by KoinJavaComponent.inject(Gson::class.java)
    /**
     * Parsed once at construction and looked up by course id to fill courseNameEn. A malformed
     * config string makes the JSONObject constructor throw, so the view model cannot be created.
     */
    val courseMapObj = JSONObject(ConfigFileUtil.getCourseMapConfig())
    /**
     * Rebuilt on every getAchievement run with every medal of every group in group order; a
     * medal's index field is its position in this list.
     */
    val flatMedals = mutableListOf<Medal>()

    /**
     * 奖章列表
     */
    val medalData = MutableLiveData<List<MedalGroup>>()

    /**
     * 角色列表
     */
    val roleData = MutableLiveData<List<RoleGroup>>()

    /**
     * 奖杯列表
     */
    val prizeDate = MutableLiveData<List<Prize>>()

    /**
     * 新获得的奖章数量
     */
    val medalNewCount = MutableLiveData(0)

    /**
     * 新获得的角色数量
     */
    val roleNewCount = MutableLiveData(0)

    /**
     * 新获得的奖杯数量
     */
    val prizeNewCount = MutableLiveData(0)

    /**
     * Unlock counts are decimal strings; the totals carry a leading slash, so 3 unlocked of 10
     * posts "3" and "/10".
     */
    val medalUnlockCount = MutableLiveData("0")
    val medalTotalCount = MutableLiveData("/0")
    val roleUnlockCount = MutableLiveData("0")
    val roleTotalCount = MutableLiveData("/0")
    val prizeUnlockCount = MutableLiveData("0")

    /**
     * 获取成就列表
     */
    fun getAchievement() {
        // viewModelScope runs on the main thread, which is why the later .value assignments are
        // allowed here while the counts use postValue.
        viewModelScope.launch {
            loadingChange.showDialog.postValue("")
            // 先从本地获取数据
            val dataFromJSON = getAchievementData()
            // A missing or unparsable file ends the run with only the dialog dismissed: no server
            // call, and every LiveData keeps its previous value.
            if (dataFromJSON == null) {
                loadingChange.dismissDialog.postValue(true)
                return@launch
            }
            // 初始化奖章
            val medals = buildMedals(dataFromJSON)
            // 初始化角色
            val roles = buildRoles(dataFromJSON)
            // 初始化奖杯
            val prizes = buildPrizes(dataFromJSON)

            // 获取服务器数据
            val achievementResult = runCatching {
                // runCatching wraps only this call; on failure the local medals and roles are
                // still published below, just without unlock data.
                userRepository.getAchievementData()
            }.onSuccess {
                val resp = it.result
                // 奖章信息
                val takenMedals = resp?.medal
                // 角色信息
                val takenRoles = resp?.role
                // 奖杯信息
                val takenPrizes = resp?.prize
                var takenRoleCount = 0
                var takenMedalCount = 0
                var newTakenMedalCount = 0
                var newTakenRoleCount = 0
                var newTakenPrizeCount = 0
                // Counts are posted only when both the local medal groups and the server medal map
                // exist; otherwise they keep their old values.
                if (!medals.isNullOrEmpty() && takenMedals != null) {
                    for (group in medals) {
                        group.medals?.run {
                            for (medal in this) {
                                if (takenMedals[medal.medalId] != null) {
                                    // The server entry's "got" is the unlock date and "count" the
                                    // progress. An entry without "got" updates progress but does
                                    // not count as unlocked.
                                    medal.unlockDate = takenMedals[medal.medalId]?.get("got")
                                    medal.progress = takenMedals[medal.medalId]?.get("count")?.toInt() ?: 0
                                    if (medal.unlockDate != null) {
                                        takenMedalCount ++
                                    }
                                    medal.isRead = AchievementReadMarker.isMedalRead(medal.medalId)
                                    // A medal is new only if the user has not marked it read and
                                    // isNew accepts its unlock date; progress alone never makes it
                                    // new.
                                    if (!medal.isRead && com.zendabex.student.ai.utils.BusinessUtil.isNew(medal.unlockDate)) {
                                        newTakenMedalCount++
                                    }
                                }
                            }
                        }
                    }
                    medalUnlockCount.postValue(takenMedalCount.toString())
                    medalNewCount.postValue(newTakenMedalCount)
                }
                if (!roles.isNullOrEmpty() && takenRoles != null) {
                    for (group in roles) {
                        group.roles?.run {
                            for (role in this) {
                                // Each role built from one course key shares that key as courseId,
                                // so one server entry unlocks them all. A course with three roles
                                // adds 3 to takenRoleCount.
                                if (takenRoles[role.courseId] != null) {
                                    role.unlockDate = takenRoles[role.courseId]
                                    role.isRead = AchievementReadMarker.isRoleRead(role.courseId)
                                    if (!role.isRead && com.zendabex.student.ai.utils.BusinessUtil.isNew(role.unlockDate)) {
                                        newTakenRoleCount++
                                    }
                                    takenRoleCount ++
                                }
                            }
                        }
                    }
                    roleUnlockCount.postValue(takenRoleCount.toString())
                    roleNewCount.postValue(newTakenRoleCount)
                }
                // Unlike medals and roles, only prizes the server reports end up in the list. The
                // outer loop runs over server entries, so each matching entry yields its own
                // Prize.
                if (!prizes.isNullOrEmpty() && !takenPrizes.isNullOrEmpty()) {
                    val takenList = mutableListOf<Prize>()
                    for (taken in takenPrizes) {
                        for (prize in prizes) {
                            if (taken.course == prize.courseId) {
                                // A fresh Prize copies the template's course, name and image and
                                // takes part, star and time from the server entry, so the
                                // templates stay unchanged.
                                val p = Prize().apply {
                                    courseId = prize.courseId
                                    courseNameEn = prize.courseNameEn
                                    image = prize.image
                                    part = taken.part
                                    star = taken.star
                                    time = taken.time
                                    isRead = AchievementReadMarker.isPrizeRead(courseId)
                                    if (!isRead && com.zendabex.student.ai.utils.BusinessUtil.isNew(time)) {
                                        newTakenPrizeCount++
                                    }
                                }
                                takenList.add(p)
                            }
                        }
                    }
                    // The unlock count is the number of matched entries, not the number of
                    // templates.
                    prizeUnlockCount.postValue(takenList.size.toString())
                    prizeNewCount.postValue(newTakenPrizeCount)
                    if (takenList.size > 1) {
                        // Sorts in ascending time order, so the earliest unlock comes first.
                        takenList.sortBy {
                            it.time
                        }
                    }
                    // If the local prizes or the server prize list are empty, prizeDate is left as
                    // it was.
                    prizeDate.value = takenList
                }
            }.onFailure {
                ExceptionHandler.handleException(it).error?.let { e ->
                    toastLiveData.postValue(e)
                }
            }

            // Flattening runs after the merge, so flatMedals holds the merged objects. Group A
            // with 2 medals and group B with 3 give B's medals the indexes 2, 3 and 4.
            if (!medals.isNullOrEmpty()) {
                flatMedals.clear()
                for (group in medals) {
                    group.medals?.run {
                        for (medal in this) {
                            flatMedals.add(medal)
                        }
                    }
                }
                for ((index, medal) in flatMedals.withIndex()) {
                    medal.index = index
                }
                // Published even when the server call failed, so the wall still shows every medal
                // in its locked state.
                medalData.value = medals
            }
            if (!roles.isNullOrEmpty()) {
                roleData.value = roles
            }

            loadingChange.dismissDialog.postValue(true)
        }
    }

    /**
     * Reading happens on the IO dispatcher. Null means the file is absent or its text is not a
     * JSON object; errors from readText itself are not caught.
     */
    private suspend fun getAchievementData(): JSONObject? {
        return withContext(Dispatchers.IO) {
            var dataObj: JSONObject? = null
            val resultFile = File(FileUtils.getJsonRootPath(), FileUtils.ACHIEVEMENT_FILENAME)
            if (resultFile.exists()) {
                val dataStr = resultFile.readText()
                try {
                    dataObj = JSONObject(dataStr)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            dataObj
        }
    }

    /**
     * "wall" lists groups, each with a tag and an array of medal ids, while the "medal" object
     * holds each id's definition. A group is kept even when none of its ids resolve. Null is
     * returned, and medalTotalCount is not posted, when "wall" is missing or empty.
     */
    private fun buildMedals(achievementJSON: JSONObject): ArrayList<MedalGroup>? {
        val wallArray = achievementJSON.optJSONArray("wall")
        val medalObj = achievementJSON.optJSONObject("medal")
        if (wallArray != null && wallArray.length() > 0) {
            val resultGroups = ArrayList<MedalGroup>()
            val totalCount = wallArray.length()
            // Despite its name, this counts resolved medals across all groups, and that total
            // becomes medalTotalCount.
            var courseCount = 0;
            for (courseIndex in 0 until totalCount) {
                // Each wall entry must be a JSON object, or the cast throws.
                val wallItem = wallArray[courseIndex] as JSONObject?
                val tag = wallItem?.optString("tag")
                val medalArray = wallItem?.optJSONArray("medals")
                val resultMedals = ArrayList<Medal>()

                if (medalArray != null && medalArray.length() > 0 && medalObj != null) {
                    val medalTotalCount = medalArray.length()
                    for (medalIndex in 0 until medalTotalCount) {
                        // Medal ids must be strings; an id that is not a key of the "medal" object
                        // gives null from the lookup and is skipped.
                        val medalId = medalArray[medalIndex] as String
                        val medalJsonObj = medalObj.optJSONObject(medalId)
                        if (medalJsonObj != null) {
                            val medalCondJson = medalJsonObj.optJSONObject("cond")
                            val medal = Medal().apply {
                                this.medalId = medalId
                                name = medalJsonObj.optString("name")
                                desc = medalJsonObj.optString("desc")
                                // gray_image is shown for the locked state and image for the
                                // unlocked one.
                                image = medalJsonObj.optString("gray_image")
                                imageActive = medalJsonObj.optString("image")
                                // type is null only when "cond" is missing; max then falls back to
                                // 0, and optInt also gives 0 for a missing "data".
                                type = medalCondJson?.optInt("type")
                                max = medalCondJson?.optInt("data") ?: 0
                            }
                            resultMedals.add(medal)
                            courseCount ++
                        }
                    }
                }
                val group = MedalGroup()
                group.groupName = tag
                group.medals = resultMedals
                resultGroups.add(group)
            }
            medalTotalCount.postValue("/$courseCount")
            return resultGroups
        }
        return null
    }

    /**
     * "role" maps course ids to arrays of role definitions. Courses are grouped by the level
     * courseIdToLevel gives, so two courses of one grade share one list. Null is returned when the
     * object is missing or empty.
     */
    private fun buildRoles(achievementJSON: JSONObject): ArrayList<RoleGroup>? {
        val roleObj = achievementJSON.optJSONObject("role")
        if (roleObj != null && roleObj.length() > 0) {
            val gradeRoleList = mutableMapOf<String, MutableList<Role>>()
            var roleTotalCount = 0;
            for (roleKey in roleObj.keys()) {
                val roleItemJsonArray = roleObj[roleKey] as JSONArray?
                val grade = com.zendabex.student.ai.utils.BusinessUtil.courseIdToLevel(roleKey)
                var roles = gradeRoleList[grade]
                // Reusing the stored list lets a second course of the same grade append to the
                // first course's roles.
                if (roles == null || roles.isEmpty()) {
                    roles = mutableListOf()
                }
                if (roleItemJsonArray != null && roleItemJsonArray.length() > 0) {
                    val roleCount = roleItemJsonArray.length()
                    for (roleIndex in 0 until roleCount) {
                        val roleItemJson = roleItemJsonArray[roleIndex] as JSONObject?
                        var courseNameEn = ""
                        // The English course name is empty when the course map has no entry for
                        // this key.
                        courseMapObj?.optJSONObject(roleKey)?.let {
                            val course: Course = gson.fromJson(it.toString(), Course::class.java)
                            courseNameEn = course.courseNameEn
                        }
                        val role = Role()
                        role.courseId = roleKey
                        role.courseNameEn = courseNameEn
                        role.name = roleItemJson?.optString("name")
                        role.imageDefault = roleItemJson?.optString("gray_image")
                        role.imageFront = roleItemJson?.optString("image")
                        role.imageBack = roleItemJson?.optString("word_image")
                        roles.add(role)
                        roleTotalCount ++
                    }
                }
                // The list is stored back even when the course had no roles, so an empty grade
                // still becomes a group.
                gradeRoleList[grade] = roles
            }
            // roleGroups below follows grade order from the sorted copy of gradeRoleList. The
            // comparator reads the single character at index 1 of each grade key, so a key
            // shorter than two characters or with a non-digit there throws.
            val sortedGradeRoleList = gradeRoleList.toSortedMap {
                // The string comparison on ties keeps distinct keys apart, since a comparator
                // result of 0 would merge them in the sorted map. For "x3a" against "y1b", index 1
                // gives 3 and 1, so "y1b" sorts first; for "a2" against "b2" it gives 2 and 2, so
                // string order decides.
                a, b -> (a.substring(1, 2).toInt() - b.substring(1, 2).toInt()).takeIf { it != 0 } ?: a.compareTo(b)
            }
            val roleGroups = ArrayList<RoleGroup>()
            for (grade in sortedGradeRoleList) {
                val group = RoleGroup().apply {
                    this.groupName = grade.key
                    this.roles = grade.value
                }
                roleGroups.add(group)
            }
            // The qualifier is needed because the local count shadows the LiveData property of the
            // same name.
            this@AchievementViewModel.roleTotalCount.postValue("/$roleTotalCount")
            return roleGroups
        }
        return null
    }

    /**
     * Builds one template per course key with its image and English name; getAchievement later
     * fills in the server's part, star and time.
     */
    private fun buildPrizes(achievementJSON: JSONObject): ArrayList<Prize>? {
        val prizeObj = achievementJSON.optJSONObject("prize")
        if (prizeObj != null && prizeObj.length() > 0) {
            val prizeList = ArrayList<Prize>()
            for (key in prizeObj.keys()) {
                // Each value must be a JSON object or null, or the cast throws.
                val prizeItemJson = prizeObj[key] as JSONObject?
                if (prizeItemJson != null) {
                    var courseNameEn = ""
                    courseMapObj?.optJSONObject(key)?.let {
                        val course: Course = gson.fromJson(it.toString(), Course::class.java)
                        courseNameEn = course.courseNameEn
                    }
                    val prize = Prize().apply {
                        this.courseId = key
                        this.courseNameEn = courseNameEn
                        image = prizeItemJson.optString("image")
                    }
                    prizeList.add(prize)
                }
            }
            return prizeList
        }
        return null
    }

    /**
     * Recounts from the lists already in LiveData and rereads the read markers, so items marked
     * read since the last load stop counting. Before any load, all three counts become 0.
     */
    fun refreshNewHint() {
        var medalNew = 0
        medalData.value?.forEach { group ->
            group.medals?.forEach { medal ->
                if (!AchievementReadMarker.isMedalRead(medal.medalId) && com.zendabex.student.ai.utils.BusinessUtil.isNew(medal.unlockDate)) {
                    medalNew++
                }
            }
        }
        var roleNew = 0
        roleData.value?.forEach { group ->
            group.roles?.forEach { role ->
                if (!AchievementReadMarker.isRoleRead(role.courseId) && com.zendabex.student.ai.utils.BusinessUtil.isNew(role.unlockDate)) {
                    roleNew++
                }
            }
        }
        var prizeNew = 0
        // prizeDate holds only unlocked prizes, so each entry here already has a server time.
        prizeDate.value?.forEach { prize ->
            if (!AchievementReadMarker.isPrizeRead(prize.courseId) && com.zendabex.student.ai.utils.BusinessUtil.isNew(prize.time)) {
                prizeNew++
            }
        }
        medalNewCount.postValue(medalNew)
        roleNewCount.postValue(roleNew)
        prizeNewCount.postValue(prizeNew)
    }

}
