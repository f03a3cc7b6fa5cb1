/*
 * Runs a lesson preview as a fixed chain of steps: a guide audio clip, then the lesson video, then
 * a feedback clip, a coin animation, and finally a hand-off to LessonPreviewWordActivity. Each
 * step starts from the completion event of the step before it, so the one audioPlayer is reused,
 * with its listener swapped at each stage. The coin reward is read from the course logic config in
 * onCreate, added to coinCount, and stored with the time spent once the counter animation ends.
 * Lifecycle callbacks pause and resume the video, using userPause so that a pause made by the user
 * is not undone.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityLessonPreviewVideoBinding
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.utils.CacheUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.videoprovider.LessonVideoProvider
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.videoview.ReceiverGroupManager
import com.kk.taurus.playerbase.assist.InterEvent
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.receiver.ReceiverGroup
import com.kk.taurus.playerbase.render.IRender
import com.kk.taurus.playerbase.widget.BaseVideoView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class LessonPreviewVideoActivity : BaseActivity() {


    private val binding: ActivityLessonPreviewVideoBinding by binding(R.layout.activity_lesson_preview_video)

    /**
     * The "type" key picks which entry of lesson.content is played, and it is passed on unchanged
     * to the next activity.
     */
    private val type by lazy { intent.getStringExtra("type") }
    /**
     * The !! makes the activity crash on first access if the caller did not put a Course under
     * "course".
     */
    private val course by lazy { intent.getParcelableExtra<Course>("course")!! }
    private val lesson by lazy { intent.getParcelableExtra<Lesson>("lesson")!! }

    private var mReceiverGroup: ReceiverGroup? = null
    /**
     * Set by the video controls' pause request and read in onResume, so that returning to the app
     * does not restart a video the user paused.
     */
    private var userPause: Boolean = false

    private val onVideoViewEventHandler = object : OnVideoViewEventHandler() {
        override fun onAssistHandle(assist: BaseVideoView, eventCode: Int, bundle: Bundle?) {
            super.onAssistHandle(assist, eventCode, bundle)
            when (eventCode) {
                // pause requested by the user
                InterEvent.CODE_REQUEST_PAUSE -> userPause = true
                -111 -> binding.videoView.stop()
            }
        }

        // Retry only goes ahead when this activity is the top activity, so a retry is not started
        // while another screen is in front.
        override fun requestRetry(videoView: BaseVideoView, bundle: Bundle?) {
            if (AppManager.getTopActivity() == null
                    || AppManager.getTopActivity() !is LessonPreviewVideoActivity
            ) {
                return
            }
            super.requestRetry(videoView, bundle)
        }
    }

    private var audioPlayer: AudioPlayer? = null
    /**
     * The offsets from the coin animation view to the coin counter, filled in just before
     * playCoinAnimation runs.
     */
    private var animateXDistance: Float = 0f
    private var animateYDistance: Float = 0f

    private var coinCount = 0
    /**
     * The coins awarded by this lesson. It stays 0 if the config JSON fails to parse.
     */
    private var videoCoin = 0

    private lateinit var activityTimer: ActivityTimer
    override fun tintStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer is tied to the lifecycle, and its timeSpend is saved in finishThisShit as the
        // time spent on the preview.
        activityTimer = ActivityTimer(lifecycle)

        binding.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

            btnBack.setOnClickListener { onBackPressed() }

            // coinCount is still 0 here, so the counter starts out showing "0".
            completeView.coinNumView.setText(coinCount.toString())

            val lessonContents = lesson.content[type]
            // If there is no content for this type, the user sees an error and the activity
            // closes. The early return also means the audio, and with it the video, never start.
            if (lessonContents == null || lessonContents.size <= 0) {
                delayFinish()
                return
            }

            val lessonContent = lessonContents[0]

            val logicConfigJson = ConfigFileUtil.getCourseLogicConfig()
            try {
                // optInt returns 0 when the degree key is missing, so the fallback of 3 applies
                // only when "coin" or "degree" is absent. For example, a config without "coin"
                // gives videoCoin = 3.
                videoCoin = JSONObject(logicConfigJson).optJSONObject("coin")?.optJSONObject("degree")?.optInt(lessonContent.degree) ?: 3
            } catch (e: JSONException) {
                e.printStackTrace()
            }


            // The video is not set up here. setUpVideoView runs only once the guide audio reports
            // play complete.
            playGuideAudio()
        }

    }

    private fun delayFinish() {
        // The coroutine is tied to the lifecycle, so the delayed finish is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            toast(getString(R.string.get_lesson_config_error))
            delay(2000)
            finish()
        }
    }

    private fun playGuideAudio() {
        // The player is created once per guide run and later reused for the feedback clip after
        // reset().
        audioPlayer = AudioPlayer(lifecycle)
        audioPlayer?.setOnPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                when (eventCode) {
                    // playback complete
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> binding.apply {
                        videoView.visibility = View.VISIBLE
                        videoFrame.visibility = View.VISIBLE
                        btnBack.visibility = View.VISIBLE
                        guideView.visibility = View.GONE
                        // The video views become visible and the player is built only at this
                        // point, so the guide audio always finishes before the video loads.
                        setUpVideoView()
                    }
                }
            }
        })

        audioPlayer?.setDataSource(DataSource().apply {
            setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder, "pv_1"))
        })

        audioPlayer?.start()
    }

    private fun setUpVideoView() {
        mReceiverGroup = ReceiverGroupManager.getCoinReceiverGroup(this)
        // The top controller and the screen switch control are turned off for this player.
        mReceiverGroup!!.groupValue.putBoolean("controller_top_enable", false)
        mReceiverGroup!!.groupValue.putBoolean("screen_switch_enable", false)
        binding.videoView.apply {
            setReceiverGroup(mReceiverGroup)
            setEventHandler(onVideoViewEventHandler)
            setOnPlayerEventListener(object : OnPlayerEventListener {
                override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                    when (eventCode) {
                        // playback complete
                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> binding.apply {
                            completeView.root.visibility = View.VISIBLE

                            // reset() clears the finished guide clip so that the same player can
                            // load the feedback asset "fb_t_1".
                            audioPlayer?.reset()
                            //播放视频结束以后
                            audioPlayer?.setOnPlayerEventListener(object : OnPlayerEventListener {
                                override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                                    when (eventCode) {
                                        //播放音频结束以后
                                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {

                                            //播放金币动效和音效
                                            SoundPoolManager.play(videoView.context, R.raw.coin_effect)

                                            val endPoint = IntArray(2)
                                            completeView.coinNumView.getLocationInWindow(endPoint)
                                            val startPoint = IntArray(2)
                                            completeView.coinAnimateView.getLocationInWindow(startPoint)
                                            // The distance is the counter's window position minus
                                            // the animation start. For example, a counter at x=900
                                            // and an animation view at x=600 give a distance of
                                            // 300.
                                            animateXDistance = (endPoint[0] - startPoint[0]).toFloat()
                                            animateYDistance = (endPoint[1] - startPoint[1]).toFloat()

                                            playCoinAnimation()
                                        }
                                    }
                                }
                            })
                            audioPlayer?.setDataSource(DataSource().apply {
                                setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder, "fb_t_1"))
                            })

                            audioPlayer?.start()

                        }
                    }
                }
            })
            // An empty DataSource is passed, and LessonVideoProvider resolves the actual video
            // from courseId and lesson id.
            setDataSource(DataSource())
            setDataProvider(LessonVideoProvider(this@LessonPreviewVideoActivity, course.courseId, lesson.id))
            setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)
            start()
        }


        //将视频设置为全屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun playCoinAnimation() {
        // The callback runs after the flying-coin animation ends. The counter then animates over
        // the same duration from the old total to the new one, for example from 0 to 3.
        binding.completeView.coinAnimateView.playAnimation(videoCoin, animateXDistance, animateYDistance) {
            val startNum = coinCount
            val endNum = coinCount + videoCoin

            binding.completeView.coinNumView.apply {
                setDuration(binding.completeView.coinAnimateView.duration)
                // Saving the coins and moving on both wait for the counter animation to end.
                setAnimEndListener { finishThisShit() }
                start(startNum, endNum)
            }

        }
    }

    fun finishThisShit() {
        // The total is updated only here, after the animation, which is why playCoinAnimation
        // computes endNum separately.
        coinCount += videoCoin
        val coinObject = JSONObject().apply {
            try {
                put("coinCount", coinCount)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // 保存时长
        val lessonKey = "lesson_preview_time_cost_${course.courseId}_${lesson.id}"
        HomeworkCacheUtil.setSpendTime(lessonKey, activityTimer.timeSpend)

        // The coin total is cached per user under the preview cache prefix followed by
        // courseId_lessonId.
        CacheUtils.setJSONObjectCache(UserCacheUtil.userId, CacheUtils.CACHE_LESSON_PREVIEW + course.courseId + "_" + lesson.id, coinObject)

        lifecycleScope.launch {
            // The brief delay lets the final counter value show before the next screen opens.
            delay(200)
            startActivity(Intent(this@LessonPreviewVideoActivity, LessonPreviewWordActivity::class.java).apply {
                putExtra("course", course)
                putExtra("lesson", lesson)
                putExtra("type", this@LessonPreviewVideoActivity.type)
            })
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // A finished video is left untouched, so the completion screen and feedback audio are not
        // disturbed.
        if (binding.videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE)
            return

        // Cleared only while the video is still playing, so the next onResume does not resume
        // a video the user paused by hand, however it was resumed before.
        if (binding.videoView.isPlaying) {
            userPause = false
        }
        // A player that has a prepared source is paused so it can resume later. Otherwise it is
        // stopped.
        if (binding.videoView.isInPlaybackState) {
            binding.videoView.pause()
        } else {
            binding.videoView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView.state == IPlayer.STATE_PLAYBACK_COMPLETE)
            return

        // The video resumes only if it was paused by onPause rather than by the user.
        if (binding.videoView.isInPlaybackState && !userPause) {
            binding.videoView.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
    }

    override fun onBackPressed() {
        // Back is ignored while the guide or feedback audio is playing, so the user cannot leave
        // during those clips.
        if (audioPlayer?.isPlaying == true) {
            return
        }
        // The video is paused while the exit dialog is shown. Cancelling resumes it, and
        // confirming finishes the activity.
        binding.videoView.pause()
        AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm)) { finish() }
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel)) { binding.videoView.resume() }
                .show()
    }
}
