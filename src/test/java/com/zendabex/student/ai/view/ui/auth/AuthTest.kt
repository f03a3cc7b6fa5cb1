/*
 * Tests AuthActivity's sign-in flows against the test server. Navigation destinations are
 * identified by their label, and UserRoutes exposes the captcha the server issued for each number
 * and can create an account with a password directly. assertSignedIn checks that the activity
 * finishes with RESULT_OK and that UserCacheUtil holds the login flag, the number and a session
 * cookie. Each test uses its own number so that accounts on the shared server do not collide.
 */
package com.zendabex.student.ai.view.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.navigation.findNavController
import com.zendabex.student.ai.R
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver.settle
import stubserver.AppDriver.waitUntil
import stubserver.TestServer
import stubserver.UserRoutes

/** Sign-in on the stand-in server: captcha, password, password reset and the one-tap fallback. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val server = TestServer.get()

    private fun auth(intent: Intent? = null) = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    /**
     * Null when the nav controller has no current destination.
     */
    private fun Activity.label() = findNavController(R.id.nav_host_fragment).currentDestination?.label
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun toLogin(auth: AuthActivity) {
        auth.click(R.id.actionToLoginButton)
        // The login destination counts as shown once passwordInput exists. The privacy box is
        // ticked so the flow is not held back by consent.
        assertTrue(waitUntil({ auth.findViewById<View>(R.id.passwordInput) != null }, 5000))
        auth.findViewById<CheckBox>(R.id.privacyCheckBox).isChecked = true
    }

    private fun assertSignedIn(auth: AuthActivity, mobile: String) {
        assertTrue(waitUntil({ auth.isFinishing }, 10000))
        // settle gives work that follows finish() time to complete before the cached user is read.
        settle(200)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertTrue(UserCacheUtil.isLogin)
        assertEquals(mobile, UserCacheUtil.mobile)
        assertTrue(UserCacheUtil.cookie.startsWith("session="))
    }

    @Test
    fun captchaSignInRegistersAndMainOpensTheTabThatAsked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.bottomBarTab2)
        // With no one signed in, tapping tab 2 starts sign-in for a result. That intent is handed
        // to AuthActivity so the reply can go back to the tab that asked.
        val asked = shadowOf(main).nextStartedActivityForResult
        val auth = auth(asked.intent)
        val mobile = "13800000001"
        auth.type(R.id.phoneInput, mobile)
        auth.findViewById<CheckBox>(R.id.privacyCheckBox).isChecked = true
        auth.click(R.id.nextButton)
        assertTrue(waitUntil({ auth.label() == "RegisterCaptchaFragment" }, 10000))
        val code = UserRoutes.captchas[mobile]!!

        // A wrong code is made by adding one and wrapping to four digits. For example "0042"
        // becomes "0043" and "9999" becomes "0000", so it never equals the real code. Typing alone
        // triggers the check; no button is pressed.
        auth.type(R.id.codeInput, String.format("%04d", (code.toInt() + 1) % 10000))
        assertTrue(waitUntil({ auth.findViewById<View>(R.id.errorHint).visibility == View.VISIBLE }, 10000))
        assertFalse(UserCacheUtil.isLogin)

        auth.type(R.id.codeInput, code)
        assertSignedIn(auth, mobile)
        // The result is delivered by hand. Main must then have selected the tab that started
        // sign-in.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertTrue(main.findViewById<View>(R.id.bottomBarTab2).isSelected)
    }

    @Test
    fun passwordSignInNeedsAPhoneAndTheRightPassword() {
        val mobile = "13800000002"
        UserRoutes.signInElsewhere(server, mobile, "secret1")
        val auth = auth()
        toLogin(auth)
        auth.type(R.id.passwordInput, "secret1")
        // With no phone entered, Next is disabled. The click that follows changes nothing: the
        // screen stays on Login and no toast appears.
        assertFalse(auth.findViewById<View>(R.id.nextButton).isEnabled)
        auth.click(R.id.nextButton)
        settle(500)
        assertEquals("LoginFragment", auth.label())
        assertEquals(null, ShadowToast.getLatestToast())

        auth.type(R.id.phoneInput, mobile)
        auth.type(R.id.passwordInput, "wrong12")
        auth.click(R.id.nextButton)
        // A wrong password only shows a toast, and the activity stays open for another try.
        assertTrue(waitUntil({ ShadowToast.getTextOfLatestToast() == "Wrong phone number or password." }, 10000))
        assertFalse(auth.isFinishing)

        auth.type(R.id.passwordInput, "secret1")
        auth.click(R.id.nextButton)
        assertSignedIn(auth, mobile)
    }

    @Test
    fun resetPasswordFromLoginReplacesThePassword() {
        val mobile = "13800000003"
        UserRoutes.signInElsewhere(server, mobile, "oldpass1")
        val auth = auth()
        toLogin(auth)
        auth.click(R.id.actionToResetPasswordButton)
        // The reset screen is built from the intent the login screen started.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        reset.type(R.id.phoneInput, mobile)
        reset.click(R.id.captchaButton)
        // The captcha shows up in the map once the server has issued it for this number.
        assertTrue(waitUntil({ UserRoutes.captchas[mobile] != null }, 10000))
        reset.type(R.id.captchaInput, UserRoutes.captchas[mobile]!!)
        reset.type(R.id.passwordInput, "newpass1")
        reset.click(R.id.confirmButton)
        assertTrue(waitUntil({ reset.isFinishing }, 10000))
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast())

        // Checks the server directly: afterwards only the new password signs in, with 200, and the
        // old one gets 400.
        val login = "/v2/smart/teach/users/password"
        assertEquals(200, UserRoutes.status(server, "POST", login, """{"mobile":"$mobile","password":"newpass1"}"""))
        assertEquals(400, UserRoutes.status(server, "POST", login, """{"mobile":"$mobile","password":"oldpass1"}"""))
    }

    @Test
    fun oneTapLoginFallsBackToThePhoneScreenWhereTheSdkIsNotAvailable() {
        val auth = auth()
        settle(500)
        // The screen starts on the phone entry page, and the one-tap button stays hidden there and
        // on the login page.
        assertEquals("RegisterPhoneFragment", auth.label())
        assertEquals(View.GONE, auth.findViewById<View>(R.id.actionToFastLoginButton).visibility)
        toLogin(auth)
        assertEquals(View.GONE, auth.findViewById<View>(R.id.actionToFastLoginButton).visibility)
    }
}
