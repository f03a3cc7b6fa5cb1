/*
 * Keeps in-progress homework answers for each course and lesson in a preferences file named after
 * the current user's mobile, so each user's drafts stay apart. Each homework kind uses its own key
 * prefix joined to the course and lesson ids. Each add or set method reads the whole stored value,
 * changes one entry and writes the whole value back through CacheUtil.setData. Readers parse with
 * CacheUtil.gson and turn an empty value or a parse failure into an empty map or null, so broken
 * data reads as no cache. Clear methods remove one key, and spent-time totals are stored as plain
 * longs in the same file.
 */
package com.zendabex.student.ai.utils

import com.google.gson.reflect.TypeToken
import com.zendabex.baselibrary.extensions.getPreferencesSetting
import com.zendabex.baselibrary.extensions.getSettingLong
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingLong
import com.zendabex.student.ai.model.HomeworkExerciseCache
import com.zendabex.student.ai.model.HomeworkRepeatCacheSummary
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.resultxmlparse.entity.Result

object HomeworkCacheUtil {

    /**
     * 每个用户一个缓存文件，按手机号区分
     */
    private val cacheFileName get() = "homework_" + UserCacheUtil.mobile

    /***************************start word cache *******************************/
    fun addHomeWorkWordDictCache(
        courseId: String,
        lessonId: String,
        data: HomeworkSubmitAnswerBean
    ) {
        // Rebuilds the full map from storage and saves it again. Any earlier answers for this
        // lesson are kept, and only the entry for this topic changes.
        val cacheData = getHomeworkWordDictCache(courseId, lessonId).toMutableMap()
        // Keyed by topicId, so a second answer for the same topic replaces the first rather than
        // adding a duplicate.
        cacheData[data.topicId] = data
        setHomeWorkWordDictCache(courseId, lessonId, cacheData)
    }

    fun setHomeWorkWordDictCache(
        courseId: String,
        lessonId: String,
        datas: Map<String, HomeworkSubmitAnswerBean>
    ) {
        // For courseId "c1" and lessonId "l2" this gives "word_c1_l2". The getter and
        // clearWordDictCache build the same key, so all three must change together.
        val key = "word_$courseId" + "_" + lessonId
        CacheUtil.setData(
            cacheFileName,
            key,
            datas
        )
    }

