/*
 * Checks, in one Robolectric test, two pieces of setup at once: the Koin-provided AppRepository
 * really talks to TestServer, and the activity_main layout inflates through data binding.
 */
package com.zendabex.student.ai

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import com.zendabex.student.ai.databinding.ActivityMainBinding
import com.zendabex.student.ai.repository.AppRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import stubserver.TestServer

/** The build's joins: Koin's Retrofit reaches the stand-in server, and aapt's layouts bind. */
@RunWith(RobolectricTestRunner::class)
class BuildJoinTest {
    @Test
    fun repositoryFetchesThroughApiServiceAndLayoutBinds() {
        val repository = KoinJavaComponent.get<AppRepository>(AppRepository::class.java)
        // runBlocking holds the test thread until the repository call returns, so the assertion
        // below sees the finished config.
        val config = runBlocking { repository.getConfigFileUpdate() }
        // The aiweb value must be TestServer's base URL plus "/web", which can only match if the
        // request reached that server.
        assertEquals(TestServer.get().baseUrl + "/web", config.result!!.aiweb)

        val binding = DataBindingUtil.inflate<ActivityMainBinding>(
            LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_main, null, false
        )
        // A non-null viewPager shows that the generated binding found that view in the inflated
        // layout.
        assertNotNull(binding.viewPager)
    }
}
