/*
 * Holds small helpers used across the app: turning course ids into level labels, reading
 * timestamps given in seconds, shrinking fonts on large screens and curving assessment scores.
 */
package com.zendabex.student.ai.utils

import android.content.res.Configuration
import android.content.res.Resources
import com.zendabex.student.ai.extensions.format2String
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.pow
import timber.log.Timber

object BusinessUtil {

    /**
     * 课程ID全称转课程等级：取第3、4位，去掉前导0，前面加 K
     */
    fun courseIdToLevel(courseId: String): String {
        // Needs at least four characters. For example, "AB05X" gives "05", then "5", so "K5",
        // while "AB12" gives "K12".
        var level = courseId.substring(2, 4)
        if (level.startsWith("0")) {
            level = level.substring(1, level.length)
        }
        return "K$level"
    }

    fun isNew(timeMillis: Long?): Boolean{
        timeMillis?.let {
            // Timestamps here are in seconds. Future times are never new, and integer division
            // makes any age under 13 hours count: 12 h 59 min divides to 12.
            val curTime = System.currentTimeMillis() / 1000
            if(it <= curTime){
                if((curTime - it) / 60 / 60 <= 12){
                    return true
                }
            }
        }
        return false
    }

    fun timeMillisToFormatDate(timeMillis: Long?, format: String = "yyyy/MM/dd"): String?{
        timeMillis?.let {
            // Seconds are multiplied by 1000 for Date.
            return Date(timeMillis * 1000).format2String(format)
        }
        return null
    }

    fun timeMillisToMedium(timeMillis: Long?): String?{
        timeMillis?.let {
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(Date(timeMillis * 1000))
        }
        return null
    }

    @JvmStatic
    fun adjustFontSize(res: Resources): Resources {
        if (isPad(res)) {
            val configuration = res.configuration
            // Changes the font scale of the configuration passed in, and only on large or
            // extra-large screens.
            configuration.fontScale = 0.7f
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    private fun isPad(res: Resources): Boolean {
        res.configuration.run {
            return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }

    /**
     * 讯飞评分提分，算法：sqrt(rawScore * 20) * 10 取整后 / 20
     */
    @JvmStatic
    fun powerTheScore(rawScore: Float) : Float{
        return if(rawScore == 0f || rawScore == 5f){
            rawScore
        } else{
            val percent = rawScore * 20
            // For 3.2, percent is 64, its square root is 8, curved is 80 and the result is 4.0.
            // Inputs of 0 and 5 skip the curve.
            val curved = 10 * (percent.toDouble().pow(0.5)).toFloat()
            val truncated = curved.toInt()
            Timber.d("【提分函数】讯飞评分：${percent.toInt()}，最终得分：$truncated")
            truncated / 20f
        }
    }
}
