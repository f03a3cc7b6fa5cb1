/*
 * Wraps a single AVPlayer so audio playback follows a screen's lifecycle. The constructor
 * subscribes the instance to the given Lifecycle. After that, ON_PAUSE pauses playback, ON_RESUME
 * resumes it and ON_DESTROY destroys the player, while every other call is forwarded unchanged.
 * The isPause flag records that this class paused a playing track, so a lifecycle resume restarts
 * only audio that this class paused, never audio that was stopped or never started.
 */
package com.zendabex.baselibrary.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.kk.taurus.playerbase.AVPlayer
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnErrorEventListener
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.OnBufferingListener
import com.kk.taurus.playerbase.provider.IDataProvider

class AudioPlayer(lifecycle: Lifecycle) : LifecycleObserver {
    private val player: AVPlayer
    /**
     * Set only when pause() actually paused a playing track; resume() and reset() clear it.
     */
    private var isPause = false

    init {
        // A lifecycle that is already started or resumed replays the missed events to a new
        // observer right away, before player is assigned on the next line. Those replayed calls
        // reach resume(), which touches player only when isPause is true, and it is still false
        // here.
        lifecycle.addObserver(this)
        player = AVPlayer()
    }

    fun setOnBufferingListener(onBufferingListener: OnBufferingListener) {
        player.setOnBufferingListener(onBufferingListener)
    }

    fun setOnPlayerEventListener(onPlayerEventListener: OnPlayerEventListener) {
        player.setOnPlayerEventListener(onPlayerEventListener)
    }

    fun setOnErrorEventListener(onErrorEventListener: OnErrorEventListener) {
        player.setOnErrorEventListener(onErrorEventListener)
    }

    fun setOnProviderListener(onProviderListener: IDataProvider.OnProviderListener) {
        player.setOnProviderListener(onProviderListener)
    }

    fun setDataProvider(dataProvider: IDataProvider?) {
        player.setDataProvider(dataProvider)
    }

    fun setDataSource(dataSource: DataSource) {
        player.setDataSource(dataSource)
    }

    fun start() {
        player.start()
    }

    fun start(msc: Int) {
        player.start(msc)
    }

    fun rePlay(msc: Int) {
        player.rePlay(msc)
    }

    fun setVolume(left: Float, right: Float) {
        player.setVolume(left, right)
    }

    fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    val isPlaying: Boolean
        get() = player.isPlaying

    val currentPosition: Int
        get() = player.currentPosition

    val duration: Int
        get() = player.duration

    val audioSessionId: Int
        get() = player.audioSessionId

    val videoWidth: Int
        get() = player.videoWidth

    val videoHeight: Int
        get() = player.videoHeight

    val state: Int
        get() = player.state

    val bufferPercentage: Int
        get() = player.bufferPercentage

    fun pause() {
        // Pausing a track that is not playing leaves isPause false, so a later ON_RESUME will not
        // start it.
        if (isPlaying) {
            isPause = true
            player.pause()
        }
    }

    fun resume() {
        if (isPause) {
            isPause = false
            player.resume()
        }
    }

    fun seekTo(msc: Int) {
        player.seekTo(msc)
    }

    fun stop() {
        player.stop()
    }

    fun reset() {
        // Cleared so that an ON_RESUME after a reset does not resume whatever is loaded next.
        isPause = false
        player.reset()
    }

    fun destroy() {
        player.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(lifecycleOwner: LifecycleOwner) {
        resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(lifecycleOwner: LifecycleOwner) {
        pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(lifecycleOwner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(lifecycleOwner: LifecycleOwner) {
    }
}
