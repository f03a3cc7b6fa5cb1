/*
 * Shows the result screen after a dubbing homework: earned stars and coins, buttons to leave, and
 * buttons that share a web link to the dubbing through the Umeng share SDK. Intent extras are read
 * lazily. onCreate builds the share title from the course map config and the lesson's page range.
 * onResume shows medal alerts the first time the screen resumes. onActivityResult forwards results
 * to UMShareAPI so the share callbacks can be delivered.
 */
package com.zendabex.student.ai.view.ui.homework

import android.content.Intent
import android.os.Bundle
import com.zendabex.student.ai.model.AchievementAlertResp
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.ui.widget.StarView
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.network.handleAlerts
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.view.base.BaseActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class HomeworkDubbingShareActivity : BaseActivity() {

    /**
     * Missing extras fall back to 0 for numbers and an empty string for ids.
     */
    private val star by lazy {
        intent?.getIntExtra("star", 0) ?: 0
    }
    private val coin by lazy {
        intent?.getIntExtra("coin", 0) ?: 0
    }
    private val courseId by lazy {
        intent?.getStringExtra("courseId") ?: ""
    }
    private val lessonId by lazy {
        intent?.getStringExtra("lessonId") ?: ""
    }
    private val dubCode by lazy { intent?.getStringExtra("dubCode") }
    /**
     * Set after the first onResume so medal alerts are not shown again when the screen returns to
     * the foreground, for example after a share app closes.
     */
    private var isHandleAlert = false
    val gson: Gson by inject(Gson::class.java)

    override fun getContentView(): Int {
        return R.layout.activity_homework_dubbing_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<StarView>(R.id.starView).setStar(star)
        findViewById<AppCompatTextView>(R.id.coinNum).text = "+$coin"
        // Opens the dubbing list and closes this screen so back does not return here.
        findViewById<TextView>(R.id.btnCheck).setOnClickListener {
            startActivity(Intent(this, HomeworkDubbingListActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.btnDone).setOnClickListener {
            finish()
        }
        // The course map config is a JSON object keyed by course id; only the entry for this
        // course is parsed into a Course.
        val courseMapObj = JSONObject(ConfigFileUtil.getCourseMapConfig())
        val course = gson.fromJson(courseMapObj.optJSONObject(courseId).toString(), Course::class.java)
        val courseConfig = ConfigFileUtil.getCourseConfig(courseId)
        val courseMap = gson.fromJson(courseConfig, CourseContent::class.java)
        // Page range suffix of the lesson, e.g. "（P3）" or "（P3-P5）"
        var lessonPageStr = ""
        courseMap.lessons?.get(lessonId)?.run {
            // Uses the first and last entries of the page list: pages [3] give "（P3）", pages [3,
            // 4, 5] give "（P3-P5）", and an empty list gives no suffix.
            lessonPageStr = if (this.page.size == 1) {
                "（P${this.page[0]}）"
            } else if (this.page.size > 1) {
                "（P${this.page[0]}-P${this.page[this.page.size - 1]}）"
            } else {
                ""
            }
        }

        // The shared page is located by the dubbing code under the cached web app host.
        val url = "${SettingsCacheUtil.webAppHost}/ai_dub/#/index?code=$dubCode"
        val webMedia = UMWeb(url)
        // For lesson "2" with pages [3, 4, 5], the title reads the English course name, then "
        // L2（P3-P5）".
        webMedia.title = "我刚刚为《${course.courseNameEn} L${lessonId}$lessonPageStr》配音啦"
        webMedia.description = "快来围观我的表现吧！"
        webMedia.setThumb(UMImage(this, R.mipmap.ic_launcher))
        // All four platform buttons share the same prepared web media and differ only in the
        // target platform.
        findViewById<ImageView>(R.id.btnShareMoment).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE, webMedia)
        }
        findViewById<ImageView>(R.id.btnShareWechat).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN, webMedia)
        }
        findViewById<ImageView>(R.id.btnShareQQ).setOnClickListener {
            share(SHARE_MEDIA.QQ, webMedia)
        }
        findViewById<ImageView>(R.id.btnShareQzone).setOnClickListener {
            share(SHARE_MEDIA.QZONE, webMedia)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHandleAlert) {
            val medals = intent?.getParcelableArrayListExtra<AchievementAlertResp>("medals")
            handleAlerts(medals, this)
            isHandleAlert = true
        }
    }

    private fun share(shareMedia: SHARE_MEDIA, webMedia: UMWeb) {
        val umShareApi = UMShareAPI.get(this)
        // Checks that the platform app is installed before starting the share; if it is not, only
        // a toast is shown.
        if (!umShareApi.isInstall(this, shareMedia)) {
            toast("未安装该平台app~")
        } else {
            ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(webMedia)
                .setCallback(object : UMShareListener {
                    // Only a successful share is reported through ShareReportHelper; cancel and
                    // error only show a toast.
                    override fun onResult(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_success))
                        ShareReportHelper.action(this@HomeworkDubbingShareActivity)
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_cancel))
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        toast(getString(R.string.share_error))
                    }

                    // No action is taken when sharing starts.
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }
                }).share()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the share SDK can finish and fire the listener for platforms that
        // return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
