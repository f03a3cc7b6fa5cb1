/*
 * Runs as a cover in the player's receiver group. It reads its settings from group values, follows
 * player events and timer ticks to draw the play state, times and subtitle, and turns taps and
 * seek-bar drags into pause, resume and seek requests. Views are bound in onReceiverBind, group
 * values are read again whenever the cover attaches, and timers and listeners are dropped on
 * unbind. One main-thread handler both hides the controller after 5 s of play and delays seek
 * requests by 300 ms. mTimerUpdateProgressEnable ties seeking and ticks together, so the bar does
 * not jump back while a seek is in flight.
 */
package com.zendabex.student.ai.view.videoview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.LRC
import com.kk.taurus.playerbase.event.BundlePool
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.log.PLog
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.player.OnTimerUpdateListener
import com.kk.taurus.playerbase.receiver.BaseCover
import com.kk.taurus.playerbase.receiver.IReceiverGroup
import com.kk.taurus.playerbase.touch.OnTouchGestureListener
import com.kk.taurus.playerbase.utils.TimeUtil

/**
 * The full video controller: a top bar with a back button, a bottom bar with play/pause, times,
 * seek bar, subtitle switch and screen switch, and the subtitle line.
 *
 * Group values it follows:
 * - "controller_top_enable": whether the top bar may be shown (default true);
 * - "screen_switch_enable": whether the screen switch button is shown (default true);
 * - "isLandscape": the state drawn by the screen switch button;
 * - "subtitle_switch_enable" and "subtitle_data" (a list of LRC): the subtitle line and its switch;
 * - "complete_show" / "error_show": while true the controller stays hidden and taps do nothing;
 * - "timer_update_enable": whether player ticks move the seek bar (off while another cover seeks).
 *
 * Receiver events it sends: -100 (back), -104 (switch screen), plus pause/resume/seek requests.
 */
