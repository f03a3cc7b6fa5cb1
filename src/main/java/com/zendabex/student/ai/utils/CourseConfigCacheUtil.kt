/*
 * Stores check strings for course, course list, shared logic, china, glossary, achievement, shop
 * and pack configuration in the "course" settings file, each under its own fixed key. A per-course
 * variant appends the course id to the course key, so every course keeps its own entry beside the
 * global one. Getters read the stored setting on every access and setters write through
 * immediately.
 */
package com.zendabex.student.ai.utils

import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingString

object CourseConfigCacheUtil {
    private const val cacheFileName = "course"

    private const val courseCheckKey = "course_check"
    private const val courseListCheckKey = "course_list_check"
    /**
     * The stored key does not match the property name courseLogicCheck, and saved data depends on
     * this exact string, so renaming it would stop earlier values from being read.
     */
    private const val courseLogicCheckKey = "smart_teach_comm_conf_check"
    private const val chinaCheckKey = "china_conf_check"
    private const val glossaryCheckKey = "glossary_conf_check"
    private const val achievementCheckKey = "achievement_check"
    private const val shopCheckKey = "shop_check"
    private const val packCheckKey = "pack_check"

    /**
     * Builds the key from prefix and id: courseId "42" gives "course_check_42", and the same id
     * string must be passed to getCourseCheck to read it back.
     */
    @JvmStatic
    fun setCourseCheck(courseId: String, check: String) {
        cacheFileName.setSettingString("${courseCheckKey}_${courseId}", check)
    }

    @JvmStatic
    fun getCourseCheck(courseId: String): String {
        return cacheFileName.getSettingString("${courseCheckKey}_${courseId}")
    }

    /**
     * Uses the bare "course_check" key, which stays apart from per-course entries because those
     * always carry an underscore and id suffix.
     */
    @JvmStatic
    var courseCheck: String = ""
        get() = cacheFileName.getSettingString(courseCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(courseCheckKey, value)
        }

    @JvmStatic
    var courseListCheck: String = ""
        get() = cacheFileName.getSettingString(courseListCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(courseListCheckKey, value)
        }

    @JvmStatic
    var courseLogicCheck: String = ""
        get() = cacheFileName.getSettingString(courseLogicCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(courseLogicCheckKey, value)
        }

    @JvmStatic
    var chinaCheck: String = ""
        get() = cacheFileName.getSettingString(chinaCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(chinaCheckKey, value)
        }

    @JvmStatic
    var glossaryCheck: String = ""
        get() = cacheFileName.getSettingString(glossaryCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(glossaryCheckKey, value)
        }

    @JvmStatic
    var achievementCheck: String = ""
        get() = cacheFileName.getSettingString(achievementCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(achievementCheckKey, value)
        }

    @JvmStatic
    var shopCheck: String = ""
        get() = cacheFileName.getSettingString(shopCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(shopCheckKey, value)
        }

    @JvmStatic
    var packCheck: String = ""
        get() = cacheFileName.getSettingString(packCheckKey)
        set(value) {
            field = value
            cacheFileName.setSettingString(packCheckKey, value)
        }
}
