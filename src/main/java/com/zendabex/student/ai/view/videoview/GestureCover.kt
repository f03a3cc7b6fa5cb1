/*
 * Turns touch gestures on the video into player and device changes. onDown takes a snapshot of the
 * position, music volume and window brightness. The first onScroll past the slop fixes a mode for
 * the whole swipe, and each later call recomputes the value from that snapshot plus the total
 * finger offset. onEndGesture then sends the seek, if any, and hides the box. Timer and status
 * events keep the position, duration and playing flag these steps read, and a group value listener
 * turns gestures off while "complete_show" or "error_show" is set.
 */
package com.zendabex.student.ai.view.videoview

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.event.BundlePool
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.player.OnTimerUpdateListener
import com.kk.taurus.playerbase.receiver.BaseCover
import com.kk.taurus.playerbase.receiver.IReceiverGroup
import com.kk.taurus.playerbase.touch.OnTouchGestureListener
import com.kk.taurus.playerbase.utils.TimeUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Swipes on the video: sideways seeks, up and down on the left half sets the screen brightness
 * and on the right half the music volume. A double tap pauses or resumes. While a swipe seeks,
 * "timer_update_enable" is off so the controller's bar follows the finger, not the player.
 * Nothing happens while the complete or error cover is shown.
 */
class GestureCover(context: Context) : BaseCover(context), OnTouchGestureListener,
    OnTimerUpdateListener {

    private lateinit var mBox: View
    private lateinit var mIcon: ImageView
    private lateinit var mText: TextView

    private var mGestureEnable = true
    private var mPlaying = false
    private var mCurrPosition = 0
    private var mDuration = 0

    /**
     * The mode of the current swipe; MODE_NONE until the first move past the slop.
     */
    private var mMode = MODE_NONE
    private var mStartPosition = 0
    /**
     * -1 means no seek target was computed during this swipe, so onEndGesture sends no seek.
     */
    private var mSeekPosition = -1
    private var mStartVolume = 0
    private var mStartBrightness = 0.5f

    /**
     * When the service is missing, volume swipes do nothing and the start volume is 0.
     */
    private val mAudioManager: AudioManager? by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    override fun getCoverLevel(): Int {
        return levelMedium(0)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_gesture_cover, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        mBox = findViewById(R.id.gesture_box)
        mIcon = findViewById(R.id.iv_gesture_icon)
        mText = findViewById(R.id.tv_gesture_text)
        // The listener reads both flags on every update; it is unregistered in onReceiverUnBind.
        groupValue.registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        groupValue?.unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // A swipe cut off by detaching is forgotten, so the next one starts fresh.
        mBox.visibility = View.GONE
        mMode = MODE_NONE
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        mCurrPosition = curr
        mDuration = duration
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                // Without a bundle the flag keeps its old value; any state other than started,
                // such as paused, counts as not playing, so a double tap resumes.
                val state = bundle?.getInt(EventKey.INT_DATA) ?: return
                mPlaying = state == IPlayer.STATE_STARTED
            }
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                // Until the timer reports the new duration it stays 0, so sideways swipes become
                // MODE_IGNORED meanwhile.
                mCurrPosition = 0
                mDuration = 0
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    private val mOnGroupValueUpdateListener = object : IReceiverGroup.OnGroupValueUpdateListener {
        override fun filterKeys(): Array<String> {
            return arrayOf("complete_show", "error_show")
        }

        override fun onValueUpdate(key: String, value: Any) {
            val group = groupValue ?: return
            // Both flags are read from the group, not just the changed key, so gestures come back
            // only when neither cover is shown.
            mGestureEnable = !group.getBoolean("complete_show") && !group.getBoolean("error_show")
            if (!mGestureEnable) {
                mBox.visibility = View.GONE
                // A seek cut off here hands the bar back to the player's timer; since the mode is
                // cleared, onEndGesture sends no seek.
                if (mMode == MODE_SEEK) {
                    group.putBoolean("timer_update_enable", true)
                }
                mMode = MODE_NONE
            }
        }
    }

    // ---------------------------------------------------------------- gestures

    override fun onSingleTapConfirmed(event: MotionEvent) {}

    override fun onLongPress(event: MotionEvent) {}

    override fun onDoubleTap(event: MotionEvent) {
        if (!mGestureEnable) return
        if (mPlaying) {
            requestPause(null)
        } else {
            requestResume(null)
        }
    }

    override fun onDown(event: MotionEvent) {
        mMode = MODE_NONE
        // Every scroll measures from these snapshots, so values do not drift as scroll events add
        // up.
        mStartPosition = mCurrPosition
        mSeekPosition = -1
        mStartVolume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        mStartBrightness = currentBrightness()
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        if (!mGestureEnable) return
        val width = view.width.takeIf { it > 0 } ?: return
        val height = view.height.takeIf { it > 0 } ?: return
        // Total offset since touch down, not the per-event distanceX and distanceY, so each step
        // is recomputed from the start values.
        val dx = e2.x - e1.x
        val dy = e2.y - e1.y
        if (mMode == MODE_NONE) {
            // The first clear move decides what the whole swipe does.
            if (abs(dx) < TOUCH_SLOP && abs(dy) < TOUCH_SLOP) return
            mMode = when {
                // Ties go to seeking. A sideways swipe with no known duration becomes MODE_IGNORED
                // and stays so, rather than falling through to volume or brightness. The start
                // point, not the current one, picks brightness on the left or volume on the right.
                abs(dx) >= abs(dy) -> if (mDuration > 0) MODE_SEEK else MODE_IGNORED
                e1.x < width / 2f -> MODE_BRIGHTNESS
                else -> MODE_VOLUME
            }
            if (mMode == MODE_SEEK) {
                // Stops the timer from moving the bar while the finger sets the position.
                groupValue?.putBoolean("timer_update_enable", false)
            }
        }
        when (mMode) {
            MODE_SEEK -> onSeekScroll(dx / width)
            // Screen y grows downward, so -dy makes an upward swipe positive: on a 1000 px tall
            // view, 250 px up gives 0.25.
            MODE_VOLUME -> onVolumeScroll(-dy / height)
            MODE_BRIGHTNESS -> onBrightnessScroll(-dy / height)
        }
    }

    override fun onEndGesture() {
        // Also runs when gestures are off; the mode is then already MODE_NONE and only the box is
        // hidden.
        if (mMode == MODE_SEEK) {
            if (mSeekPosition >= 0) {
                val bundle = BundlePool.obtain()
                bundle.putInt(EventKey.INT_DATA, mSeekPosition)
                requestSeek(bundle)
            }
            groupValue?.putBoolean("timer_update_enable", true)
        }
        mMode = MODE_NONE
        mBox.visibility = View.GONE
    }

    /**
     * A swipe across the whole width moves by the whole video, at most by 3 minutes.
     */
    private fun onSeekScroll(fraction: Float) {
        // For a 10 minute video the range is 180000; starting at 60000, fraction 0.5 gives 150000.
        // A 1 minute video uses its own 60000, so 0.5 adds 30000. The result is clamped to
        // 0..duration.
        val range = min(mDuration, MAX_SEEK_RANGE)
        mSeekPosition = (mStartPosition + fraction * range).roundToInt().coerceIn(0, mDuration)
        val format = TimeUtil.getFormat(mDuration)
        // The icon compares with the start position, so swiping back past the start switches to
        // rewind.
        showBox(
            if (mSeekPosition >= mStartPosition) R.drawable.dkplayer_ic_action_fast_forward
            else R.drawable.dkplayer_ic_action_fast_rewind,
            TimeUtil.getTime(format, mSeekPosition) + " / " + TimeUtil.getTime(format, mDuration)
        )
    }

    /**
     * A swipe over the whole height moves the volume over its whole range.
     */
    private fun onVolumeScroll(fraction: Float) {
        val audioManager = mAudioManager ?: return
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (maxVolume <= 0) return
        // With max 15 and start 5, fraction 0.4 gives 5 + 6 = 11, shown as 11 * 100 / 15 = 73% by
        // integer division. No flags are passed, so AudioManager.FLAG_SHOW_UI is not set.
        val volume = (mStartVolume + fraction * maxVolume).roundToInt().coerceIn(0, maxVolume)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        showBox(
            if (volume == 0) R.drawable.dkplayer_ic_action_volume_off else R.drawable.dkplayer_ic_action_volume_up,
            "${volume * 100 / maxVolume}%"
        )
    }

    private fun onBrightnessScroll(fraction: Float) {
        val activity = context as? Activity ?: return
        // The fraction is added directly, so a full-height swipe spans the whole range; from 0.5,
        // fraction 0.3 gives 0.8, shown as 80%. The value stays within 0.01..1.
        val brightness = max(0.01f, min(1f, mStartBrightness + fraction))
        val window = activity.window
        // Attributes are read, changed and set back; only this activity's window changes, not the
        // system setting.
        val attributes = window.attributes
        attributes.screenBrightness = brightness
        window.attributes = attributes
        showBox(R.drawable.dkplayer_ic_action_brightness, "${(brightness * 100).roundToInt()}%")
    }

    /**
     * The window's own brightness, or the middle when it follows the system.
     */
    private fun currentBrightness(): Float {
        // Outside an Activity there is no window to read, so the middle is used as well.
        val activity = context as? Activity ?: return 0.5f
        val brightness = activity.window.attributes.screenBrightness
        return if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE || brightness < 0) 0.5f
        else brightness
    }

    private fun showBox(iconRes: Int, text: String) {
        mIcon.setImageResource(iconRes)
        mText.text = text
        mBox.visibility = View.VISIBLE
    }

    companion object {
        private const val MODE_NONE = 0
        private const val MODE_SEEK = 1
        private const val MODE_VOLUME = 2
        private const val MODE_BRIGHTNESS = 3
        /**
         * No handler in onScroll matches it, so the rest of such a swipe does nothing.
         */
        private const val MODE_IGNORED = 4

        /**
         * In raw pixels, not scaled by density; while both axes stay under it, the swipe stays
         * undecided.
         */
        private const val TOUCH_SLOP = 24f
        private const val MAX_SEEK_RANGE = 3 * 60 * 1000
    }
}
