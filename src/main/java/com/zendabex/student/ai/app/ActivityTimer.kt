/*
 * Measures how long a lifecycle owner stays resumed. Each resume stamps the clock, and each pause
 * adds the elapsed whole seconds to a running total. Destroy clears the total and detaches the
 * observer.
 */
package com.zendabex.student.ai.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ActivityTimer(private val lifecycle: Lifecycle) : LifecycleObserver {
    /**
     * -1 means not resumed; timeSpend only adds live time while this is positive.
     */
    private var initTimeStamp: Long = -1
    private var accumulatedSeconds: Long = 0

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        initTimeStamp = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        compute()
        initTimeStamp = -1
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        initTimeStamp = -1
        accumulatedSeconds = 0
        lifecycle.removeObserver(this)
    }

    private fun compute() {
        val milliSeconds = System.currentTimeMillis() - initTimeStamp
        val seconds = milliSeconds / 1000
        accumulatedSeconds += seconds
        // Advances the stamp by the counted whole seconds only, so leftover milliseconds carry
        // forward: 2500 ms adds 2 s and leaves 500 ms pending.
        initTimeStamp += seconds * 1000
    }

    /** Time spent in minutes, at least 1. */
    val timeSpend: Long get() {
        if (initTimeStamp > 0)
            compute()
        // Anything under a minute, zero included, reports 1; 150 s gives 2 because the division
        // truncates.
        return if (accumulatedSeconds < 60)
            1
        else
            accumulatedSeconds / 60
    }
}
