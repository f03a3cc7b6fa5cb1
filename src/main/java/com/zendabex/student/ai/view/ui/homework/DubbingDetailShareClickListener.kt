/*
 * Builds and opens a share link for the dubbing work when the share button is tapped. The
 * activity's code goes into a web app URL, and the title joins the course name, lesson number and
 * the page suffix computed by the observer. The activity then shows the platform picker.
 */
package com.zendabex.student.ai.view.ui.homework

import android.text.TextUtils
import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.DubbingWorkDetailResp
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

internal class DubbingDetailShareClickListener(private val resp: DubbingWorkDetailResp,
                                               private val currentCourse: Course,
                                               private val page: String,
                                               private val observer: DubbingDetailObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without a code a tap does nothing, because the link is built from it.
        if (!TextUtils.isEmpty(observer.activity.code)) {
            val umWeb = UMWeb(SettingsCacheUtil.webAppHost + "/ai_dub/#/index?code=${observer.activity.code}")
            // The observer's page text follows the lesson number directly, as in "L3（P3-P5）", or
            // nothing after "L3" when it is empty.
            umWeb.title = "我刚刚为《${currentCourse.courseNameEn} L${resp.lesson}$page》配音啦"
            umWeb.description = "快来围观我的表现吧！"
            umWeb.setThumb(UMImage(observer.activity, R.mipmap.ic_launcher))
            observer.activity.showShareDialog(umWeb)
        }
    }

}
