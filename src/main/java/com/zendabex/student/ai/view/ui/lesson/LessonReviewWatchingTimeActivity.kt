/*
 * Runs one video step of a lesson review: a chain of teacher guide audio clips, then a landscape
 * course video, then a feedback clip and a coin animation, after which it moves on to the next
 * review step. The shared AudioPlayer's completion listener reads currentPlayType to decide which
 * clip or action comes next, and the video's completion swaps that listener for the feedback
 * stage. Progress (step name, coins, step index) is written to a per-user cache keyed by course id
 * and review type, and that cache can be cleared when a cached session is redone. When the coin
 * counter animation ends, the time spent is stored, the next step is started if one exists, and
 * the activity finishes.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.app.ActivityTimer
import com.zendabex.student.ai.databinding.ActivityLessonReviewWatchingTimeBinding
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage
import com.zendabex.student.ai.mvp.model.entity.LRC
import com.zendabex.student.ai.mvp.model.entity.LessonReviewContent
import com.zendabex.student.ai.mvp.model.entity.MessageType
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.CacheUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.LrcParse
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.videoprovider.CourseVideoProvider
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

class LessonReviewWatchingTimeActivity : BaseActivity() {
    val binding: ActivityLessonReviewWatchingTimeBinding by binding(R.layout.activity_lesson_review_watching_time)
    /**
     * Index into reviewContent.content that selects this activity's step; it defaults to 0 without
     * the extra, is written to the cache, and is incremented to launch the next step.
     */
    private val currentStepIndex :Int  by lazy {
        intent.getIntExtra("currentStepIndex", 0)
    }
    /**
     * Read lazily from the intent; the !! means first access throws if the "course" extra was not
     * passed. Its courseId keys the cache, the subtitle file and the video provider.
     */
    val course : Course  by lazy {
        intent.getParcelableExtra("course")!!
    }
    /**
     * Same lazy, non-null read as course; its type chooses the video provider variant and is part
     * of every cache key.
     */
    private val reviewContent : ReviewContentBean  by lazy {
        intent.getParcelableExtra("reviewContent")!!
    }
    private var lessonContents :ArrayList<LessonReviewContent> ?= null
    private var lessonContent: LessonReviewContent ?= null
    private var mReceiverGroup: ReceiverGroup ?= null
    private lateinit var activityTimer: ActivityTimer


    internal var teacherAvatar :String? = null
    /**
     * Window-coordinate offsets from the coin animation view to the coin counter, set when the
     * feedback clip completes and handed to the coin animation.
     */
    internal var animateXDistance = 0f
    internal var animateYDistance = 0f

    /**
     * Coins awarded for this step, looked up from the course logic config by the step's degree; it
     * stays 0 when there is no degree or the lookup fails.
     */
    internal var videoCoin = 0
    /**
     * Running total passed in by the previous step; videoCoin is added to it in finishThisShit and
     * the sum is forwarded to the next step.
     */
    internal var coinCount = 0

    internal var audioPlayer  :AudioPlayer ?= null
    /**
     * Guide stage: "guide1", "guide2" or "guide3". The audio completion listener branches on it,
     * so each stage sets it right after starting its clip, before that clip can complete.
     */
    internal var currentPlayType :String ?= null
    /**
     * Set when the player controls request a pause, so onResume does not restart a video the user
     * paused.
     */
    private var userPause :Boolean = false

    /**
     * "audioText" and "audioTextCN" objects from the config, keyed by clip name; they supply the
     * message and messageCN of the teacher chat bubbles. They stay null if the config has no
     * degree path or parsing fails first.
     */
    internal var audioTextObj  :JSONObject ?= null
    internal var audioTextCNObj  :JSONObject? = null



    override fun tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }


    /**
     * Keeps the guide stage so a recreated activity has the last started clip's stage in its
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("currentPlayType", currentPlayType)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this lifecycle; its timeSpend is saved as the time cost of the step when the
        // step finishes.
        activityTimer = ActivityTimer(lifecycle)

        with(binding) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            btnBack.setOnClickListener {
                onBackPressed()
            }

            // The incoming total is shown both in the title bar and on the completion view, which
            // later animates it upward.
            coinCount = intent.getIntExtra("coinCount", 0)
            titleView.findViewById<TextView>(R.id.coin_num).apply {
                text = coinCount.toString()
            }
            completeView.coinNumView.text = coinCount.toString()

            lessonContents = reviewContent.content

            // Picks this step from the content list; an index past the end makes the list access
            // throw.
            lessonContents?.let { it ->
                lessonContent = it[currentStepIndex]
            }

            teacherAvatar = course.teacher.avatar

            invitationView.setCourseCover(course.cover)
            invitationView.setCourseTitle(course.courseNameEn)

            // Runs only when the step has a degree. Example: config
            // {"coin":{"degree":{"<degree>":5}}} gives videoCoin = 5. If getInt throws because the
            // degree key is missing, the audio text objects below are never assigned, but
            // saveCache still runs since it is outside the try.
            lessonContent?.degree?.let { degree ->
                val configContent = ConfigFileUtil.getCourseLogicConfig()
                try {
                    val json = JSONObject(configContent)

                    json.optJSONObject("coin")?.let {
                        videoCoin = it.optJSONObject("degree")?.getInt(degree) ?: 0
                    }
                    audioTextObj = json.optJSONObject("audioText")
                    audioTextCNObj = json.optJSONObject("audioTextCN")

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Records this step as the resume point before any audio plays, so leaving early
                // can resume here.
                saveCache()
            }


            if (savedInstanceState != null) {
                currentPlayType = savedInstanceState.getString("currentPlayType")
            }

            // The same player instance serves the guide chain and later the feedback clip; only
            // its listener and data source change.
            audioPlayer = AudioPlayer(lifecycle)
            // Guide audio chain: guide1 -> guide2 -> guide3, then the video starts
            audioPlayer?.setOnPlayerEventListener { eventCode, bundle ->
                when (eventCode) {
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                        when (currentPlayType) {
                            "guide1" -> {
                                // guide1 done: the guide overlay is hidden. If the activity was
                                // opened from cache, the user chooses between redoing (wiping
                                // saved progress and closing) and continuing with the invitation.
                                guideView.visibility = View.GONE
                                if (intent.getBooleanExtra("isFromCache", false)) {
                                    AlertDialog.with(this@LessonReviewWatchingTimeActivity)
                                        .setContent(getString(R.string.dialog_class_resume_message))
                                        .setPositiveButton(
                                            getString(R.string.dialog_class_resume_redo),
                                            View.OnClickListener {
                                                // removeCache also deletes the conclusion cache and
                                                // the recorded PCM directory for this course and
                                                // type, so the redo starts from nothing.
                                                removeCache()
                                                finish()
                                            }
                                        )
                                        .setNegativeButton(
                                            getString(R.string.dialog_class_resume_continue),
                                            View.OnClickListener {
                                                showInvitation()
                                            }
                                        )
                                        .show()
                                } else {
                                    showInvitation()
                                }
                            }
                            "guide2" -> {
                                // guide2 done: the clip's text is posted as a teacher bubble, the
                                // matching clip is played, and the stage advances to guide3.
                                val text = audioTextObj?.optString("GD_V_6")

                                val message = FakeIMMessage()
                                message.messageType = MessageType.left
                                message.avatar = teacherAvatar
                                message.message = text
                                message.messageCN = audioTextCNObj?.optString("GD_V_6")
                                invitationView.addData(message)

                                audioPlayer!!.setDataSource(DataSource().apply {
                                setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder,"GD_V_6"))
                                })
                                audioPlayer!!.start()
                                currentPlayType = "guide3"
                            }
                            "guide3" -> {
                                // guide3 done: the guide chain ends and the course video takes
                                // over.
                                setUpVideoViewAndPlay()
                            }
                        }
                    }
                }
            }

            // Starts the chain with the first guide clip; its completion lands in the "guide1"
            // branch above.
            audioPlayer?.setDataSource(DataSource().apply {
                setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder,"ts_w"))
            })

            audioPlayer?.start()
            currentPlayType = "guide1"
        }
    }

    /**
     * Posts the invitation text as a teacher bubble and plays its clip, advancing the stage to
     * guide2. It is reached either straight after guide1 or from the "continue" button of the
     * resume dialog.
     */
    internal fun showInvitation() {
        val text = audioTextObj?.optString("GD_V_5")
        val message = FakeIMMessage().apply {
            messageType = MessageType.left
            avatar = teacherAvatar
            this.message = text
            messageCN =  audioTextCNObj?.optString("GD_V_5")
        }
        binding.invitationView.addData(message)
        audioPlayer?.setDataSource(DataSource().apply {
            setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder,"GD_V_5"))
        })
        audioPlayer?.start()
        currentPlayType = "guide2"
    }

    /**
     * Swaps the guide UI for the video UI, configures the receiver group, starts the video in
     * landscape, and attaches subtitles if a parsed file is found.
     */
    internal fun setUpVideoViewAndPlay() {
        with(binding) {
            titleView.visibility = View.GONE
            invitationView.visibility = View.GONE

            videoBg.visibility = View.VISIBLE
            btnBack.visibility = View.VISIBLE
            videoView.visibility = View.VISIBLE
            videoFrame.visibility = View.VISIBLE
        }

        mReceiverGroup = ReceiverGroupManager.getCoinReceiverGroup(this)
        // The top controller and screen switch are turned off on the coin receiver group before it
        // is attached to the video view.
        mReceiverGroup!!.groupValue.putBoolean("controller_top_enable", false)
        mReceiverGroup!!.groupValue.putBoolean("screen_switch_enable", false)

        // A review type of "midReview" selects the provider constructor with the extra true flag;
        // every other type uses the two-argument form.
        val courseVideoProvider = if ("midReview" == reviewContent.type) CourseVideoProvider(this, course.courseId, true) else CourseVideoProvider(this, course.courseId)

        binding.videoView.run {
            setReceiverGroup(mReceiverGroup)
            setEventHandler(onVideoViewEventHandler)
            // When the video completes, the completion view is shown and the audio player is reset
            // and given a new listener, so the feedback clip's completion triggers the coin sound
            // and animation instead of the guide chain.
            setOnPlayerEventListener { eventCode, bundle ->
                when (eventCode) {
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {

                        val videoView = this

                        with(binding.completeView) {
                            root.visibility = View.VISIBLE
                        }

                        audioPlayer?.reset()
                        audioPlayer?.setOnPlayerEventListener(object :
                            OnPlayerEventListener {
                            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                                when (eventCode) {
                                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                                        SoundPoolManager.play(
                                            videoView.context,
                                            R.raw.coin_effect
                                        )

                                        // Example: counter at (600, 40) and animation view at
                                        // (300, 400) give animateXDistance 300 and
                                        // animateYDistance -360, the offsets the coins travel.
                                        val coinNumLocation = IntArray(2)
                                        binding.completeView.coinNumView.getLocationInWindow(
                                            coinNumLocation
                                        )
                                        val coinAnimateLocation = IntArray(2)
                                        binding.completeView.coinAnimateView.getLocationInWindow(
                                            coinAnimateLocation
                                        )

                                        animateXDistance = (coinNumLocation[0] - coinAnimateLocation[0]).toFloat()
                                        animateYDistance = (coinNumLocation[1] - coinAnimateLocation[1]).toFloat()
                                        playCoinAnimation()
                                    }
                                }
                            }
                        })

                        audioPlayer?.run {
                            val dataSource = DataSource().apply {
                                setAssetsPath(ResIdUtil.getAssetsPath(course.teacher.folder,"fb_t_1"))
                            }
                            setDataSource(dataSource)
                            start()
                        }
                    }
                }
            }

            // The data source is left empty; the attached provider supplies the actual course
            // video for it.
            dataSource = DataSource()
            setDataProvider(courseVideoProvider)
            setRenderType(IRender.RENDER_TYPE_SURFACE_VIEW)

            start()
            // Orientation is forced to landscape only after playback has been started.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE


            // Subtitles are enabled only for a non-empty parsed list; a missing file, a parse
            // failure or an empty list leaves them off.
            getVideoSubTitle { data ->
                data?.let {
                    if (it.isNotEmpty())  {
                        mReceiverGroup!!.run {
                            groupValue.putBoolean("subtitle_switch_enable", true)
                            groupValue.putObject("subtitle_data", it)
                        }

                    }
                }
            }
        }


    }


    /**
     * Looks for <lrc root>/<courseId>.lrc. If the file does not exist, onResult is never called.
     * Parsing runs in lifecycleScope, so the callback runs on the main thread and is dropped if
     * the activity is destroyed first; any parse exception becomes onResult(null).
     */
    private fun getVideoSubTitle(onResult: (ArrayList<LRC>?) -> Unit) {
        val file = File(FileUtils.getLrcRootPath() + File.separator + course.courseId + ".lrc")
        if(file.exists()) {
            lifecycleScope.launch {
                runCatching {
                    getVideoSubTitle(file)
                }.onSuccess {
                    onResult(ArrayList(it))
                }.onFailure {
                    onResult(null)
                }
            }
        }
    }

    /**
     * Parses on the IO dispatcher; use closes the stream whether parsing succeeds or throws, and
     * exceptions propagate to the caller's runCatching.
     */
    suspend fun getVideoSubTitle(subtitleFile: File?): List<LRC> {
            return withContext(Dispatchers.IO) {
            FileInputStream(subtitleFile).use { fileInputStream ->   LrcParse.parse(fileInputStream) }
        }
    }

    private val onVideoViewEventHandler: OnVideoViewEventHandler = object : OnVideoViewEventHandler() {

        override fun onAssistHandle(assist: BaseVideoView, eventCode: Int, bundle: Bundle?) {
            super.onAssistHandle(assist, eventCode, bundle)
            // Event code -111 stops playback outright instead of pausing it.
            when (eventCode) {
                -111 -> {
                    binding.videoView.stop()
                }
                InterEvent.CODE_REQUEST_PAUSE ->{
                    // A control-bar pause marks the pause as the user's, so onResume keeps the
                    // video paused.
                    userPause = true
                }

            }
        }

        override fun requestRetry(videoView: BaseVideoView, bundle: Bundle?) {
            // Retry is only forwarded while this activity is on top; otherwise the request is
            // dropped.
            if (AppManager.getTopActivity() != null && AppManager.getTopActivity() is LessonReviewWatchingTimeActivity) {
                super.requestRetry(videoView, bundle)
            }
        }
    }

    /**
     * Flies videoCoin coins by the stored offsets. The listener passed to playAnimation counts the
     * total up over the animation's duration; e.g. coinCount 10 and videoCoin 5 animate 10 to 15,
     * and the end of that count finishes the step.
     */
    fun playCoinAnimation() {

        with(binding.completeView) {
            coinAnimateView.playAnimation(videoCoin, animateXDistance, animateYDistance, View.OnClickListener {
                val oldCount = coinCount
                val newCount = oldCount + videoCoin
                coinNumView.duration = coinAnimateView.duration
                coinNumView.setAnimEndListener(object : RaiseNumberTextView.AnimEndListener {
                    override fun onAnimFinish() {
                        finishThisShit()
                    }
                })
                coinNumView.start(oldCount, newCount)
            })
        }

    }

     internal fun finishThisShit() {
        // The displayed total was only animated, so the stored count is updated here before being
        // forwarded.
        coinCount += videoCoin

        var content = JSONObject()
        try {
            content.put("coinCount", coinCount)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 计时
        val lessonKey = "lesson_review_class_time_cost_" + course.courseId
        // Time spent is saved under a per-course key built from courseId.
        HomeworkCacheUtil.setSpendTime(lessonKey, activityTimer.timeSpend)

        // After a 200 ms delay, the next step is launched only if one exists. Example: with 3
        // steps, index 1 launches step 2, while index 2 gives 3, which is not below 3, so the
        // activity just finishes. lessonContents must be non-null here or !! throws.
        lifecycleScope.launch {
            kotlinx.coroutines.delay(200)
            val newIndex = currentStepIndex + 1
            if (newIndex < lessonContents!!.size) {
                val lessonIndex = intent.getStringExtra("lessonIndex")
                AppUtils.goNextReviewStep(this@LessonReviewWatchingTimeActivity, lessonIndex, reviewContent, newIndex, course, coinCount, null)
            }
            finish()
        }
    }


    /**
     * Once the video has completed, pause and resume handling is skipped so the completion stage
     * is left alone.
     */
    override fun onPause() {
        super.onPause()
        // Lifecycle handling is skipped once playback is complete.
        if (binding.videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return
        }
        // Cleared while the video is still playing, so a later pause is not taken as a user pause after returning.
        if (binding.videoView.isPlaying()) {
            userPause = false
        }

        // A video that is in a playback state is paused so it can resume; otherwise it is stopped.
        if (binding.videoView.isInPlaybackState()) {
            binding.videoView.pause()
        } else {
            binding.videoView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return
        }
        // Resumes only when the video can resume and the last pause did not come from the player
        // controls.
        if(binding.videoView.isInPlaybackState()  && !userPause) {
            binding.videoView.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the video player when the activity is destroyed; super is called first.
        binding.videoView.stopPlayback()
    }

    override fun onBackPressed() {
        // Back is ignored while any guide or feedback clip is playing, so the audio chain cannot
        // be interrupted midway.
        if (audioPlayer?.isPlaying == true) {
            return
        }
        binding.videoView.pause()

        // Confirming exit saves the current step as the resume point before finishing; the cancel
        // button has no listener.
        AlertDialog.with(this@LessonReviewWatchingTimeActivity)
            .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
            .setPositiveButton(
                getString(R.string.dialog_button_exit_confirm_lesson_picture_time),
                View.OnClickListener {
                    saveCache()
                    finish()
                }
            )
            .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
            .show()
    }

     /**
      * Writes nothing when no step was selected. Example: courseId 42 and type "midReview" store
      * {step, coinCount, currentStepIndex} under CACHE_LESSON_ON_CLASS + "42_midReview" for the
      * current user.
      */
     private fun saveCache() {
         lessonContent?.let { step ->
             val json = JSONObject()
             try {
                 json.put("step", lessonContent?.name)
                 json.put("coinCount", coinCount)
                 json.put("currentStepIndex", currentStepIndex)
             } catch (e: JSONException) {
                 e.printStackTrace()
             }

             CacheUtils.setJSONObjectCache(
                 UserCacheUtil.userId,
                 CacheUtils.CACHE_LESSON_ON_CLASS + course.courseId + "_" + reviewContent.type,
                 json
             )

         }
     }

     /**
      * Clears both cache entries and the recorded PCM folder for this user, course and review
      * type, using the same key format as saveCache.
      */
     internal fun removeCache() {
         CacheUtils.removeCache(UserCacheUtil.userId, CacheUtils.CACHE_LESSON_ON_CLASS + course.courseId + "_" + reviewContent.type)

         CacheUtils.removeCache(UserCacheUtil.userId, CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.courseId + "_" + reviewContent.type)

         FileUtils.removeAllFileInDir(FileUtils.getOnClassPcmRootPath(UserCacheUtil.userId, course.courseId, reviewContent.type))
     }


}
