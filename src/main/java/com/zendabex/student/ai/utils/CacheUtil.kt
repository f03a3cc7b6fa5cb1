/*
 * Persists objects as Gson JSON strings under named keys in settings files, defaulting to the
 * "CacheData" file, and reads them back into the requested type. Writes go through setData, reads
 * go through the reified getData overloads, and clearAll wipes a whole file at once.
 */
package com.zendabex.student.ai.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendabex.baselibrary.extensions.getPreferencesSetting
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.setSettingString
import org.koin.java.KoinJavaComponent.inject

/**
 *@Description: 广泛的缓存数据存储类
 */
object CacheUtil {
    const val CACHE_FILE_KEY = "CacheData"
    /**
     * Resolved lazily through Koin on first use, so Koin must be started before any read or write.
     */
    val gson: Gson by inject(Gson::class.java)
    fun <T> setData(keyName: String, data: T) {
        setData(CACHE_FILE_KEY, keyName, data)
    }

    fun <T> setData(fileKey: String, keyName: String, data: T?) {
        // A null value writes nothing, so any earlier entry under the key stays in place.
        data ?: return

        gson.toJson(data).also {
            fileKey.setSettingString(keyName, it)
        }
    }

    inline fun <reified T> getData(fileKey: String, keyName: String): T? {
        val tempString = fileKey.getSettingString(keyName)
        if (tempString.isEmpty()) return null

        return try {
            // The reified anonymous TypeToken keeps generic arguments such as List<Item> for Gson.
            val type = object : TypeToken<T>() {}.type
            return gson.fromJson<T>(tempString, type)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    fun clearAll(fileKey: String) {
        getPreferencesSetting(fileKey)?.clearAll()
    }

    fun clearAll() {
        getPreferencesSetting(CACHE_FILE_KEY)?.clearAll()
    }

    inline fun <reified T> getData(keyName: String): T? {
        CACHE_FILE_KEY.getSettingString(keyName).also {
            if (it.isNotEmpty()) {
                try {
                    val type = object : TypeToken<T>() {}.type
                    return gson.fromJson<T>(it, type)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        }

        return null
    }
}
