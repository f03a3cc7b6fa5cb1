/*
 * Waits a set time, plays a bundled raw sound, and then starts recording once that sound completes
 * or fails to play.
 */
package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.R
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnErrorEventListener
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import kotlinx.coroutines.delay

suspend fun HomeworkActingActivity.delayedAutoStartRecord(){
    // autoRecord counts seconds, so a value of 3 suspends for 3000 ms.
    delay(autoRecord * 1000L)
    playerStart(
        DataSource().apply { setRawId(R.raw.di) },
        null,
        OnPlayerEventListener { event, _ ->
            if (event == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE)
                startRecord()
        },
        OnErrorEventListener { _, _ -> startRecord() }
    )
}
