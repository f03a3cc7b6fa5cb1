/*
 * Keeps app-wide settings in the "settings" preference store. Every property reads through
 * getSettingString or getSettingBoolean on each access, and writes through the matching setter.
 * Values therefore outlive the process, and every caller sees the same stored value. When a key is
 * absent, the getter supplies a fixed default: a host or page address for the four strings, and
 * false for the four flags.
 */
package com.zendabex.student.ai.utils

import com.zendabex.baselibrary.extensions.getSettingBoolean
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingBoolean
import com.zendabex.baselibrary.extensions.setSettingString

object SettingsCacheUtil {
    /**
     * This name is passed to every getter and setter here, so all eight keys live in one store,
     * separate from the "user" store in UserCacheUtil.
     */
    private const val cacheFileName = "settings"

    // Getters always read the stored value; the backing field only mirrors the last write.
    @JvmStatic
    var webAppHost: String = ""
        get() {
            // The stored value wins over the default, so setting this once redirects web pages
            // until the key is removed.
            return getSettingString(cacheFileName,"webAppHost","https://web.learning.example")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName,"webAppHost",value)
        }

    @JvmStatic
    var privacyUrl: String = ""
        get() {
            // The storage key is "privacyUrlKey", not the property name, so code reading the store
            // directly must use that string.
            return getSettingString(
                cacheFileName,
                "privacyUrlKey",
                "https://web.learning.example/aifaq#/privacy"
            )
        }
        set(value) {
            field = value
            setSettingString(cacheFileName,"privacyUrlKey",value)
        }

    @JvmStatic
    var agreementUrl: String = ""
        get() {
            return getSettingString(
                cacheFileName,
                "agreementUrlKey",
                "https://web.learning.example/aifaq#/agreement"
            )
        }
        set(value) {
            field = value
            setSettingString(cacheFileName,"agreementUrlKey",value)
        }

    @JvmStatic
    var faqUrl: String = ""
        get() {
            // The default page address here differs from the other defaults in its "/#/" path
            // form.
            return getSettingString(cacheFileName, "faqUrl", "https://web.learning.example/aifaq/#/help")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "faqUrl", value)
        }

    @JvmStatic
    var isEnableHttpCapture: Boolean = false
        get() {
            // Both switches read false until a setter stores true, so on a fresh install they
            // start off.
            return getSettingBoolean(cacheFileName, "isEnableHttpCapture", false)
        }
        set(value) {
            field = value
            setSettingBoolean(cacheFileName, "isEnableHttpCapture", value)
        }

    @JvmStatic
    var isEnableWTF: Boolean = false
        get() {
            return getSettingBoolean(cacheFileName, "isEnableWTF", false)
        }
        set(value) {
            field = value
            setSettingBoolean(cacheFileName, "isEnableWTF", value)
        }

    @JvmStatic
    var ignoreMobile: Boolean = false
        get() {
            return getSettingBoolean(cacheFileName, "ignoreMobile", false)
        }
        set(value) {
            field = value
            setSettingBoolean(cacheFileName, "ignoreMobile", value)
        }

    @JvmStatic
    var privacyCheckBoxState: Boolean = false
        get() {
            // The checkbox state persists across restarts, since its value is read back from
            // storage rather than from memory.
            return getSettingBoolean(cacheFileName, "privacyCheckBoxState", false)
        }
        set(value) {
            field = value
            setSettingBoolean(cacheFileName, "privacyCheckBoxState", value)
        }
}
