/*
 * Drives SettingActivity with children mode on, moving the main looper's clock to check the
 * eye-care break. After each jump in time the screen is paused and resumed, and the next started
 * activity is inspected. The rest screen is then built from that intent, and its player, close
 * button and return are checked. A second interval checks the landscape variant.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils
import com.zendabex.student.ai.view.ui.settings.SettingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.AppDriver

/** The eye-care break: with the switch on, once the app's interval of use is up, a rest screen opens. */
@RunWith(RobolectricTestRunner::class)
class EyeCareBreakTest {
    @Test
    fun opensAfterTheIntervalPlaysItsSoundAndReturns() {
        val app = RuntimeEnvironment.getApplication()
        // The sound URI is built from the package name and a literal resource id.
        val sound = "android.resource://${app.packageName}/2131689482"
        // This assertion ties the literal id to raw/eye_care_music, so a changed resource table
        // fails here first.
        assertEquals("${app.packageName}:raw/eye_care_music", app.resources.getResourceName(2131689482))
        val source = DataSource.toDataSource(app, Uri.parse(sound))
        // Registering a 3000 ms duration for exactly this source lets the shadow player prepare
        // and start it.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(3000, 0))
        // Turns children mode on; the break check below depends on it.
        ChildrenModeUtils.getInstance().openChildrenMode(app, "7355608")

        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // After 19 minutes of use, resuming the screen must not open the break yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19))
        screen.pause().resume()
        assertNull(shadowOf(screen.get()).nextStartedActivity)
        // One more minute makes 20 in all, and this resume must open HuyanActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        screen.pause().resume()
        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(HuyanActivity::class.java.name, intent.component!!.className)
        screen.pause()

        val restScreen = Robolectric.buildActivity(HuyanActivity::class.java, intent).setup()
        val rest = restScreen.get()
        // A short settle lets the rest screen start its player before its state is read.
        AppDriver.settle(500)
        val player = shadowOf(rest.mediaPlayer)
        assertEquals(source, player.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // After 21 more seconds the close button must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val close = rest.findViewById<View>(R.id.view_close_bottom)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(rest.isFinishing)
        restScreen.pause()
        // Going back to the screen and destroying the rest screen must not start the break again
        // at once.
        screen.resume()
        restScreen.stop().destroy()
        assertNull(shadowOf(screen.get()).nextStartedActivity)

        // on a landscape screen the landscape rest screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20))
        // With a landscape orientation requested, the resume opens the landscape rest screen
        // instead.
        screen.get().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        screen.pause().resume()
        assertEquals(HuyanLandscapeActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    }
}
