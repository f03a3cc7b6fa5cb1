/*
 * Tests the handlers of the report page's JavaScript bridge. open signs in a new account, marks
 * config fetched and opens JsBridgeWebViewActivity on the report URL through ReportPage. call
 * invokes a handler by name with a JSON payload and, when answer is true, returns the handler's
 * response. Each test then checks one handler's effect on the toasts, the dialogs, the started
 * activities, the analytics events or the server's records. mobile and sc read the account that
 * open sets, so they are valid only after it.
 */
package com.zendabex.student.ai.view.jsbridge

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.google.gson.JsonObject
import com.umeng.analytics.MobclickAgent
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.ui.dialog.DictionaryDialog
import com.zendabex.student.ai.signIn
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.view.jsbridge.ReportPage.call
import com.zendabex.student.ai.view.jsbridge.ReportPage.web
import com.zendabex.student.ai.view.ui.daily.DailyDetailActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.newwords.NewWordsActivity
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.LearnRoutes
import stubserver.TestServer
import stubserver.WebRoutes

/** The report pages in the bridged web view, signed in, on the stand-in server (their calls: [ReportPage]). */
@RunWith(RobolectricTestRunner::class)
class JsBridgeWebViewActivityTest {
    private val base get() = TestServer.get().baseUrl
    private lateinit var account: JsonObject
    private val mobile get() = account["mobile"].asString
    /**
     * sc is the account's userId prefixed with sc-; another learner's value such as sc-0 is
     * refused by the server.
     */
    private val sc get() = "sc-" + account["userId"].asString

    /** The lesson report as LessonDetailActivity opens it, after the page has loaded. */
    private fun open(intent: Intent? = null): JsBridgeWebViewActivity {
        // Only an open without an intent signs in; an open with an intent keeps the account and
        // config of the earlier one.
        if (intent == null) {
            account = signIn()
            TestCourse.configFetched()
        }
        val start = intent ?: Intent(RuntimeEnvironment.getApplication(), JsBridgeWebViewActivity::class.java)
            .putExtra("wvjb_topage", "${SettingsCacheUtil.webAppHost}/introduce/report/#/index?sc=$sc&less=1&type=0")
            .putExtra("courseNameEn", "Animal Friends").putExtra("lessonTitle", "Lesson 1")
        return ReportPage.open(start)
    }

