/*
 * Play/pause toggle cover that keeps one icon's selected state in step with the player, where
 * selected means playing. A click reads the current state, asks the player to pause or resume, and
 * flips the icon at once. Status-change events from the player later set it to the actual paused
 * or started state.
 */
package com.zendabex.student.ai.view.videoview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.receiver.BaseCover

/**
 * 简单的视频播放控制层
 */
class SimpleControllerCover(context: Context) : BaseCover(context) {


    /**
     * Null until onReceiverBind runs. It stays null if the layout has no btn_play, and then clicks
     * are never wired.
     */
    private var mStateIcon: ImageView? = null

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.layout_simple_video_controller_cover, null)
    }

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        mStateIcon = findViewById(R.id.btn_play)
        mStateIcon?.let {
            // Starts selected, meaning playback is assumed to be running before any status event
            // arrives.
            it.isSelected = true
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // If the icon reference is gone, the fallback true treats playback as running,
                    // so the click requests a pause.
                    val selected = mStateIcon?.isSelected ?: true
                    if (selected) {
                        requestPause(null)
                    } else {
                        requestResume(null)
                    }
                    mStateIcon?.isSelected = !selected
                }
            })
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE && bundle != null) {
            val state = bundle.getInt(EventKey.INT_DATA)
            // Only PAUSED and STARTED change the icon; any other state leaves it as it was.
            if (state == IPlayer.STATE_PAUSED) {
                mStateIcon?.isSelected = false
            } else if (state == IPlayer.STATE_STARTED)
                mStateIcon?.isSelected = true
        }
    }


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

}
