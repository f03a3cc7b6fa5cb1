/*
 * Drives MainActivity and SettingActivity under Robolectric to check both ways a signed-in session
 * ends: the server reporting a sign-in on another device, and the Logout button in Settings. Each
 * test first seeds UserCacheUtil through signedIn, then builds Main. It then waits for Home's
 * course text to show that the app fell back to the logged-out Home tab.
 */
package com.zendabex.student.ai.view.ui.main

import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.auth.ResetPasswordActivity
import com.zendabex.student.ai.view.ui.settings.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.TestServer
import stubserver.UserRoutes

/** Leaving a signed-in session: forced by a sign-in elsewhere, or from Settings; Main returns to Home. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val server = TestServer.get()

    /** The app holding a session of mobile, as AuthActivity and the cookie interceptor leave it. */
    private fun signedIn(mobile: String) {
        // The cookie comes from a sign-in made through the server's user routes, so the app's
        // requests carry a session the server knows. All three fields are set so that the app sees
        // a complete login.
        UserCacheUtil.cookie = UserRoutes.signInElsewhere(server, mobile, null)
        UserCacheUtil.mobile = mobile
        UserCacheUtil.isLogin = true
    }

    private fun texts(main: MainActivity) = AppDriver.texts(main.window.decorView)

    @Test
    fun signInOnAnotherDeviceForcesLogoutWithTheServersNotice() {
        signedIn("13800000004")
        // A second sign-in for the same mobile, made after the cookie was cached, is the other
        // device whose notice the app must show once Main talks to the server.
        UserRoutes.signInElsewhere(server, "13800000004", null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast()?.contains("signed in on another device") == true }, 10000))
        assertFalse(UserCacheUtil.isLogin)
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in texts(main) }, 10000))
        // The first bottom tab being selected shows that Main moved back to Home after the forced
        // logout.
        assertTrue(main.findViewById<View>(R.id.bottomBarTab1).isSelected)
    }

    @Test
    fun logoutFromSettingsReturnsMainToHome() {
        signedIn("13800000005")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        assertTrue(main.findViewById<View>(R.id.bottomBarTab3).isSelected)
        main.findViewById<View>(R.id.btnSettings).performClick()
        // SettingActivity is built from the intent Main actually started, so it runs with whatever
        // extras Main passed.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.btnResetPassword).performClick()
        // Reset password only starts its activity, and the settings screen stays open for the
        // logout step below.
        assertEquals(ResetPasswordActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        settings.findViewById<View>(R.id.btnLogout).performClick()
        // settle gives the logout time to reach Main before its tab and its texts are checked.
        AppDriver.settle(500)
        assertTrue(settings.isFinishing)
        assertFalse(UserCacheUtil.isLogin)
        assertTrue(main.findViewById<View>(R.id.bottomBarTab1).isSelected)
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in texts(main) }, 10000))
    }
}
