/*
 * Shows an end-of-playback overlay with an optional replay button on a playerbase video view.
 * Player events toggle it through setPlayCompleteState, which also stores the flag under
 * "complete_show" in the shared group value, so a re-attached cover restores the overlay.
 */
package com.zendabex.student.ai.view.videoview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.receiver.BaseCover

class CompleteCover(context: Context, private val enableReplay: Boolean = true) : BaseCover(context) {

    private lateinit var mReplay: ImageView

    override fun getCoverLevel(): Int {
        return levelMedium(20)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_complete_cover, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        mReplay = findViewById(R.id.iv_replay)
        // Replay is requested, then the overlay and stored flag are cleared so a later attach does
        // not reshow it.
        mReplay.setOnClickListener { v ->
            requestReplay(null)
            setPlayCompleteState(false)
        }
        // With replay disabled, only the button is hidden; the overlay still appears on
        // completion.
        mReplay.visibility = if (enableReplay) View.VISIBLE else View.GONE
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // playback finished
            OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> setPlayCompleteState(true)
            // A new source or first rendered frame means playback restarted, so the overlay hides.
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> setPlayCompleteState(false)
            else -> {
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        if (getGroupValue().getBoolean("complete_show")) {
            setPlayCompleteState(true)
        }
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Only visibility changes here; the stored flag survives for the next attach.
        setCoverVisibility(View.GONE)
    }

    private fun setPlayCompleteState(state: Boolean) {
        setCoverVisibility(if (state) View.VISIBLE else View.GONE)
        getGroupValue().putBoolean("complete_show", state)
    }
}
