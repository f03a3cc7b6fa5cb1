/*
 * Checks the Me tab of MainActivity for a signed-in account. The account JSON is edited before
 * Main is built, so the nickname, star coins, age and study figures the server returns can be
 * found in the view tree. Every entry on the tab is then clicked to see which activity it starts.
 * me() builds Main and switches to the third tab, and open() builds whatever activity an intent
 * names, so the test can check that the activity stays open. The help test also confirms that the
 * FAQ address comes from the server's settings and that the page is served there.
 */
package com.zendabex.student.ai.view.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.signIn
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.ui.achievement.AchievementActivity
import com.zendabex.student.ai.view.ui.common.WebActivity
import com.zendabex.student.ai.view.ui.course.CourseActivateActivity
import com.zendabex.student.ai.view.ui.course.CourseOrderActivity
import com.zendabex.student.ai.view.ui.course.CourseProgressActivity
import com.zendabex.student.ai.view.ui.daily.DailyActivity
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingListActivity
import com.zendabex.student.ai.view.ui.newwords.NewWordsActivity
import com.zendabex.student.ai.view.ui.settings.FeedBackActivity
import com.zendabex.student.ai.view.ui.settings.SettingActivity
import com.zendabex.student.ai.view.ui.shop.ShopActivity
import com.zendabex.student.ai.view.ui.user.UpdateUserInfoActivity
import java.net.URL
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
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

/** Me, signed in: the user card and the study figures shown from users/main (counted by the server: LessonReviewTest), and the entries it opens. */
@RunWith(RobolectricTestRunner::class)
class MeTest {
    private fun me(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        return main
    }

    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    @Test
    fun showsTheUserAndStudyFiguresAndOpensEveryEntry() {
        val account = signIn()
        // signIn returns the account JSON the server answers from, so changing it here changes
        // what Me loads.
        account.getAsJsonObject("userInfo").addProperty("starCoin", 12345)
        // A December birthday: in December the age is whole years, not "N-1岁12个月".
        val born = LocalDate.of(LocalDate.now().year - 9, 12, 1)
        // The birthday is stored as epoch seconds at noon local time, so the date the app reads
        // back stays the first of December in the test's zone.
        account.getAsJsonObject("userInfo").addProperty("birthday", born.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond())
        // The expected label is built from the same Period: years plus 岁, with months appended
        // only when they are non-zero. For a birthday on 1 December nine years back, a run in
        // mid-March gives 8 years 3 months, which reads 8岁3个月. Any day in December gives 9 years 0
        // months, which reads just 9岁.
        val age = Period.between(born, LocalDate.now()).let { "${it.years}岁" + if (it.months > 0) "${it.months}个月" else "" }
        // the talk and minutes the account's submits carried: 135 minutes show as 2 hours 15
        account.add("study", JsonParser.parseString("""{"talk":34,"time":135}"""))
        val main = me()
        // Seeing the talk count 34 means users/main has answered and Me has bound it, so the other
        // figures are read only after that.
        assertTrue(AppDriver.waitUntil({ "34" in AppDriver.texts(main.window.decorView) }, 10000))
        val texts = AppDriver.texts(main.window.decorView)
        // Each expected string doubles as the assertion message, so a failure names the missing
        // text. The coin figure is whatever AppUtils.formatLargeCoin makes of 12345, not a fixed
        // string.
        for (shown in listOf(account.getAsJsonObject("userInfo")["nickname"].asString, "2", "15", AppUtils.formatLargeCoin(12345.0), age)) assertTrue(shown, shown in texts)

        val entries = main.findViewById<RecyclerView>(R.id.mainEntryListView)
        // The first five list children map in order to the progress, dubbing, new-words,
        // achievement and daily screens, so the adapter's entry order is part of what is tested.
        // The rest are found by id, and both the coin number and the shop button lead to
        // ShopActivity.
        val opens = listOf(CourseProgressActivity::class, HomeworkDubbingListActivity::class, NewWordsActivity::class,
            AchievementActivity::class, DailyActivity::class).mapIndexed { i, type -> entries.getChildAt(i) to type } +
            listOf(R.id.btnBoughtCourse to CourseOrderActivity::class, R.id.btnActivateCourse to CourseActivateActivity::class,
                R.id.coinNum to ShopActivity::class, R.id.btnShop to ShopActivity::class, R.id.btnSettings to SettingActivity::class,
                R.id.avatarView to UpdateUserInfoActivity::class, R.id.btnFeedback to FeedBackActivity::class,
                R.id.btnHelp to WebActivity::class).map { (id, type) -> main.findViewById<View>(id) to type }
        for ((view, type) in opens) {
            view.performClick()
            // Robolectric's nextStartedActivity removes the intent it returns, so each click is
            // checked against its own start and not an earlier one.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(type.java.name, intent.component!!.className)
            // Building the target checks that it accepts the intent as sent. A target that
            // finishes itself during setup fails, with its class name as the message.
            assertFalse(type.java.name, open(intent).isFinishing)
        }
    }

    @Test
    fun helpOpensTheServersFaqPage() {
        signIn()
        val main = me()
        val help = TestServer.get().baseUrl + "/web/aifaq/help.html"
        // The FAQ address is fetched from the server, so the click waits until SettingsCacheUtil
        // holds that exact URL.
        assertTrue(AppDriver.waitUntil({ SettingsCacheUtil.faqUrl == help }, 10000))
        main.findViewById<View>(R.id.btnHelp).performClick()
        val web = open(shadowOf(main).nextStartedActivity)
        assertEquals(help, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Reading the page directly confirms the server really serves it, because Robolectric's
        // WebView shadow only records the URL it was given.
        assertTrue(URL(help).readText().contains("<h1>Help</h1>"))
    }
}
