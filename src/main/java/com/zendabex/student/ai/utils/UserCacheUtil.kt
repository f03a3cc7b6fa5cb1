/*
 * Keeps the signed-in user's session and profile in the "user" preference store. Each getter reads
 * storage and each setter writes it, as in SettingsCacheUtil. isLogin is the flag other code
 * checks, such as ShareReportHelper before sending a request. Only glossaryFilterType passes an
 * explicit default, "time". The other getters fall back to the library's own default for a missing
 * key. clearAll wipes the store but carries the mobile number across.
 */
package com.zendabex.student.ai.utils

import com.zendabex.baselibrary.extensions.getPreferencesSetting
import com.zendabex.baselibrary.extensions.getSettingBoolean
import com.zendabex.baselibrary.extensions.getSettingDouble
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingBoolean
import com.zendabex.baselibrary.extensions.setSettingDouble
import com.zendabex.baselibrary.extensions.setSettingString

object UserCacheUtil {
    private const val cacheFileName = "user"

    @JvmStatic
    var isLogin: Boolean = false
        get() {
            // No default is passed, so a user who never logged in reads whatever getSettingBoolean
            // returns for a missing key.
            return getSettingBoolean(cacheFileName, "user_login")
        }
        set(value) {
            field = value
            setSettingBoolean(cacheFileName, "user_login", value)
        }

    @JvmStatic
    var starCoin: Double = 0.0
        get() {
            // Stored as a double, so fractional coin amounts survive a round trip.
            return getSettingDouble(cacheFileName, "user_starCoin")
        }
        set(value) {
            field = value
            setSettingDouble(cacheFileName, "user_starCoin", value)
        }

    @JvmStatic
    var cookie: String = ""
        get() {
            // The session cookie lives with the profile, so clearAll removes it along with the
            // rest.
            return getSettingString(cacheFileName, "cookie")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "cookie", value)
        }

    @JvmStatic
    var mobile: String=""
        get() {
            return getSettingString(cacheFileName, "user_mobile")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_mobile", value)
        }

    @JvmStatic
    var userId: String =""
        get() {
            return getSettingString(cacheFileName, "user_userId")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_userId", value)
        }

    @JvmStatic
    var avatar: String=""
        get() {
            return getSettingString(cacheFileName, "user_avatar")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_avatar", value)
        }

    @JvmStatic
    var avatarDecor: String=""
        get() {
            return getSettingString(cacheFileName, "user_avatar_frame")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_avatar_frame", value)
        }

    @JvmStatic
    var nickName: String=""
        get() {
            return getSettingString(cacheFileName, "user_nickName")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_nickName", value)
        }

    @JvmStatic
    var glossaryFilterType: String = "time"
        get() {
            // "time" is both the in-memory initial value and the stored default, so both paths
            // agree before the first write.
            return getSettingString(cacheFileName, "user_glossary_filter_type", "time")
        }
        set(value) {
            field = value
            setSettingString(cacheFileName, "user_glossary_filter_type", value)
        }

    // Clears all user data but keeps the last mobile number.
    @JvmStatic
    fun clearAll(){
        // The phone number must be read before clearing, because the getter reads storage and
        // would return nothing afterwards.
        val phone = mobile
        // If no preference store is returned, nothing is cleared, but the mobile number is still
        // written back below.
        getPreferencesSetting(cacheFileName)?.clearAll()
        // This goes through the setter, so user_mobile is the only key restored after the clear.
        mobile=phone
    }
}
