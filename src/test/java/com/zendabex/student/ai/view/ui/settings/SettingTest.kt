/*
 * Drives the settings screen through Robolectric: each test builds SettingActivity fresh with
 * settings(), taps views by id and checks both the screen and the state behind it. The eye-care
 * state lives in the ChildrenModeUtils singleton, so a second activity built mid-test sees what
 * the first one set. The cache test writes a file before the screen opens and then waits for the
 * size label to change. The About test runs MainActivity first so that SettingsCacheUtil holds the
 * server's page addresses. Each started activity is followed by building a new Robolectric
 * activity from the shadow's next started intent.
 */
package com.zendabex.student.ai.view.ui.settings

import android.view.View
import android.webkit.WebView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.dialog.HuyanHelpDialog
import com.zendabex.student.ai.mvp.ui.dialog.base.StatusDialog
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.ui.common.WebActivity
import com.zendabex.student.ai.view.ui.main.MainActivity
import java.io.File
import java.net.URL
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver
import stubserver.TestServer

/** Settings: the eye-care switch and its help, clearing the cache, About and its two pages. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * setup() runs the activity through create, start and resume, so its views are laid out and
     * clickable.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun eyeCareSwitchTurnsTheModeOnAndOffAndItsHelpShows() {
        val settings = settings()
        val switch = settings.findViewById<View>(R.id.btnHuyanSwitch)
        switch.performClick()
        assertTrue(ChildrenModeUtils.getInstance().isChildrenMode && switch.isSelected)
        // A second, freshly built SettingActivity must also show the switch selected. The mode is
        // therefore read back when the screen is created, not only held by the first view.
        assertTrue(Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<View>(R.id.btnHuyanSwitch).isSelected)
        switch.performClick()
        assertFalse(ChildrenModeUtils.getInstance().isChildrenMode || switch.isSelected)

        settings.findViewById<View>(R.id.btnHuyanHelp).performClick()
        // The cast throws if any other dialog is the one showing.
        val help = AppDriver.showingDialog() as HuyanHelpDialog
        help.findViewById<View>(R.id.btn_back).performClick()
        assertFalse(help.isShowing)
    }

    @Test
    fun clearCacheEmptiesTheCacheFolders() {
        // 1536 × 1024 bytes is 1.5 × 1024 × 1024, which the screen should show as "1.5MB". The
        // file is written before settings() so that the size computed when the screen opens
        // already counts it.
        val cached = File(FileUtils.getImageRootPath(), "photo.jpg").apply { writeBytes(ByteArray(1536 * 1024)) }
        val settings = settings()
        assertTrue(AppDriver.waitUntil({ "1.5MB" in AppDriver.texts(settings.window.decorView) }, 5000))
        settings.findViewById<View>(R.id.btnClearCache).performClick()
        // In this confirm dialog it is the negative button that goes ahead with clearing.
        // Afterwards the label must drop to "0.0MB" and the file must be gone.
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_negative).performClick()
        assertTrue(AppDriver.waitUntil({ "0.0MB" in AppDriver.texts(settings.window.decorView) }, 5000))
        assertFalse(cached.exists())
        assertTrue(settings.supportFragmentManager.fragments.any { it is StatusDialog })
    }

    @Test
    fun aboutShowsVersionAndCopyrightAndOpensTheServersAgreementAndPrivacy() {
        // the page addresses come with the server's settings, which Main loads
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val privacy = TestServer.get().baseUrl + "/web/aifaq/privacy.html"
        // Waits up to 10 s for MainActivity's background load to store the server's privacy
        // address. Opening About before then would not point at the test server.
        assertTrue(AppDriver.waitUntil({ SettingsCacheUtil.privacyUrl == privacy }, 10000))
        val settings = settings()
        settings.findViewById<View>(R.id.btnAboutUs).performClick()
        // nextStartedActivity hands back the intent that the click started, and building
        // AboutUsActivity from it keeps its extras.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val texts = AppDriver.texts(about.window.decorView)
        assertTrue(texts.toString(), "Version 2.2.4" in texts)
        // The year comes from the device clock, so the expected line follows the current year.
        assertTrue(texts.toString(), "Copyright © ${Calendar.getInstance().get(Calendar.YEAR)} Zendabex. All rights reserved." in texts)

        for ((id, title) in listOf(R.id.agreement to "User Agreement", R.id.privacy to "Privacy Policy")) {
            about.findViewById<View>(id).performClick()
            val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
            // Robolectric's WebView does not fetch pages, so the address is read from its shadow
            // and fetched with URL.readText to check the page's heading.
            val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            assertTrue(url, url.startsWith(TestServer.get().baseUrl) && URL(url).readText().contains("<h1>$title</h1>"))
            web.findViewById<View>(R.id.toolbar_back).performClick()
            assertTrue(web.isFinishing)
        }
    }
}