    private fun toastIs(text: String) = AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast() == text }, 10000)

    @Test
    fun reportPagesAreServedAndGetPostHandBackTheServersAnswers() {
        val report = open()
        // The 3 set here comes back as the onClass star in the report fetched below.
        CourseRoutes.markStepDone(TestServer.get(), mobile, "c101", "1", "onClass", 3)
        val url = shadowOf(web(report)).lastLoadedUrl
        assertEquals("$base/web/introduce/report/#/index?sc=$sc&less=1&type=0", url)
        // The served text of both report pages must contain 'NativeHandler'.
        assertTrue(URL(url).readText().contains("'NativeHandler'"))
        assertTrue(URL("$base/web/homework_report/#/index?sc=$sc&less=1").readText().contains("'NativeHandler'"))

        // The param object is sent with the request, and the server's JSON reply is handed back as
        // a JSONObject.
        val got = call(report, "get", """{"url":"$base/v1/smart/teach/report","showLoading":true,"param":{"sc":"$sc","less":"1","type":"0"}}""", true) as JSONObject
        assertEquals(3, got.getJSONObject("steps").getJSONObject("onClass").getInt("star"))
        assertEquals("0301", got.getJSONArray("words").getJSONObject(0).getString("id"))
        // post hands back the server's reply, an empty object here, and the word then appears in
        // the learner's word list on the server.
        val posted = call(report, "post", """{"url":"$base/v1/smart/teach/glossary/add/word","param":{"word":"0301"}}""", true)
        assertEquals("{}", posted.toString())
        assertTrue("0301" in LearnRoutes.of(TestServer.get()).words(mobile))
        // another learner's report: the server's refusal is shown
        call(report, "get", """{"url":"$base/v1/smart/teach/report","param":{"sc":"sc-0","less":"1","type":"0"}}""")
        assertTrue(toastIs("This report belongs to another learner."))
    }

    @Test
    fun forwardOpensABridgePageOrTheNativeScreen() {
        val report = open()
        val homework = "$base/web/homework_report/#/index?sc=$sc&less=1"
        // An h5 forward starts another JsBridgeWebViewActivity that loads topage unchanged.
        call(report, "forward", """{"type":"h5","topage":"$homework"}""")
        val next = open(intent = shadowOf(report).nextStartedActivity)
        assertEquals(homework, shadowOf(web(next)).lastLoadedUrl)

        // A native forward with topage newwords resolves to NewWordsActivity, and the data
        // object's from field arrives as a string extra.
        call(report, "forward", """{"type":"native","topage":"newwords","data":{"from":"report"}}""")
        val native = shadowOf(report).nextStartedActivity
        assertEquals("report", native.getStringExtra("from"))
        assertEquals(NewWordsActivity::class.java.name, report.packageManager.resolveActivity(native, 0)!!.activityInfo.name)
    }

    @Test
    fun tipsLoadingStatusBarHeightAndBack() {
        val report = open()
        // A tip shows as a toast whether or not type is given.
        call(report, "showtip", """{"type":"success","tip":"cat is in your new words."}""")
        assertTrue(toastIs("cat is in your new words."))
        call(report, "showtip", """{"tip":"Keep going!"}""")
        assertTrue(toastIs("Keep going!"))
        call(report, "loading", """{"display":true}""")
        // loading adds a LoadingDialog fragment when display is true and removes it when display
        // is false.
        assertTrue(report.supportFragmentManager.fragments.any { it is LoadingDialog })
        call(report, "loading", """{"display":false}""")
        assertTrue(report.supportFragmentManager.fragments.none { it is LoadingDialog })

        val height = call(report, "statusBarHeight", answer = true) as JSONObject
        val px = report.resources.getDimensionPixelSize(report.resources.getIdentifier("status_bar_height", "dimen", "android"))
        // The height is the status bar's pixel size in dp, rounded half up; for example, 49 px at
        // density 2.0 gives 24.5 + 0.5, so 25.
        assertEquals((px / report.resources.displayMetrics.density + 0.5f).toInt(), height.getInt("height"))
        // back finishes the activity.
        call(report, "back")
        assertTrue(report.isFinishing)
    }

    @Test
    fun analyticsGoToUMeng() {
        val report = open()
        call(report, "analytics", """{"eventId":"report_open","param":{"type":"0","lesson":"1"}}""")
        // Each recorded event holds the event id first and its param map second.
        assertTrue(MobclickAgent.events.any { it[0] == "report_open" && it[1] == mapOf("type" to "0", "lesson" to "1") })
    }

    @Test
    fun pronunciationGuideOpensTheDictionary() {
        val report = open()
        // pronunciationGuide shows a DictionaryDialog whose texts include the content word.
        call(report, "pronunciationGuide", """{"content":"cat"}""")
        val card = AppDriver.showingDialog()
        assertTrue(card is DictionaryDialog)
        assertTrue("cat" in AppDriver.texts(card!!.window!!.decorView))
    }

    @Test
    fun shareReportWithoutAndWithAPlatform() {
        val report = open()
        // With no share app installed, the share ends in no_share_platform and still records
        // click_share_report.
        call(report, "shareReport", """{"talk":"I got 3 stars!"}""")
        assertTrue(toastIs(report.getString(R.string.no_share_platform)))
        assertTrue(MobclickAgent.events.any { it[0] == "click_share_report" })
        val daily = Robolectric.buildActivity(DailyDetailActivity::class.java, Intent(report, DailyDetailActivity::class.java)
            .putExtra("Title", "On the farm").putExtra("Url", "$base/web/weike/3.html")).setup().get()
        // The toast is reset first so the report's earlier toast cannot satisfy the wait for
        // DailyDetailActivity's share.
        ShadowToast.reset()
        daily.findViewById<View>(R.id.btnShare).performClick()
        assertTrue(toastIs(report.getString(R.string.no_share_platform)))

        // with WeChat installed the stand-in's share panel goes on with it, and fails: no share SDK here
        shadowOf(report.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        // Once that package is installed, the same call ends in share_error instead.
        call(report, "shareReport", """{"talk":"I got 3 stars!"}""")
        assertTrue(toastIs(report.getString(R.string.share_error)))
        // what a share that went through does: the server counts it
        ShareReportHelper.action(report)
        // Calling ShareReportHelper.action directly makes the server's share count for this
        // learner reach 1 within 10 s.
        assertTrue(AppDriver.waitUntil({ WebRoutes.shares(TestServer.get(), mobile) == 1 }, 10000))
    }
}
