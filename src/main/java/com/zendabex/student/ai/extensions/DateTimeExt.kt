/*
 * Converts between Date and String with SimpleDateFormat in the default locale. Formatting
 * failures yield an empty string, while empty input or a parse failure yields null.
 */
package com.zendabex.student.ai.extensions

import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val YYYY_MM_D = "yyyy/MM/dd"
const val YYYY_MM_DD = "yyyy-MM-dd"
const val YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss"
const val YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"


fun Date.format2String(format: String = YYYY_MM_DD): String {
    return try {
        // A new formatter is built on every call, and an invalid pattern throws here and is caught
        // below.
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        dateFormat.format(this)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Parse String to Date
 */
fun String.format2Date(format: String = YYYY_MM_DD): Date? {
    // An empty string returns null before any formatter is built.
    if (TextUtils.isEmpty(this)) {
        return null
    }

    var date: Date? = null
    try {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        date = dateFormat.parse(this)
    } catch (e: ParseException) {
        date = null
    }

    return date
}
