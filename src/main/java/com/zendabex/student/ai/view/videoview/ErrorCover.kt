/*
 * Turns playerbase error events into a retry screen: onErrorEvent shows it, while onTimerUpdate
 * keeps the last nonzero position for the Retry click to send back. Start, render start, prepared
 * or a new source hide it again. The shown flag is held both in mErrorShow and in the group value
 * "error_show", which GestureCover watches to switch its gestures off.
 */
package com.zendabex.student.ai.view.videoview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.event.BundlePool
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.OnTimerUpdateListener
import com.kk.taurus.playerbase.receiver.BaseCover

/**
 * Shown when playback fails. It tells the owner to stop the player (receiver event -111) and
 * marks "error_show" in the group values, so the controller stays hidden. Retry opens the source
 * again at the position where it failed.
 */
class ErrorCover(context: Context) : BaseCover(context), OnTimerUpdateListener {

    private lateinit var mRetry: TextView
    /**
     * Kept apart from the view's visibility so onCoverAttachedToWindow can restore it.
     */
    private var mErrorShow = false
    /**
     * Set to 0 only when a new data source is set; timer ticks of 0 leave it as it was.
     */
    private var mCurrPosition = 0

    override fun getCoverLevel(): Int {
        // Level 25 of the medium band, higher than LoadingCover's 15 and GestureCover's 0.
        return levelMedium(25)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_error_cover, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        mRetry = findViewById(R.id.tv_retry)
        mRetry.setOnClickListener {
            // Hides the cover and clears "error_show" first, so gestures are back on while the
            // source reopens.
            setErrorState(false)
            val bundle = BundlePool.obtain()
            bundle.putInt(EventKey.INT_DATA, mCurrPosition)
            requestRetry(bundle)
        }
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // Remembered so a retry goes on from here.
        if (curr > 0) mCurrPosition = curr
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // A new source starts from its beginning.
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                mCurrPosition = 0
                if (mErrorShow) setErrorState(false)
            }
            // playing again
            OnPlayerEventListener.PLAYER_EVENT_ON_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> if (mErrorShow) setErrorState(false)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // The flag is set before the event goes out, so receivers handling -111 already see
        // "error_show" as true.
        setErrorState(true)
        // The owners stop the player on -111 so it does not try on by itself.
        notifyReceiverEvent(EVENT_CODE_ERROR_SHOW, null)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // After a re-attach the cover shows only if an error is still pending.
        setCoverVisibility(if (mErrorShow) View.VISIBLE else View.GONE)
    }

    private fun setErrorState(show: Boolean) {
        mErrorShow = show
        setCoverVisibility(if (show) View.VISIBLE else View.GONE)
        groupValue?.putBoolean("error_show", show)
    }

    companion object {
        /** Tells the owner that the error is shown and the player should stop. */
        const val EVENT_CODE_ERROR_SHOW = -111
    }
}
