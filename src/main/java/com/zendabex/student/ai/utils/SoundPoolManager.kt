/*
 * Plays one short sound effect at a time, using a single SoundPool built once in init with game
 * usage and one stream. Each play call first stops and unloads any sample it loaded before. It
 * then loads the new raw resource. Sound starts only from the load-complete callback, so nothing
 * is heard until loading finishes.
 */
package com.zendabex.student.ai.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import com.zendabex.student.ai.R

object SoundPoolManager {

    private var mSoundPool: SoundPool

    /**
     * A value of -1 means nothing is loaded; otherwise it holds the id returned by load, which is
     * later used for stop and unload.
     */
    private var currentSoundId: Int = DEFAULT_INVALID_SOUND_ID

    const val CLICK_EFFECT = R.raw.click_effect
    const val DONE_EFFECT = R.raw.done_effect
    const val WRONG_EFFECT = R.raw.as_wr
    const val COIN_EFFECT = R.raw.coin_effect
    const val PICK_CARD_EFFECT = R.raw.pick_card

    fun play(context: Context, @RawRes id: Int) {
        if (currentSoundId != DEFAULT_INVALID_SOUND_ID) {
            mSoundPool.stop(currentSoundId)
            mSoundPool.unload(currentSoundId)
        }
        // The priority argument of 0 is unused by load; the returned id replaces the previous one
        // at once.
        currentSoundId = mSoundPool.load(context.applicationContext, id, 0)
        // Playback starts once the sample has finished loading successfully.
        mSoundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (status == 0) {
                // Plays at full left and right volume with priority 1, no loop (0 plays once), and
                // normal rate 1f.
                mSoundPool.play(currentSoundId, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    /**
     * Pauses, unloads and resets the sentinel before releasing. Because mSoundPool is built only
     * in init, play cannot work again after this runs.
     */
    private fun releaseSoundPool() {
        mSoundPool.autoPause()
        if (currentSoundId != DEFAULT_INVALID_SOUND_ID) {
            mSoundPool.unload(currentSoundId)
        }
        currentSoundId = DEFAULT_INVALID_SOUND_ID
        mSoundPool.release()
    }
    init {
        val audioAttrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        // With one stream, starting a new sound cuts off any one still playing.
        mSoundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(audioAttrs)
            .build()
    }
    private const val DEFAULT_INVALID_SOUND_ID = -1
}
