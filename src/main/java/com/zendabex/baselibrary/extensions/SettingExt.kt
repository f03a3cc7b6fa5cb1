/*
 * Reads and writes typed settings in MMKV: one store per fileName, and the default store when
 * fileName is null. Getters return defValue both when the key is absent and when no store comes
 * back. Setters skip the write when no store comes back. The String-receiver forms use the
 * receiver as the fileName, and @JvmName gives Java callers distinct names for them.
 */
package com.zendabex.baselibrary.extensions

import com.tencent.mmkv.MMKV

/**
 * 设置项读写：每个 fileName 一个 MMKV 文件，fileName 为 null 时用默认文件
 */

fun getPreferencesSetting(fileName: String?): MMKV? =
    if (fileName == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(fileName)

/**
 * fileName comes first and has a default, so a Kotlin caller that wants the default store must
 * name key.
 */
fun getSettingString(fileName: String? = null, key: String, defValue: String = ""): String =
    getPreferencesSetting(fileName)?.decodeString(key, defValue) ?: defValue

/**
 * In setters, fileName has no default, so a write to the default store must pass null explicitly.
 */
fun setSettingString(fileName: String?, key: String, value: String) {
    getPreferencesSetting(fileName)?.encode(key, value)
}

fun getSettingBoolean(fileName: String? = null, key: String, defValue: Boolean = false): Boolean =
    getPreferencesSetting(fileName)?.decodeBool(key, defValue) ?: defValue

fun setSettingBoolean(fileName: String?, key: String, value: Boolean) {
    getPreferencesSetting(fileName)?.encode(key, value)
}

/**
 * For example, getSettingLong(key = "k") returns 0 when the key is absent or no store is returned.
 */
fun getSettingLong(fileName: String? = null, key: String, defValue: Long = 0): Long =
    getPreferencesSetting(fileName)?.decodeLong(key, defValue) ?: defValue

fun setSettingLong(fileName: String?, key: String, value: Long) {
    getPreferencesSetting(fileName)?.encode(key, value)
}

fun getSettingDouble(fileName: String? = null, key: String, defValue: Double = 0.0): Double =
    getPreferencesSetting(fileName)?.decodeDouble(key, defValue) ?: defValue

fun setSettingDouble(fileName: String?, key: String, value: Double) {
    getPreferencesSetting(fileName)?.encode(key, value)
}

/**
 * The receiver is the file: "player".getSettingString("volume") reads the key volume from the
 * store named player.
 */
@JvmName("getSettingStringOf")
fun String.getSettingString(key: String, defValue: String = ""): String = getSettingString(this, key, defValue)

@JvmName("setSettingStringOf")
fun String.setSettingString(key: String, value: String) = setSettingString(this, key, value)

@JvmName("getSettingBooleanOf")
fun String.getSettingBoolean(key: String, defValue: Boolean = false): Boolean = getSettingBoolean(this, key, defValue)

@JvmName("setSettingBooleanOf")
fun String.setSettingBoolean(key: String, value: Boolean) = setSettingBoolean(this, key, value)
