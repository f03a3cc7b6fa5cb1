/*
 * Checks what each video provider hands back for course c101, before and after the course is
 * marked paid. answer attaches a listener, asks the provider for data, and polls up to 10 s for
 * either the success bundle or the error bundle, so both outcomes return the same way. url reads
 * the DataSource carried in a success bundle.
 */
package com.zendabex.student.ai.videoprovider

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.provider.BaseDataProvider
import com.kk.taurus.playerbase.provider.IDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** The players' video providers: a free lesson's videos, and the others only once the course is bought. */
@RunWith(RobolectricTestRunner::class)
class VideoProviderTest {
    /**
     * The owner is held at RESUMED, so the providers are given an owner that is already resumed.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun answer(provider: BaseDataProvider): Bundle {
        // Success and error both write answer, so a refusal comes back as a bundle instead of a
        // timeout.
        var answer: Bundle? = null
        provider.setOnProviderListener(object : IDataProvider.OnProviderListener {
            override fun onProviderDataStart() {}
            override fun onProviderDataSuccess(code: Int, bundle: Bundle) { answer = bundle }
            override fun onProviderError(code: Int, bundle: Bundle) { answer = bundle }
        })
        provider.handleSourceData(DataSource())
        assertTrue(AppDriver.waitUntil({ answer != null }, 10000))
        return answer!!
    }

    private fun url(provider: BaseDataProvider) = (answer(provider).getSerializable(EventKey.SERIALIZABLE_DATA) as DataSource).data

    @Test
    fun freeLessonVideosPlayAndTheOthersAfterPurchase() {
        TestUser.signIn("13800000641")
        val video = "${TestServer.get().baseUrl}/files/media/video.mp4"
        assertEquals(video, url(LessonVideoProvider(owner, "c101", "1")))
        assertEquals(video, url(SentenceVideoProvider(owner, "c101", "p3s2")))
        // Before purchase, the page and course-level providers answer with a bundle whose int_arg1
        // is 40300. The lesson and sentence videos of the free lesson already return the video
        // URL.
        assertEquals(40300, answer(PageVideoProvider(owner, "c101", "4")).getInt("int_arg1"))
        assertEquals(40300, answer(CourseVideoProvider(owner, "c101", isMid = true)).getInt("int_arg1"))

        CourseRoutes.markPaid(TestServer.get(), "13800000641", "c101")
        assertEquals(video, url(PageVideoProvider(owner, "c101", "4")))
        assertEquals(video, url(CourseVideoProvider(owner, "c101", isMid = true)))
    }
}
