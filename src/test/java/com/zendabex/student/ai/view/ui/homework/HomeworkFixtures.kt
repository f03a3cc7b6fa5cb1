package com.zendabex.student.ai.view.ui.homework

import com.iflytek.cloud.StandInVoice
import com.zendabex.student.ai.mvp.utils.FileUtils
import org.robolectric.shadows.ShadowAudioRecord
import stubserver.TestServer

/** The microphone as the tests' child: says the texts given, one per recording, then silence. */
object Voice {
    private val takes = ArrayDeque<String>()

    /** Each later recording hears the next text ("" is a silent take). */
    fun say(vararg texts: String) {
        takes.clear()
        takes.addAll(texts)
        // the provider is asked at every read: each recording keeps its own take
        val recordings = java.util.WeakHashMap<android.media.AudioRecord, ShadowAudioRecord.AudioRecordSource>()
        ShadowAudioRecord.setSourceProvider { record -> recordings.getOrPut(record) { take() } }
    }

    private fun take(): ShadowAudioRecord.AudioRecordSource {
        val pcm = takes.removeFirstOrNull()?.let { if (it.isEmpty()) ShortArray(0) else StandInVoice.render(it) } ?: ShortArray(0)
        var at = 0
        return object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) buffer[offset + i] = if (at < pcm.size) pcm[at++] else 0
                return size
            }
        }
    }
}

/** The course's content file, downloaded as the lesson list downloads it. */
fun courseFetched() = java.io.File(FileUtils.getCoursePath("c101")).apply { parentFile!!.mkdirs() }
    .writeBytes(java.net.URL("${TestServer.get().baseUrl}/files/course/c101.json").readBytes())
