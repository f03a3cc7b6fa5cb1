/*
 * Video player overlay for a playerbase receiver group that shows play/pause icons, a draggable
 * seek bar with time labels, a loop toggle, and a thin bottom seek bar shown while the controls
 * are hidden. Progress comes from onTimerUpdate or private event -201 and flows through updateUI
 * into both seek bars and both labels. A single tap toggles the controls, showing them schedules
 * an auto-hide after 3000 ms on a main-looper handler, and a started status hides them. Dragging
 * the seek bar stops timer-driven updates and sends a debounced seek; render start, seek complete
 * and the "timer_update_enable" group value turn those updates back on. Views are looked up in
 * onReceiverBind, so that call must come before the other callbacks.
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

class DubbingControllerCover(context: Context) : BaseCover(context), OnTimerUpdateListener,
    OnTouchGestureListener {

    private lateinit var mStateIcon: ImageView
    private lateinit var mBottomContainer: View
    private lateinit var mCurrTime: TextView
    private lateinit var mTotalTime: TextView
    private lateinit var mSwitchLoop: ImageView
    private lateinit var mSeekBar: SeekBar
    private lateinit var mBottomSeekBar: SeekBar
    private lateinit var mBigPlayIcon: ImageView
    /**
     * Holds the current fade of the bottom container so a new show or hide can cancel the earlier
     * one first.
     */
    private var mBottomAnimator: ObjectAnimator? = null

    /**
     * Cached time pattern from TimeUtil.getFormat(duration); null until the first timer tick after
     * a data source is set.
     */
    private var mTimeFormat: String? = null
    private var mBufferPercentage = 0
    private var mVideoLoopEnable = false
    /**
     * Seek target held for the delayed runnable; -1 means no seek is pending, and the runnable
     * skips negative values.
     */
    private var mSeekProgress = -1
    /**
     * Gate for onTimerUpdate; while false, player ticks do not overwrite the bar the user has just
     * dragged.
     */
    private var mTimerUpdateProgressEnable = true
    /**
     * Cleared while the completion view is showing, so single taps do not bring the controls back.
     */
    private var mGestureEnable = true

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_dubbing_controller_cover, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()

        mBigPlayIcon = findViewById(R.id.iv_play_big)
        mBottomContainer = findViewById(R.id.bottom_container)
        mStateIcon = findViewById(R.id.iv_play)
        mCurrTime = findViewById(R.id.curr_time)
        mTotalTime = findViewById(R.id.total_time)
        mSwitchLoop = findViewById(R.id.switchLoop)
        mSeekBar = findViewById(R.id.seekBar)
        mBottomSeekBar = findViewById(R.id.cover_bottom_seek_bar)
        // Both icons start selected, which the status handler treats as paused, so the first tap
        // calls requestResume.
        mStateIcon.isSelected = true
        mBigPlayIcon.isSelected = true
        mStateIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val isSelected = mStateIcon.isSelected
                // Selected means paused, so a tap resumes and clears the selection, and the next
                // tap pauses. Status events later set the same flag from the player's real state.
                if (isSelected) {
                    requestResume(null)
                } else {
                    requestPause(null)
                }
                mStateIcon.isSelected = !isSelected
            }
        })
        mBigPlayIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val isSelected = mBigPlayIcon.isSelected
                if (isSelected) {
                    requestResume(null)
                } else {
                    requestPause(null)
                }
                mBigPlayIcon.isSelected = !isSelected
            }
        })
        mSwitchLoop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val isSelected = mSwitchLoop.isSelected
                // The loop flag follows the new selected state and is read when STATE_PLAYBACK_COMPLETE arrives.
                mVideoLoopEnable = !isSelected
                mSwitchLoop.isSelected = !isSelected
            }
        })
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
        // Listens only for the two keys returned by filterKeys; this is undone in
        // onReceiverUnBind.
        groupValue.registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Hides at once without a fade and drops any pending auto-hide, so nothing fires while the
        // cover is off-window.
        mBottomContainer.visibility = View.GONE
        removeDelayHiddenMessage()
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        // Cancels the fade, the group listener, the auto-hide and any pending seek, so no callback
        // touches the views after unbind.
        cancelBottomAnimation()
        groupValue.unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
        removeDelayHiddenMessage()
        mHandler.removeCallbacks(mSeekEventRunnable)

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                if (bundle != null) {
                    val status = bundle.getInt(EventKey.INT_DATA)
                    // Selected icons stand for "tap to resume"
                    if (status == IPlayer.STATE_PAUSED) {
                        mStateIcon.isSelected = true
                        mBigPlayIcon.isSelected = true
                    } else if (status == IPlayer.STATE_STARTED) {
                        mStateIcon.isSelected = false
                        mBigPlayIcon.isSelected = false
                        // Starting also hides the controller.
                        setControllerState(isShow = false)
                    } else if (status == IPlayer.STATE_PLAYBACK_COMPLETE) {
                        // With looping on, playback restarts from the start through requestReplay.
                        // With looping off, the controls stay as they were.
                        if (mVideoLoopEnable) {
                            requestReplay(null)
                        }
                    }
                }
            }

            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START -> {
                mTimerUpdateProgressEnable = true
            }

            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE -> {
                mTimerUpdateProgressEnable = true
            }

            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                // Clearing mTimeFormat makes the next timer tick pick a new format for the new
                // duration, and updateUI(0, 0) resets both bars and labels to zero.
                mBufferPercentage = 0
                mTimeFormat = null
                updateUI(0, 0)
                setBottomSeekBarState(isShow = true)
            }
        }

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onPrivateEvent(eventCode: Int, bundle: Bundle?): Bundle? {
        // Bundle carries the current position in INT_ARG1 and the duration in INT_ARG2, which are
        // passed straight to updateUI.
        if (eventCode == -201 && bundle != null) {
            updateUI(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2))
        }
        return null
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        if (!mTimerUpdateProgressEnable) return
        // The format is recomputed only on the first tick or when the duration changes. The seek
        // bar max holds the last duration, so a tick with 90000 against a max of 60000 rebuilds
        // the pattern.
        if (mTimeFormat != null) {
            if (duration != mSeekBar.max) {
                mTimeFormat = TimeUtil.getFormat(duration)
            }
        } else {
            mTimeFormat = TimeUtil.getFormat(duration)
        }
        // Stored before updateUI because both seek bars read it to compute secondary progress.
        mBufferPercentage = bufferPercentage
        updateUI(curr, duration)
    }

    private fun updateUI(curr: Int, duration: Int) {
        setSeekProgress(curr, duration)
        setBottomSeekProgress(curr, duration)
        setCurrTime(curr)
        setTotalTime(duration)
    }

    override fun onSingleTapConfirmed(event: MotionEvent) {
        if (!mGestureEnable) return
        toggleController()
    }

    override fun onDoubleTap(event: MotionEvent) {

    }

    override fun onDown(event: MotionEvent) {

    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        if (!mGestureEnable) return
    }

    override fun onLongPress(event: MotionEvent) {

    }

    override fun onEndGesture() {

    }

    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the labels and bars here, keeping the same max, so the
                // time text follows the thumb. The seek itself waits for release.
                if (fromUser) {
                    updateUI(progress, seekBar.max)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendSeekEvent(seekBar.progress)
            }
        }

    /**
     * Turns off timer-driven progress so player ticks can't snap the bar back while a seek is
     * pending. Each call replaces the pending seek, so several releases within 300 ms send only
     * the last progress. Timer updates come back on PLAYER_EVENT_ON_VIDEO_RENDER_START /
     * PLAYER_EVENT_ON_SEEK_COMPLETE or the "timer_update_enable" group value.
     */
    private fun sendSeekEvent(seekProgress: Int) {
        mTimerUpdateProgressEnable = false
        mSeekProgress = seekProgress
        mHandler.removeCallbacks(mSeekEventRunnable)
        mHandler.postDelayed(mSeekEventRunnable, 300)
    }

    private val mSeekEventRunnable = object : Runnable {
        override fun run() {
            // Skips when no progress was ever set.
            if (mSeekProgress < 0) return
            val bundle = BundlePool.obtain()
            bundle.putInt(EventKey.INT_DATA, mSeekProgress)
            requestSeek(bundle)
        }
    }

    private val mOnGroupValueUpdateListener = object : IReceiverGroup.OnGroupValueUpdateListener {
        override fun filterKeys(): Array<String> {
            return arrayOf("complete_show", "timer_update_enable")
        }

        override fun onValueUpdate(key: String, value: Any) {
            if (key == "complete_show") {
                // While the completion view is showing, the controls are hidden and taps are
                // ignored; a false value turns taps back on.
                val completeShow = value as Boolean
                if (completeShow) {
                    setControllerState(isShow = false)
                }
                setGestureEnable(!completeShow)
            } else if (key == "timer_update_enable") {
                // Lets another receiver turn timer-driven progress on or off directly.
                mTimerUpdateProgressEnable = value as Boolean
            }
        }

    }

    private fun setBottomSeekBarState(isShow: Boolean) {
        mBottomSeekBar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setGestureEnable(enable: Boolean) {
        mGestureEnable = enable
    }

    private fun cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            // On an animator that is still running, cancel also ends it, so its listeners run
            // before they are removed.
            mBottomAnimator!!.cancel()
            mBottomAnimator!!.removeAllListeners()
            mBottomAnimator!!.removeAllUpdateListeners()
        }
    }

    private fun setBottomContainerState(isShow: Boolean) {
        // Stops any earlier fade first, so its end listener cannot set GONE after a newer show has
        // started.
        mBottomContainer.clearAnimation()
        cancelBottomAnimation()
        mBottomAnimator =
            ObjectAnimator.ofFloat(mBottomContainer, "alpha", if (isShow) 0f else 1f, if (isShow) 1f else 0f)
                .setDuration(300)
        mBottomAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Becomes visible at the start of a show but GONE only at the end of a hide, so a
                // fade-out is still seen.
                if (isShow) {
                    mBottomContainer.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isShow) {
                    mBottomContainer.visibility = View.GONE
                }
            }
        })
        mBottomAnimator!!.start()
        // The thin bottom bar is the opposite of the controls: hidden while they show, visible
        // once they start to hide.
        setBottomSeekBarState(!isShow)
    }

    private fun setControllerState(isShow: Boolean) {
        if (isShow) {
            // Showing restarts the 3000 ms auto-hide; hiding cancels it so a stale message cannot
            // fire later.
            sendDelayHiddenMessage()
            mBigPlayIcon.visibility = View.VISIBLE
        } else {
            removeDelayHiddenMessage()
            mBigPlayIcon.visibility = View.GONE
        }
        setBottomContainerState(isShow)
    }

    private fun isControllerShow(): Boolean {
        // Visibility stays VISIBLE until a hide fade ends, so a tap during the fade-out counts as
        // shown and hides again.
        return mBottomContainer.visibility == View.VISIBLE
    }

    private fun toggleController() {
        if (isControllerShow()) {
            setControllerState(isShow = false)
        } else {
            setControllerState(isShow = true)
        }
    }

    private fun sendDelayHiddenMessage() {
        // Removing first keeps at most one pending hide, so each show restarts the full 3000 ms.
        removeDelayHiddenMessage()
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000)
    }

    private fun removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER)
    }

    /**
     * Main looper, so delayed hides and seek runnables change views on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                PLog.d(tag.toString(), "msg_delay_hidden...")
                setControllerState(isShow = false)
            }
        }
    }

    private fun setCurrTime(curr: Int) {
        mCurrTime.text = TimeUtil.getTime(mTimeFormat, curr)
    }

    private fun setTotalTime(duration: Int) {
        mTotalTime.text = TimeUtil.getTime(mTimeFormat, duration)
    }

    private fun setSeekProgress(curr: Int, duration: Int) {
        mSeekBar.max = duration
        mSeekBar.progress = curr
        // Buffer percent is scaled to the duration. For example, 40% of 200000 gives 40 * 1f / 100
        // * 200000 = 80000 as secondary progress.
        setSecondProgress((mBufferPercentage * 1f / 100 * duration).toInt())
    }

    private fun setSecondProgress(secondProgress: Int) {
        mSeekBar.secondaryProgress = secondProgress
    }

    private fun setBottomSeekProgress(curr: Int, duration: Int) {
        mBottomSeekBar.max = duration
        mBottomSeekBar.progress = curr
        val secondProgress = mBufferPercentage * 1f / 100 * duration
        mBottomSeekBar.secondaryProgress = secondProgress.toInt()
    }

    companion object {
        /**
         * Message what value used only for the delayed hide; removeMessages matches on it.
         */
        val MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101
    }

}