    fun getHomeworkWordDictCache(courseId: String, lessonId: String):
            Map<String, HomeworkSubmitAnswerBean> {
        val key = "word_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        // An empty stored string counts as no cache and is never passed to Gson.
        val obj = if (objStr.isEmpty()) {
            null
        } else {
            try {
                CacheUtil.gson.fromJson<Map<String, HomeworkSubmitAnswerBean>>(
                    objStr,
                    object : TypeToken<Map<String, HomeworkSubmitAnswerBean>>() {
                    }.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Returns an empty map instead of null when nothing is stored or parsing failed. Callers
        // can iterate or copy the result without a null check.
        return obj ?: hashMapOf()
    }

    /***************************start repeat cache *******************************/
    fun setHomeworkRepeatSummaryCache(
        courseId: String,
        lessonId: String,
        data: HomeworkRepeatCacheSummary
    ) {
        // The prefix "repeatSummary_" keeps the summary apart from the per-topic answers saved
        // under "repeat_", even for the same course and lesson.
        val key = "repeatSummary_$courseId" + "_" + lessonId
        CacheUtil.setData(cacheFileName, key, data)
    }

    fun getHomeworkRepeatSummaryCache(
        courseId: String,
        lessonId: String
    ): HomeworkRepeatCacheSummary? {
        val key = "repeatSummary_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        val obj = if (objStr.isEmpty()) {
            null
        } else {
            try {
                CacheUtil.gson.fromJson<HomeworkRepeatCacheSummary>(
                    objStr, object :
                        TypeToken<HomeworkRepeatCacheSummary>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Unlike the map readers, this returns null when nothing is stored, so callers must handle
        // a missing summary themselves.
        return obj
    }

    fun addHomeWorkRepeatCache(
        courseId: String,
        lessonId: String,
        data: HomeworkSubmitAnswerBean
    ) {
        val cacheData = getHomeworkRepeatCache(courseId, lessonId).toMutableMap()
        cacheData[data.topicId] = data
        setHomeWorkRepeatCache(courseId, lessonId, cacheData)
    }

    fun setHomeWorkRepeatCache(
        courseId: String,
        lessonId: String,
        datas: Map<String, HomeworkSubmitAnswerBean>
    ) {
        val key = "repeat_$courseId" + "_" + lessonId
        CacheUtil.setData(cacheFileName, key, datas)
    }

    fun getHomeworkRepeatCache(courseId: String, lessonId: String): Map<String, HomeworkSubmitAnswerBean> {
        val key = "repeat_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        val obj = if (objStr.isEmpty()){
            null
        }else{
            try {
                CacheUtil.gson.fromJson<Map<String, HomeworkSubmitAnswerBean>>(objStr,
                    object : TypeToken<Map<String, HomeworkSubmitAnswerBean>>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
                null
            }
        }

        return obj ?: hashMapOf()
    }

    /***************************start recitation cache *******************************/
    fun addHomeWorkRecitationCache(
        courseId: String,
        lessonId: String,
        data: HomeworkSubmitAnswerBean
    ) {
        val cacheData = getHomeworkRecitationCache(courseId, lessonId).toMutableMap()
        // Recitation answers are keyed by page, not by topicId. Each page holds one answer, and
        // the latest save wins.
        cacheData[data.page] = data
        setHomeWorkRecitationCache(courseId, lessonId, cacheData)
    }

    fun setHomeWorkRecitationCache(
        courseId: String,
        lessonId: String,
        datas: Map<String, HomeworkSubmitAnswerBean>
    ) {
        val key = "recitation_$courseId" + "_" + lessonId
        CacheUtil.setData(cacheFileName, key, datas)
    }

    fun getHomeworkRecitationCache(courseId: String, lessonId: String): Map<String, HomeworkSubmitAnswerBean> {
        val key = "recitation_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        val obj = if (objStr.isEmpty()){
            null
        }else{
            try {
                CacheUtil.gson.fromJson<Map<String, HomeworkSubmitAnswerBean>>(objStr,
                    object : TypeToken<Map<String, HomeworkSubmitAnswerBean>>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
                null
            }
        }
        return obj ?: hashMapOf()
    }

    /***************************start exercise cache *******************************/
    fun setHomeworkExerciseIndexCache(
        courseId: String, lessonId: String,
        typeIndex: Int, typeName: String, questionIndex: Int
    ) {
        val key = "exercise_$courseId" + "_" + lessonId
        // Starts from the stored record so that updating the position does not erase answers
        // already saved in its content map.
        val content = getHomeworkExerciseCache(courseId, lessonId)
            ?: HomeworkExerciseCache()
        content.typeIndex = typeIndex
        content.typeName = typeName
        content.questionIndex = questionIndex
        CacheUtil.setData(cacheFileName, key, content)
    }

    fun setHomeworkExerciseCache(
        courseId: String, lessonId: String,
        type: String, topicId: String, answer: HomeworkSubmitAnswerBean
    ) {
        val key = "exercise_$courseId" + "_" + lessonId
        val content = getHomeworkExerciseCache(courseId, lessonId)
            ?: HomeworkExerciseCache()
        // The content is nested as type, then topicId, then answer. Saving type "choice" and topic
        // "t1" touches only that one inner entry.
        val map = content.content?: HashMap()
        // The first answer of a new type creates its inner map here.
        val typeCache = map[type] ?: hashMapOf()
        typeCache[topicId] = answer
        // Putting the inner map back is needed when it was just created, or the new type would not
        // be saved.
        map[type] = typeCache
        content.content = map
        CacheUtil.setData(cacheFileName, key, content)
    }

    fun getHomeworkExerciseCache(courseId: String, lessonId: String): HomeworkExerciseCache? {
        val key = "exercise_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        val obj = if (objStr.isEmpty()){
            null
        }else{
            try {
                CacheUtil.gson.fromJson<HomeworkExerciseCache>(objStr,
                    object : TypeToken<HomeworkExerciseCache>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
                null
            }
        }
        return obj
    }

    /***************************start dubbing cache *******************************/
    fun setHomeWorkDubbingCache(
        courseId: String,
        lessonId: String,
        topicId: String, result: Result
    ) {
        val key = "dubbing_$courseId" + "_" + lessonId
        // The getter returns a fresh HashMap, never null, so it can be changed in place and
        // written back.
        val map = getHomeworkDubbingCache(courseId, lessonId)
        map[topicId] = result
        CacheUtil.setData(cacheFileName, key, map)
    }

    fun getHomeworkDubbingCache(courseId: String, lessonId: String): HashMap<String, Result> {
        val key = "dubbing_$courseId" + "_" + lessonId
        val objStr = getSettingString(cacheFileName, key)
        val obj = if (objStr.isEmpty()) {
            null
        } else {
            try {
                CacheUtil.gson.fromJson<HashMap<String, Result>>(
                    objStr,
                    object : TypeToken<HashMap<String, Result>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return obj ?: hashMapOf()
    }

    /**
     * 清除单词字典缓存
     */
    fun clearWordDictCache(courseId: String, lessonId: String) {
        val key = "word_$courseId" + "_" + lessonId
        // If no preferences file is returned, the safe call skips the removal and the key stays.
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
    }

    /**
     * Removes the per-topic repeat answers under "repeat_", not the summary, which
     * clearRepeatCache removes.
     */
    fun clearRepeatPageCache(courseId: String, lessonId: String) {
        val key = "repeat_$courseId" + "_" + lessonId
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
    }

    fun clearRepeatCache(courseId: String, lessonId: String) {
        val key = "repeatSummary_$courseId" + "_" + lessonId
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
    }

    fun clearRecitationCache(courseId: String, lessonId: String) {
        val key = "recitation_$courseId" + "_" + lessonId
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
    }

    fun clearDubbingCache(courseId: String, lessonId: String) {
        val key = "dubbing_$courseId" + "_" + lessonId
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
        // Resets the dubbing time total for this lesson to 0 by passing null. The key is kept with
        // a zero value rather than deleted.
        setSpendTime("dubbing_time_cost_$courseId"+"_"+lessonId, null)
    }

    /**
     * 清除练习缓存
     */
    fun clearExerciseCache(courseId: String, lessonId: String) {
        val key = "exercise_$courseId" + "_" + lessonId
        getPreferencesSetting(cacheFileName)?.removeValueForKey(key)
    }

    /**
     * Adds time to the stored total; a null time resets the total to 0.
     */
    @JvmStatic
    fun setSpendTime(key: String, time: Long?) {
        val spendTime = getSpendTime(key)
        // With 300 stored and time 120, 420 is saved. With null, 0 is saved whatever was stored.
        val currentSpendTime = if (time == null) 0L else spendTime + time
        setSettingLong(cacheFileName, key, currentSpendTime)
    }

    @JvmStatic
    fun getSpendTime(key: String): Long {
        // A key that was never written reads as 0, so the first setSpendTime call starts from
        // zero.
        return getSettingLong(cacheFileName, key, 0)
    }

    fun clearAll() {
        // Wipes every key in the current user's file, including all answer caches and spent-time
        // totals. Other users' files are untouched.
        getPreferencesSetting(cacheFileName)?.clearAll()
    }
}
