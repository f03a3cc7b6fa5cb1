/*
 * Robolectric tests of the app's start path against the test server. They cover the splash
 * screen's privacy consent, the no-network notice, the forced and optional update dialogs, and
 * MainActivity's home screen with partial settings or a failing config download. Most checks wrap
 * AppDriver.waitUntil in assertTrue, so a false result after the given milliseconds fails the
 * test. Tests that change the server's versions or the settings route restore them in a finally
 * block, so later tests get the default answers.
 */
package com.zendabex.student.ai.view.ui.main

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.zendabex.baselibrary.extensions.setSettingString
import com.zendabex.student.ai.R
import com.zendabex.student.ai.extensions.format2String
import com.zendabex.student.ai.mvp.ui.dialog.PrivacyAlertDialog
import com.zendabex.student.ai.mvp.ui.dialog.PrivacyHintAlertDialog
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.view.ui.auth.AuthActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.dialog.UpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver
import stubserver.TestServer
import java.util.Date

/** Launch, consent, the version check and Home, logged out, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * setup() takes the activity through create, start and resume, so the splash logic is already
     * running when the test starts looking for dialogs.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun consentOpensMain() {
        val splash = splash()
        assertTrue(AppDriver.waitUntil({ AppDriver.showingDialog() is PrivacyAlertDialog }, 10000))
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_agree).performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with nextStartedActivity.
        assertTrue(AppDriver.waitUntil({ shadowOf(splash).peekNextStartedActivity() != null }, 10000))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(CommonCacheUtil.isShowedPrivacy)
    }

    @Test
    fun refusedConsentAsksAgain() {
        splash()
        assertTrue(AppDriver.waitUntil({ AppDriver.showingDialog() is PrivacyAlertDialog }, 10000))
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_refuse).performClick()
        // The settle lets the refusal's follow-up dialog replace the first one before the check
        // reads the showing dialog.
        AppDriver.settle(200)
        assertTrue(AppDriver.showingDialog() is PrivacyHintAlertDialog)
        assertTrue(!CommonCacheUtil.isShowedPrivacy)
    }

    @Test
    fun noNetworkShowsTheNotice() {
        // Nothing is expected to listen on port 1 of the loopback address, so every request fails
        // as it would without a network.
        setSettingString(null, "baseUrl", "http://127.0.0.1:1")
        val splash = splash()
        val notice = splash.getString(R.string.exit_app_when_not_network_msg)
        // The notice is matched by its text anywhere in the showing dialog's view tree, so the
        // check does not depend on which dialog class displays it.
        assertTrue(AppDriver.waitUntil({ AppDriver.showingDialog()?.let { notice in AppDriver.texts(it.window!!.decorView) } == true }, 10000))
    }

    @Test
    fun versionBelowMinimumForcesTheUpdate() {
        val server = TestServer.get()
        val versions = server.versions
        // latest_version 30 and minimum_version 29: the app's own version is below the minimum, as
        // the test's name says, so the update cannot be skipped.
        server.versions = JsonParser.parseString("""{"android":{"huawei":{"latest_version":30,"minimum_version":29,"package_url":"${server.baseUrl}/files/app.apk"}}}""").asJsonObject
        try {
            // Presetting consent lets the splash go straight to the version check without the
            // privacy dialog.
            CommonCacheUtil.isShowedPrivacy = true
            // A forced update shows even soon after an optional one was closed.
            CommonCacheUtil.lastUpdateDialogShowDate = Date().format2String()
            val splash = splash()
            assertTrue(AppDriver.waitUntil({ splash.supportFragmentManager.fragments.any { it is UpdateDialog } }, 10000))
            val dialog = splash.supportFragmentManager.fragments.first { it is UpdateDialog } as DialogFragment
            // A hidden close button is what marks the update as forced; no started activity means
            // the splash stays stopped at the dialog instead of moving on.
            assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.close).visibility)
            assertTrue(shadowOf(splash).peekNextStartedActivity() == null)
        } finally {
            server.versions = versions
        }
    }

    @Test
    fun newerVersionDownloadsAndInstalls() {
        val server = TestServer.get()
        val versions = server.versions
        // With minimum_version 1, the app is above the minimum while 30 is still newer, so the
        // update is optional and the close button stays visible.
        server.versions = JsonParser.parseString("""{"android":{"huawei":{"latest_version":30,"minimum_version":1,"package_url":"${server.baseUrl}/files/app.apk"}}}""").asJsonObject
        try {
            CommonCacheUtil.isShowedPrivacy = true
            val splash = splash()
            assertTrue(AppDriver.waitUntil({ splash.supportFragmentManager.fragments.any { it is UpdateDialog } }, 10000))
            val dialog = splash.supportFragmentManager.fragments.first { it is UpdateDialog } as DialogFragment
            assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.close).visibility)
            dialog.requireView().findViewById<View>(R.id.update).performClick()
            // After the click, the download of files/app.apk is expected to end in an ACTION_VIEW
            // intent; the longer 15-second wait leaves room for the download.
            assertTrue(AppDriver.waitUntil({ shadowOf(splash).peekNextStartedActivity()?.action == android.content.Intent.ACTION_VIEW }, 15000))
        } finally {
            server.versions = versions
        }
    }

    @Test
    fun homeShowsWhenTheServerLeavesOutConfigEntries() {
        val server = TestServer.get()
        // The route answers with the default settings minus the "china" and "medal_conf" entries;
        // the home screen must still show the "Animal Friends" course.
        server.route(SETTINGS) { server.settings().apply { remove("china"); remove("medal_conf") } }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(AppDriver.waitUntil({ "Animal Friends" in AppDriver.texts(main.window.decorView) }, 10000))
        } finally {
            // Registering the route again with the plain settings undoes the change for later
            // tests.
            server.route(SETTINGS) { server.settings() }
        }
    }

    @Test
    fun aFailedConfigDownloadClosesTheLoading() {
        val server = TestServer.get()
        // shop_conf's url is pointed at files/config/none.json, which the test expects to fail to
        // load; the two waits check that the loading dialog first appears and then goes away.
        server.route(SETTINGS) { server.settings().apply { getAsJsonObject("shop_conf").addProperty("url", "${server.baseUrl}/files/config/none.json") } }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(AppDriver.waitUntil({ main.supportFragmentManager.fragments.any { it is LoadingDialog } }, 5000))
            assertTrue(AppDriver.waitUntil({ main.supportFragmentManager.fragments.none { it is LoadingDialog } }, 10000))
        } finally {
            server.route(SETTINGS) { server.settings() }
        }
    }

    @Test
    fun homeShowsTheServersCoursesAndTabsAskForSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in AppDriver.texts(main.window.decorView) }, 10000))
        // With nobody signed in, tab 2 is expected to send the user to AuthActivity instead of
        // opening its page.
        main.findViewById<View>(R.id.bottomBarTab2).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    private companion object {
        /**
         * The method and path under which the test server registers the settings route.
         */
        const val SETTINGS = "GET /v1/smart/teach/settings/smart_teach"
    }
}
