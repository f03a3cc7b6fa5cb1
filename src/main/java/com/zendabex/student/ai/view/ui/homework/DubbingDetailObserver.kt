/*
 * Fills the dubbing detail screen each time the detail LiveData delivers a response. It looks the
 * course up in the course map config by resp.course, and builds a page suffix from that lesson's
 * pages in the course's own config. It then writes the course title, level, lesson, score, user
 * avatar and name, and submit time. It asks the activity to measure the video length and start
 * playback. Finally it attaches a share listener that carries the same course and page text.
 */
package com.zendabex.student.ai.view.ui.homework

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.DubbingWorkDetailResp
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.makeramen.roundedimageview.RoundedImageView
import org.json.JSONObject

/**
 * Holds the activity it fills, and the share listener reaches the activity through this field.
 */
class DubbingDetailObserver(val activity: HomeworkDubbingDetailActivity) : Observer<DubbingWorkDetailResp>{
    override fun onChanged(resp: DubbingWorkDetailResp) {
        // The whole course map config is parsed again on each response.
        val courseMap = JSONObject(ConfigFileUtil.getCourseMapConfig())
        // An unknown course key leaves the screen as it is.
        val currentCourse = activity.gson.fromJson(courseMap.optJSONObject(resp.course)?.toString() ?: return, Course::class.java)
        var page = ""
        // Any null along this chain leaves page empty, so the lesson text gets no suffix: no
        // content, no lessons, or no entry for resp.lesson.
        activity.gson.fromJson(ConfigFileUtil.getCourseConfig(resp.course), CourseContent::class.java)?.let {
            it.lessons?.let {
                it[resp.lesson]?.let {
                    // Pages [3] give "（P3）" and [3, 4, 5] give "（P3-P5）" with full-width
                    // parentheses, so only the first and last page show; an empty list gives "".
                    page = when {
                        it.page.size == 1 -> {
                            "（P${it.page[0]}）"
                        }
                        it.page.size > 1 -> {
                            "（P${it.page[0]}-P${it.page[it.page.size - 1]}）"
                        }
                        else -> ""
                    }
                }
            }
        }
        // Takes the third and fourth characters of courseId and drops one leading zero, so "XY07"
        // gives "7" and the level reads K7, while "XY12" stays "12".
        var unit = currentCourse.courseId.substring(2, 4)
        if (unit.startsWith("0")) {
            unit = unit.substring(1, unit.length)
        }

        activity.findViewById<TextView>(R.id.titleView).text = currentCourse.courseNameEn ?: ""
        activity.findViewById<TextView>(R.id.levelView).text = "K$unit"
        activity.findViewById<TextView>(R.id.lessonView).text = "Lesson ${resp.lesson}"
        if (!TextUtils.isEmpty(page)) {
            activity.findViewById<TextView>(R.id.lessonView).append(page)
        }
        // Reset to 00:00 here; getVideoDuration overwrites it once the media is prepared with a
        // known length.
        activity.findViewById<TextView>(R.id.timeView).text = "00:00"
        activity.findViewById<TextView>(R.id.scoreView).text = resp.score

        activity.findViewById<RoundedImageView>(R.id.avatarView).loadImage(UserCacheUtil.avatar, R.mipmap.avatar_default)
        activity.findViewById<TextView>(R.id.nameView).text = UserCacheUtil.nickName
        activity.findViewById<TextView>(R.id.submitTimeView).text = activity.formatTime(resp.time)
        // Both calls use resp.video: a separate MediaPlayer only reads the length, while the video
        // view plays it.
        activity.getVideoDuration(resp.video)
        activity.setUpVideoView(resp.video)

        // Setting a new listener replaces the old one, so each response shares its own course and
        // page.
        activity.findViewById<ImageView>(R.id.btnShare).setOnClickListener(DubbingDetailShareClickListener(resp, currentCourse, page, this))
    }
}
