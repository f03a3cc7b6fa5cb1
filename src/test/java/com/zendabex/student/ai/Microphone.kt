/*
 * Scripts what the app hears and plays under Robolectric. The vararg form queues fixed sayings,
 * one per recording, and makes every MediaPlayer medium short. The lambda form is asked once per
 * AudioRecord, at its first read. It renders the answer to PCM with StandInVoice, serves those
 * samples and then zeros.
 */
package com.zendabex.student.ai

import android.Manifest
import com.iflytek.cloud.StandInVoice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The test's microphone and speakers: every recording started hears the next of [sayings] in the
 * iFlytek stand-in's tone code ("" is silence), then silence; every medium plays for half a second.
 */
fun speakInto(vararg sayings: String) {
    // Every medium reports a 500 ms duration with no preparation delay, so playback in the app
    // ends quickly.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    // removeFirstOrNull yields null once the sayings run out, so any later recording hears only
    // silence.
    val queue = ArrayDeque(sayings.toList())
    speakInto { queue.removeFirstOrNull() }
}

/** The microphone alone: each recording hears what [saying] gives when it starts (null: silence). */
fun speakInto(saying: () -> CharSequence?) {
    // The permission is granted here so the app's recording checks pass.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // Robolectric asks the provider at every read: each recording keeps its own source
    val sources = java.util.WeakHashMap<android.media.AudioRecord, ShadowAudioRecord.AudioRecordSource>()
    // getOrPut ties one source to each AudioRecord, so a recording's position survives the
    // provider being asked again.
    ShadowAudioRecord.setSourceProvider { record ->
        sources.getOrPut(record) {
            /**
             * A null saying becomes an empty sample array, so every read returns zeros.
             */
            val pcm = saying()?.let { StandInVoice.render(it.toString()) } ?: ShortArray(0)
            var pos = 0
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    // Every requested slot is always filled and the full size returned. For
                    // example, with 3 samples left and a read of 5, the read gets those 3 samples
                    // and then 2 zeros.
                    for (i in 0 until size) data[offset + i] = if (pos < pcm.size) pcm[pos++] else 0
                    return size
                }
            }
        }
    }
}
