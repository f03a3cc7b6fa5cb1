/*
 * Reports whether shared external storage is mounted read-write; a read-only mount and every other
 * state give false.
 */
package com.zendabex.student.ai.utils

import android.os.Environment

/**
 * Checks on the shared external storage, which the app used before it moved its files into its
 * own storage.
 */
object ScopedStorageManager {

    /**
     * True when shared external storage is mounted with write access.
     */
    @JvmStatic
    fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
}
