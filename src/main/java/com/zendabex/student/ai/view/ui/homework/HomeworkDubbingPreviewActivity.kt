/*
 * Previews and submits a finished dubbing. onCreate wires the view model's toast and loading
 * LiveData, fills the star, score and coin views from the intent, checks that the video file
 * exists and starts playback. submitDubbing then uploads through the view model. On success it
 * posts refresh events and hands the star, coin and dubCode to the share page. Playback follows
 * the activity life cycle in onPause, onResume and onDestroy, and userPause keeps a user's own
 * pause in force across them.
 */
package com.zendabex.student.ai.view.ui.homework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.StarView
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.render.IRender
import com.kk.taurus.playerbase.widget.BaseVideoView
import java.io.File
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Plays the dubbing video merged by HomeworkDubbingActivity, with its stars and score, and submits
 * it. On a successful submit the dubbing cache is cleared, the share page opens, and this page
 * finishes with RESULT_OK so the dubbing page starts afresh; "redo" goes back without a result.
 */
class HomeworkDubbingPreviewActivity : BaseActivity() {

    private lateinit var viewModel: HomeworkDubbingPreviewViewModel
    /**
     * Created on the first show request and dropped on dismiss, so the next request builds a new
     * dialog with its own message.
     */
    private var loading: LoadingDialog? = null

    /**
     * Missing extras become empty ids and zero values rather than failing; they are passed on
     * unchanged to the submit and to the share page.
     */
    private val courseId: String by lazy { intent?.getStringExtra("courseId") ?: "" }
    private val lessonId: String by lazy { intent?.getStringExtra("lessonId") ?: "" }
    private val score: Int by lazy { intent?.getIntExtra("score", 0) ?: 0 }
    private val star: Int by lazy { intent?.getIntExtra("star", 0) ?: 0 }
    private val coin: Int by lazy { intent?.getIntExtra("coin", 0) ?: 0 }
    private val talk: Int by lazy { intent?.getIntExtra("talk", 0) ?: 0 }
    private val timeSpend: Long by lazy { intent?.getLongExtra("timeSpend", 0L) ?: 0L }
    /**
     * Path of the merged video; onCreate checks it for null and existence before anything plays or
     * uploads it.
     */
    private val videoPath: String? by lazy { intent?.getStringExtra("video") }

    private lateinit var videoView: BaseVideoView

    /**
     * Set while the user has paused the video, so returning to the page does not restart it.
     */
    private var userPause = false

    override fun getContentView(): Int {
        return R.layout.activity_homework_dubbing_preview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
        // The ids go to the view model before any observer or submit can use them.
        viewModel.also {
            it.courseId = courseId
            it.lessonId = lessonId
        }
        viewModel.toastLiveData.observe(this, Observer {
            it?.let { msg -> toast(msg) }
        })
        viewModel.loadingChange.showDialog.observe(this, Observer {
            if (null == loading) {
                loading = LoadingDialog(it)
            }
            // Repeated show requests while the dialog is up are ignored, so only one loading
            // dialog shows at a time.
            if (loading!!.isShowing) return@Observer
            loading!!.show(supportFragmentManager)
        })
        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.activity_title_lesson_homework_dubbing)
        findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<StarView>(R.id.starView).setStar(star)
        // For example, score 85 shows 85分 and coin 3 shows +3.
        findViewById<AppCompatTextView>(R.id.scoreTextView).text = "${score}分"
        findViewById<AppCompatTextView>(R.id.coinNum).text = "+$coin"

        videoView = findViewById(R.id.videoView)
        // A missing or deleted video cannot be played or uploaded.
        val path = videoPath
        // TextUtils.isEmpty is true for null, so path is non-null past this check.
        if (TextUtils.isEmpty(path) || !File(path!!).exists()) {
            toast("配音视频不存在，请重新配音~")
            finish()
            return
        }
        setUpVideoView(path)

        // Leaves without setResult, so the caller gets the default RESULT_CANCELED; only a
        // successful submit ends with RESULT_OK.
        findViewById<TextView>(R.id.btnRedo).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            submitDubbing(path)
        }
    }

    private fun setUpVideoView(path: String) {
        videoView.setReceiverGroup(ReceiverGroupManager.getSimpleReceiverGroup(this))
        videoView.setEventHandler(object : OnVideoViewEventHandler() {
            override fun onAssistHandle(assist: BaseVideoView, eventCode: Int, bundle: Bundle?) {
                super.onAssistHandle(assist, eventCode, bundle)
                when (eventCode) {
                    // Pause asked for by the user.
                    InterEvent.CODE_REQUEST_PAUSE -> userPause = true
                    // A resume or replay clears the flag, so later returns to the page continue
                    // playback.
                    InterEvent.CODE_REQUEST_RESUME, InterEvent.CODE_REQUEST_REPLAY -> userPause = false
                }
            }
        })
        videoView.setDataSource(DataSource(path))
        videoView.setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
        videoView.start()
    }

    private fun submitDubbing(path: String) {
        // Paused as if by the user, so neither the share page opening on top nor a later return
        // restarts the video.
        if (videoView.isInPlaybackState) {
            videoView.pause()
            userPause = true
        }
        viewModel.submit(score, star, coin, talk, timeSpend, path) { resp ->
            if (!resp.isSuccess()) {
                resp.error?.let { toast(it) }
                return@submit
            }
            // The recordings of this lesson are done with: the dubbing page starts afresh.
            HomeworkCacheUtil.clearDubbingCache(courseId, lessonId)
            //发送消息让Homework更新界面
            LiveEventBus.get("refresh_homework", Boolean::class.java).post(true)
            LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
            LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java).post(true)
            LiveEventBus.get("update_user_info", Boolean::class.java).post(true)

            val shareIntent = Intent(this, HomeworkDubbingShareActivity::class.java)
            shareIntent.putExtra("star", star)
            shareIntent.putExtra("coin", coin)
            shareIntent.putExtra("courseId", courseId)
            shareIntent.putExtra("lessonId", lessonId)
            // dubCode is null when the answer has no result, and the share page then receives a
            // null extra.
            shareIntent.putExtra("dubCode", resp.result?.dubCode)
            // The share page shows the achievement alerts that came with the submit.
            resp.get_medal?.let { shareIntent.putParcelableArrayListExtra("medals", it) }
            startActivity(shareIntent)
            // RESULT_OK is set before finish so that it is delivered to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!this::videoView.isInitialized) return
        // A system pause leaves userPause alone, so onResume can tell it apart from the user's own
        // pause.
        if (videoView.isInPlaybackState) videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!this::videoView.isInitialized) return
        // Resumes only if the player is in a playback state and the user had not paused it.
        if (videoView.isInPlaybackState && !userPause) videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player as the activity goes away.
        if (this::videoView.isInitialized) videoView.stopPlayback()
    }
}