class ControllerCover(context: Context) : BaseCover(context), OnTimerUpdateListener,
    OnTouchGestureListener {

    /**
     * Views are bound in onReceiverBind; every handler below assumes that has run.
     */
    private lateinit var mTopContainer: View
    private lateinit var mBackIcon: ImageView
    private lateinit var mBottomContainer: View
    private lateinit var mStateIcon: ImageView
    private lateinit var mCurrTime: TextView
    private lateinit var mTotalTime: TextView
    private lateinit var mSeekBar: SeekBar
    private lateinit var mBottomSeekBar: SeekBar
    private lateinit var mSubtitleSwitch: TextView
    private lateinit var mScreenSwitch: ImageView
    private lateinit var mSubtitleText: TextView
    /**
     * Running fades, kept so that a new show or hide can cancel them first.
     */
    private var mBottomAnimator: ObjectAnimator? = null
    private var mTopAnimator: ObjectAnimator? = null

    /**
     * Time pattern chosen by TimeUtil from the duration; it is null until the first tick and is
     * reset when a new data source is set.
     */
    private var mTimeFormat: String? = null
    /**
     * Last buffer percentage from the player, used to draw the secondary progress.
     */
    private var mBufferPercentage = 0
    /**
     * Position waiting to be sent by mSeekEventRunnable; -1 means none, and the runnable then
     * sends nothing.
     */
    private var mSeekProgress = -1
    /**
     * False from a seek-bar release until the seek completes or rendering starts, and also while
     * the group says so; ticks are ignored in the meantime.
     */
    private var mTimerUpdateProgressEnable = true
    /**
     * False while the complete or error cover is up, so single taps do not toggle the controller.
     */
    private var mGestureEnable = true
    private var mCompleteShow = false
    private var mErrorShow = false

    /**
     * Per-owner switches read from the group. mSubtitleOn is the user's own switch and is left
     * unchanged when mSubtitleEnable changes.
     */
    private var mTopEnable = true
    private var mSubtitleEnable = false
    private var mSubtitleOn = true
    private var mSubtitles: List<LRC> = emptyList()

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_controller_cover, null)
    }

    /**
     * Views are found before any listener or group value uses them; readGroupValues then applies
     * values put before binding.
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        mTopContainer = findViewById(R.id.top_container)
        mBackIcon = findViewById(R.id.iv_back)
        mBottomContainer = findViewById(R.id.bottom_container)
        mStateIcon = findViewById(R.id.iv_play)
        mCurrTime = findViewById(R.id.curr_time)
        mTotalTime = findViewById(R.id.total_time)
        mSeekBar = findViewById(R.id.seekBar)
        mBottomSeekBar = findViewById(R.id.cover_bottom_seek_bar)
        mSubtitleSwitch = findViewById(R.id.tv_subtitle_switch)
        mScreenSwitch = findViewById(R.id.iv_screen_switch)
        mSubtitleText = findViewById(R.id.tv_subtitle)

        // Selected means playing (the selector then shows the pause icon).
        mStateIcon.setOnClickListener {
            val playing = mStateIcon.isSelected
            if (playing) {
                requestPause(null)
            } else {
                requestResume(null)
            }
            // Flipped at once; the player's state event sets it again to match.
            mStateIcon.isSelected = !playing
            // Called after the flip, so the auto-hide is armed only when the tap started playback.
            sendDelayHiddenMessage()
        }
        mBackIcon.setOnClickListener {
            notifyReceiverEvent(EVENT_CODE_REQUEST_BACK, null)
        }
        mScreenSwitch.setOnClickListener {
            notifyReceiverEvent(EVENT_CODE_REQUEST_TOGGLE_SCREEN, null)
        }
        mSubtitleSwitch.setOnClickListener {
            mSubtitleOn = !mSubtitleOn
            mSubtitleSwitch.isSelected = mSubtitleOn
            mSubtitleSwitch.alpha = if (mSubtitleOn) 1f else 0.5f
            // Redrawn at once from the bar position instead of waiting for the next tick.
            updateSubtitle(mSeekBar.progress)
            sendDelayHiddenMessage()
        }
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        groupValue.registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
        // Read again in onCoverAttachedToWindow as well.
        readGroupValues()
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        readGroupValues()
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Leaves the cover hidden with no pending hide, and the next attach starts from this
        // state.
        mTopContainer.visibility = View.GONE
        mBottomContainer.visibility = View.GONE
        removeDelayHiddenMessage()
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        cancelAnimations()
        groupValue?.unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
        removeDelayHiddenMessage()
        // A seek still waiting out its 300 ms delay is dropped on unbind.
        mHandler.removeCallbacks(mSeekEventRunnable)
    }

    /**
     * Picks up values put before this cover was bound or attached.
     */
    private fun readGroupValues() {
        // With no group yet, the fields keep their current values.
        val group = groupValue ?: return
        // When the values are absent, the top bar and the screen switch are shown.
        mTopEnable = group.getObject<Boolean>(KEY_CONTROLLER_TOP_ENABLE) ?: true
        setScreenSwitchEnable(group.getObject<Boolean>(KEY_SCREEN_SWITCH_ENABLE) ?: true)
        mScreenSwitch.isSelected = group.getBoolean(KEY_IS_LANDSCAPE)
        setSubtitleData(group.getObject<Any>(KEY_SUBTITLE_DATA))
        setSubtitleEnable(group.getBoolean(KEY_SUBTITLE_SWITCH_ENABLE))
        mCompleteShow = group.getBoolean(KEY_COMPLETE_SHOW)
        mErrorShow = group.getBoolean(KEY_ERROR_SHOW)
        // Complete or error shown blocks taps, just as the group listener does.
        mGestureEnable = !mCompleteShow && !mErrorShow
        // While the controller is hidden, the thin bottom bar stands in for it.
        if (!isControllerShow()) {
            setBottomSeekBarState(isShow = true)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                // The bundle carries the new state under INT_DATA; without a bundle the event is
                // ignored.
                if (bundle != null) {
                    when (bundle.getInt(EventKey.INT_DATA)) {
                        // a controller left up while paused now hides by itself again
                        IPlayer.STATE_STARTED -> {
                            mStateIcon.isSelected = true
                            if (isControllerShow()) sendDelayHiddenMessage()
                        }
                        IPlayer.STATE_PAUSED,
                        IPlayer.STATE_STOPPED,
                        IPlayer.STATE_PLAYBACK_COMPLETE -> {
                            mStateIcon.isSelected = false
                            // The controller stays up while paused.
                            if (isControllerShow()) removeDelayHiddenMessage()
                        }
                    }
                }
            }

            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE -> {
                // Ends the tick block set by sendSeekEvent.
                mTimerUpdateProgressEnable = true
            }

            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                mBufferPercentage = 0
                // Rebuilt from the new duration by the next timer update.
                mTimeFormat = null
                // Zeroes both bars, the times and the subtitle before the new source reports its
                // duration.
                updateUI(0, 0)
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // Ignored while a seek is pending, so the bar stays where the user left it.
        if (!mTimerUpdateProgressEnable) return
        // After a source change mTimeFormat is null, so a tick with duration 95000 picks the
        // pattern for that length. The pattern is then kept until a tick's duration differs from
        // the bar max.
        if (mTimeFormat == null || duration != mSeekBar.max) {
            mTimeFormat = TimeUtil.getFormat(duration)
        }
        mBufferPercentage = bufferPercentage
        updateUI(curr, duration)
    }

    private fun updateUI(curr: Int, duration: Int) {
        mSeekBar.max = duration
        mSeekBar.progress = curr
        // 50 % buffered of 120000 gives 60000; the float step avoids integer division, which would
        // give 0 for any percentage below 100.
        val secondProgress = (mBufferPercentage * 1f / 100 * duration).toInt()
        mSeekBar.secondaryProgress = secondProgress
        mBottomSeekBar.max = duration
        mBottomSeekBar.progress = curr
        mBottomSeekBar.secondaryProgress = secondProgress
        mCurrTime.text = TimeUtil.getTime(mTimeFormat, curr)
        mTotalTime.text = TimeUtil.getTime(mTimeFormat, duration)
        // Subtitles follow the same position the bars show, during ticks and drags alike.
        updateSubtitle(curr)
    }

    // ---------------------------------------------------------------- subtitles

    private fun setSubtitleEnable(enable: Boolean) {
        // The switch's visibility follows the group, while its selected look follows the user's
        // choice.
        mSubtitleEnable = enable
        mSubtitleSwitch.visibility = if (enable) View.VISIBLE else View.GONE
        mSubtitleSwitch.isSelected = mSubtitleOn
        mSubtitleSwitch.alpha = if (mSubtitleOn) 1f else 0.5f
        updateSubtitle(mSeekBar.progress)
    }

    /**
     * Accepts any list; only its LRC items are kept, in start time order.
     */
    private fun setSubtitleData(data: Any?) {
        // [LRC at 5000, "x", LRC at 1000] keeps the two LRC items as 1000, then 5000; a value that
        // is not a collection gives an empty list and hides the line.
        mSubtitles = (data as? Collection<*>)?.filterIsInstance<LRC>()?.sortedBy { it.startTime }
            ?: emptyList()
        updateSubtitle(mSeekBar.progress)
    }

    private fun updateSubtitle(curr: Int) {
        // Hidden when the owner has disabled subtitles, the user has switched them off, or there
        // is no data.
        if (!mSubtitleEnable || !mSubtitleOn || mSubtitles.isEmpty()) {
            mSubtitleText.visibility = View.GONE
            return
        }
        // With the list sorted by start time, lastOrNull picks the latest-starting line whose
        // contains accepts the position.
        val line = mSubtitles.lastOrNull { it.contains(curr.toLong()) }
        val content = line?.content
        if (content.isNullOrBlank()) {
            mSubtitleText.visibility = View.GONE
        } else {
            mSubtitleText.text = content
            mSubtitleText.visibility = View.VISIBLE
        }
    }

    private fun setScreenSwitchEnable(enable: Boolean) {
        mScreenSwitch.visibility = if (enable) View.VISIBLE else View.GONE
    }

    // ---------------------------------------------------------------- gestures

    override fun onSingleTapConfirmed(event: MotionEvent) {
        // Blocked while the complete or error cover is shown.
        if (!mGestureEnable) return
        toggleController()
    }

    override fun onLongPress(event: MotionEvent) {}

    override fun onDoubleTap(event: MotionEvent) {}

    override fun onDown(event: MotionEvent) {}

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {}

    override fun onEndGesture() {}

    // ---------------------------------------------------------------- seeking

    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the display here; updateUI sets progress itself, and
                // those changes arrive with fromUser false.
                if (fromUser) {
                    updateUI(progress, seekBar.max)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Kept up while the user drags.
                removeDelayHiddenMessage()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek goes out only on release; dragging just updates the display.
                sendSeekEvent(seekBar.progress)
                sendDelayHiddenMessage()
            }
        }

    /**
     * Player ticks are ignored until the seek completes (PLAYER_EVENT_ON_SEEK_COMPLETE), so
     * they can't snap the bar back; several releases within 300 ms send only the last position.
     */
    private fun sendSeekEvent(seekProgress: Int) {
        // Set before the delay, so ticks during the 300 ms wait cannot move the bar either.
        mTimerUpdateProgressEnable = false
        mSeekProgress = seekProgress
        mHandler.removeCallbacks(mSeekEventRunnable)
        mHandler.postDelayed(mSeekEventRunnable, 300)
    }

    private val mSeekEventRunnable = Runnable {
        // Nothing is sent while no seek position has been set.
        if (mSeekProgress < 0) return@Runnable
        // Pooled playerbase bundle carrying the target position under INT_DATA.
        val bundle = BundlePool.obtain()
        bundle.putInt(EventKey.INT_DATA, mSeekProgress)
        requestSeek(bundle)
    }

    private val mOnGroupValueUpdateListener = object : IReceiverGroup.OnGroupValueUpdateListener {
        // Only these keys reach onValueUpdate.
        override fun filterKeys(): Array<String> {
            return arrayOf(
                KEY_COMPLETE_SHOW, KEY_ERROR_SHOW, KEY_TIMER_UPDATE_ENABLE,
                KEY_CONTROLLER_TOP_ENABLE, KEY_SCREEN_SWITCH_ENABLE, KEY_IS_LANDSCAPE,
                KEY_SUBTITLE_SWITCH_ENABLE, KEY_SUBTITLE_DATA
            )
        }

        override fun onValueUpdate(key: String, value: Any) {
            when (key) {
                KEY_COMPLETE_SHOW, KEY_ERROR_SHOW -> {
                    // Each key updates its own flag; the controller is blocked while either flag
                    // is true, and unblocked once both are false.
                    if (key == KEY_COMPLETE_SHOW) mCompleteShow = value as Boolean
                    else mErrorShow = value as Boolean
                    val blocked = mCompleteShow || mErrorShow
                    if (blocked) {
                        // Hidden when blocked, but not shown again when unblocked; the next tap
                        // shows it.
                        setControllerState(isShow = false)
                    }
                    mGestureEnable = !blocked
                }
                // Lets another cover stop ticks while it seeks; ON_SEEK_COMPLETE or render start
                // sets it back to true.
                KEY_TIMER_UPDATE_ENABLE -> mTimerUpdateProgressEnable = value as Boolean
                KEY_CONTROLLER_TOP_ENABLE -> {
                    mTopEnable = value as Boolean
                    if (!mTopEnable) {
                        mTopContainer.visibility = View.GONE
                    } else if (isControllerShow()) {
                        mTopContainer.alpha = 1f
                        mTopContainer.visibility = View.VISIBLE
                    }
                }
                KEY_SCREEN_SWITCH_ENABLE -> setScreenSwitchEnable(value as Boolean)
                KEY_IS_LANDSCAPE -> mScreenSwitch.isSelected = value as Boolean
                KEY_SUBTITLE_SWITCH_ENABLE -> setSubtitleEnable(value as Boolean)
                KEY_SUBTITLE_DATA -> setSubtitleData(value)
            }
        }
    }

    // ---------------------------------------------------------------- showing and hiding

    private fun setBottomSeekBarState(isShow: Boolean) {
        mBottomSeekBar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun cancelAnimations() {
        // cancel runs before the listeners are removed, so a fade-out cut short still ends with
        // its view gone, and a fade-in cut short leaves its view visible.
        listOf(mBottomAnimator, mTopAnimator).forEach {
            it?.cancel()
            it?.removeAllListeners()
            it?.removeAllUpdateListeners()
        }
        mBottomAnimator = null
        mTopAnimator = null
    }

    /**
     * Fades the view in or out over 300 ms; it is made visible at the start of a fade-in and
     * gone at the end of a fade-out.
     */
    private fun fade(view: View, isShow: Boolean): ObjectAnimator {
        // Explicit start values, so a fade begins from fully hidden or fully shown, whatever alpha
        // a cancelled fade left behind.
        val animator = ObjectAnimator.ofFloat(view, "alpha", if (isShow) 0f else 1f, if (isShow) 1f else 0f)
            .setDuration(300)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (isShow) view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isShow) view.visibility = View.GONE
            }
        })
        animator.start()
        return animator
    }

    private fun setControllerState(isShow: Boolean) {
        cancelAnimations()
        // Showing arms the auto-hide, which sendDelayHiddenMessage skips while paused; hiding
        // clears it.
        if (isShow) {
            sendDelayHiddenMessage()
        } else {
            removeDelayHiddenMessage()
        }
        mBottomAnimator = fade(mBottomContainer, isShow)
        if (mTopEnable) {
            mTopAnimator = fade(mTopContainer, isShow)
        } else {
            // With the top bar disabled, only the bottom bar fades.
            mTopContainer.visibility = View.GONE
        }
        // The thin bar stands in for the controller while it is hidden.
        setBottomSeekBarState(!isShow)
    }

    private fun isControllerShow(): Boolean {
        // During a fade-out the bottom bar stays VISIBLE until the fade ends, so a tap in that
        // time counts as shown and hides again.
        return mBottomContainer.visibility == View.VISIBLE
    }

    private fun toggleController() {
        setControllerState(isShow = !isControllerShow())
    }

    /**
     * Each show restarts the 5 s auto-hide; while paused the controller stays up.
     */
    private fun sendDelayHiddenMessage() {
        removeDelayHiddenMessage()
        // An unselected state icon means paused, so no hide is queued and the controller stays up.
        if (!mStateIcon.isSelected) return
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 5000)
    }

    private fun removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER)
    }

    /**
     * Main-looper handler shared by the auto-hide message and the delayed seek runnable, so both
     * run on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                PLog.d(tag.toString(), "msg_delay_hidden...")
                // Hides with a fade, which also brings back the thin bottom bar.
                setControllerState(isShow = false)
            }
        }
    }

    companion object {
        /**
         * The what value of the auto-hide message; the seek runnable is posted as a callback, so
         * removing one leaves the other in place.
         */
        const val MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101

        /** Asks the owner to go back (HomeworkDubbingDetailActivity: portrait first, then finish). */
        const val EVENT_CODE_REQUEST_BACK = -100

        /** Asks the owner to switch between portrait and landscape. */
        const val EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104

        const val KEY_CONTROLLER_TOP_ENABLE = "controller_top_enable"
        const val KEY_SCREEN_SWITCH_ENABLE = "screen_switch_enable"
        const val KEY_IS_LANDSCAPE = "isLandscape"
        const val KEY_SUBTITLE_SWITCH_ENABLE = "subtitle_switch_enable"
        const val KEY_SUBTITLE_DATA = "subtitle_data"
        const val KEY_COMPLETE_SHOW = "complete_show"
        const val KEY_ERROR_SHOW = "error_show"
        const val KEY_TIMER_UPDATE_ENABLE = "timer_update_enable"
    }
}
