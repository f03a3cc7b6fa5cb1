/*
 * Exposes app-wide flags and strings as properties backed by the "common" settings file, with one
 * fixed key per property. Each getter reads the stored setting on every access and each setter
 * writes straight through, so values survive restarts and are shared with any other code using the
 * same file and key. @JvmStatic lets Java callers reach most of them as static accessors.
 */
package com.zendabex.student.ai.utils

import com.zendabex.baselibrary.extensions.getSettingBoolean
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingBoolean
import com.zendabex.baselibrary.extensions.setSettingString

object CommonCacheUtil {
    private const val cacheFileName = "common"

    @JvmStatic
    var versionCache: String = ""
        get() = cacheFileName.getSettingString("versionCache")
        set(value) {
            field = value
            cacheFileName.setSettingString("versionCache", value)
        }

    @JvmStatic
    var isShowedPrivacy: Boolean = false
        get() = cacheFileName.getSettingBoolean("showed_privacy")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("showed_privacy", value)
        }

    @JvmStatic
    var isShowDailyShareHint: Boolean = false
        get() = cacheFileName.getSettingBoolean("showDailyShareHint")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("showDailyShareHint", value)
        }

    /**
     * When the key was never written, a read returns getSettingBoolean's default rather than the
     * true initializer, because the getter never consults the field.
     */
    @JvmStatic
    var isShowMultiReciteGuide: Boolean = true
        get() = cacheFileName.getSettingBoolean("showMultiReciteGuide")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("showMultiReciteGuide", value)
        }

    @JvmStatic
    var lastUpdateDialogShowDate: String = ""
        get() = cacheFileName.getSettingString("lastUpdateDialogShowDate")
        set(value) {
            field = value
            cacheFileName.setSettingString("lastUpdateDialogShowDate", value)
        }

    /**
     * Set to true by EvaluationTipsDialogHelper right after it shows its dialog, which keeps that
     * dialog from appearing again.
     */
    @JvmStatic
    var isShowEvaluationTipsDialog: Boolean = false
        get() = cacheFileName.getSettingBoolean("isShowEvaluationTipsDialog")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("isShowEvaluationTipsDialog", value)
        }

    @JvmStatic
    var isShowHomeworkGuideDialog: Boolean = false
        get() = cacheFileName.getSettingBoolean("isShowHomeworkGuideDialog")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("isShowHomeworkGuideDialog", value)
        }

    @JvmStatic
    var isEnableBilingual: Boolean = true
        get() = cacheFileName.getSettingBoolean("isEnableBilingual")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("isEnableBilingual", value)
        }

    @JvmStatic
    var isMigratedScopedStorage: Boolean = false
        get() = cacheFileName.getSettingBoolean("isMigratedScopedStorage")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("isMigratedScopedStorage", value)
        }

    var isShowGuideShopDialogLog: Boolean = false
        get() = cacheFileName.getSettingBoolean("isShowGuideShopDialogLog")
        set(value) {
            field = value
            cacheFileName.setSettingBoolean("isShowGuideShopDialogLog", value)
        }
}
