/*
 * A cover with no state of its own: each matching player event either shows or hides it, while
 * error events and detaching hide it and receiver events are ignored. Its visibility therefore
 * follows only the last matching event.
 */
package com.zendabex.student.ai.view.videoview

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.receiver.BaseCover

/**
 * A spinner over the video while the source is opened, buffered or seeked, hidden as soon as
 * frames come (or the player stops, completes or fails).
 */
class LoadingCover(context: Context) : BaseCover(context) {

    override fun getCoverLevel(): Int {
        // Level 15 in the medium band, between GestureCover's 0 and ErrorCover's 25.
        return levelMedium(15)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_video_loading_cover, null)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // data source set, buffering start, seek to
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET,
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO -> setLoadingState(true)
            // render start, buffering end, seek complete, prepared, complete, stop, reset, destroy
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END,
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE,
            OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED,
            OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE,
            OnPlayerEventListener.PLAYER_EVENT_ON_STOP,
            OnPlayerEventListener.PLAYER_EVENT_ON_RESET,
            OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY -> setLoadingState(false)
            // A missing bundle gives a null state, which matches none of these, so the spinner
            // stays as it is; started and other states are left to the buffering and render
            // events.
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                // Paused or stopped players are not loading anything.
                val state = bundle?.getInt(EventKey.INT_DATA)
                if (state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_STOPPED
                    || state == IPlayer.STATE_PLAYBACK_COMPLETE) setLoadingState(false)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // A failure while opening or buffering does not leave the spinner showing.
        setLoadingState(false)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Nothing is remembered, so after re-attaching it shows again only on the next loading
        // event.
        setLoadingState(false)
    }

    private fun setLoadingState(show: Boolean) {
        setCoverVisibility(if (show) View.VISIBLE else View.GONE)
    }
}
