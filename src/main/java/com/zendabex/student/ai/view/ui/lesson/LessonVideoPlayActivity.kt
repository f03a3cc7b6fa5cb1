/*
 * Plays one lesson video full screen in landscape, taking the URL and an optional subtitle list
 * from the launching intent. onCreate passes the URL to setUpVideoView, which sets flags on the
 * receiver group, attaches the group and the event handler to the view, and starts playback.
 * onPause, onResume and onDestroy then pause, stop, resume or release the view. They read the
 * userPause field, which the event handler sets, so a video the user paused stays paused when the
 * screen comes back.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityLessonVideoPlayBinding
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.receiver.ReceiverGroup
import com.kk.taurus.playerbase.render.IRender
import com.kk.taurus.playerbase.widget.BaseVideoView

class LessonVideoPlayActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra keys: VIDEO_URL holds the video address, and VIDEO_SUBTITLE holds a
         * Parcelable list that is stored under the group value "subtitle_data".
         */
        const val VIDEO_URL = "video_url"
        const val VIDEO_SUBTITLE = "video_subtitle"
    }

    private val binding: ActivityLessonVideoPlayBinding by binding(R.layout.activity_lesson_video_play)
    private var mReceiverGroup: ReceiverGroup? = null
    // userPause is true --> the pause is from user
    private var userPause = false
    override fun tintStatusBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            // Keeps the screen awake and hides the status bar while the video is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            btnBack.setOnClickListener { finish() }

            // With no URL extra, setUpVideoView is never called, so the view gets no data source
            // and nothing plays.
            intent.getStringExtra(VIDEO_URL)?.let { setUpVideoView(it) }
        }
    }


    private fun setUpVideoView(videoUrl: String) {
        val dataSource = DataSource(videoUrl)
        mReceiverGroup = ReceiverGroupManager.getReceiverGroup(this)
        // These group values are written before the group is attached to the view: the top
        // controller and screen switch are off and subtitle switching is on.
        mReceiverGroup!!.getGroupValue().putBoolean("controller_top_enable", false)
        mReceiverGroup!!.getGroupValue().putBoolean("screen_switch_enable", false)
        mReceiverGroup!!.getGroupValue().putBoolean("subtitle_switch_enable", true)
        var subtitleDataList: ArrayList<Parcelable>? = null
        if (intent != null) {
            subtitleDataList = intent.getParcelableArrayListExtra(VIDEO_SUBTITLE)
        }
        // Subtitles are optional; when the extra is missing, "subtitle_data" is simply not put
        // into the group.
        if (subtitleDataList != null) {
            mReceiverGroup!!.getGroupValue().putObject("subtitle_data", subtitleDataList)
        }
        with(binding) {
            videoView.run {
                // The receiver group and event handler are attached before the data source is set
                // and start is called.
                setReceiverGroup(mReceiverGroup)
                setEventHandler(onVideoViewEventHandler)
                setDataSource(dataSource)
                setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
                start()
            }
        }
        // Orientation is forced to landscape only after playback has been started.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onPause() {
        super.onPause()

        // Once playback is complete, the view is left as it is so a finished video is
        // not paused or stopped again.
        with(binding) {
            if (videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE) {
                return@with
            }
            if (videoView.isInPlaybackState) {
                // The user-pause mark is kept only while the video is still paused when leaving the
                // screen; if it was playing, the video resumes on return.
                userPause = userPause && !videoView.isPlaying
                videoView.pause()
            } else {
                // Outside a playback state there is nothing to pause, so the view is stopped
                // instead.
                videoView.stop()
            }

        }
    }

    override fun onResume() {
        super.onResume()

        with(binding) {
            if (videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE) {
                return@with
            }

            // Example: the user taps pause, so userPause becomes true; after leaving and coming
            // back, this check fails and the video stays paused.
            if (videoView.isInPlaybackState && !userPause) {
                videoView.resume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the activity is destroyed, after the base class has finished
        // its own teardown.
        binding.videoView.stopPlayback()
    }

    private val onVideoViewEventHandler: OnVideoViewEventHandler = object : OnVideoViewEventHandler() {
        override fun onAssistHandle(assist: BaseVideoView, eventCode: Int, bundle: Bundle?) {
            // Calling super first keeps the default handling of every assist event before the
            // pause and stop checks below.
            super.onAssistHandle(assist, eventCode, bundle)
            // CODE_REQUEST_PAUSE marks a pause the user asked for; it sets userPause so onResume
            // does not restart the video the user paused.
            if(eventCode == InterEvent.CODE_REQUEST_PAUSE) {
                userPause = true
            }
            if (eventCode == -111) {
                binding.videoView.stop()
            }

        }

        override fun requestRetry(videoView: BaseVideoView, bundle: Bundle?) {
            // retry only while this screen is on top
            val act = AppManager.getTopActivity()
            // The check is by type, so any LessonVideoPlayActivity on top allows the retry, not
            // only this instance.
            if (act != null && (act is LessonVideoPlayActivity)) {
                super.requestRetry(videoView, bundle)
            }
        }
    }
}
