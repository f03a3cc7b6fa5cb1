/*
 * Runs a course's mid-term and final review from the lesson list to the report, with no script for
 * each step. walk builds each screen the previous one starts and presses its known buttons until
 * it starts another screen. The fields saying and report carry state out of walk: saying is what
 * the speakInto lambda set by each test returns, and report is the last intent. Tests then check
 * the screens visited, the stars and scores the server kept, and how the report page, the Me tab
 * and the lesson list show them.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewActingTimeActivity
import com.zendabex.student.ai.mvp.ui.activity.OnClass
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import com.zendabex.student.ai.view.jsbridge.ReportPage
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** A course's mid-term and final review, from the lesson list through each step to the report, which answers its steps; Me then counts it, the list shows it done. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonReviewTest {
    /**
     * Every media source reports 500 ms and no preparation delay, so videos and prompts end
     * quickly.
     */
    @Before
    fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }

    /**
     * Unlike the other tests' helpers, this returns null on timeout, which is how walk's loops
     * stop polling.
     */
    private fun next(from: Activity, timeoutMs: Long = 30000): Intent? =
        if (AppDriver.waitUntil({ shadowOf(from).peekNextStartedActivity() != null }, timeoutMs)) shadowOf(from).nextStartedActivity else null

    /** Opens the review at [position] of the paid course's list and walks its steps; returns the screens it went through. */
    private fun walk(mobile: String, position: Int): List<String> {
        // Marks the course paid and the lessons before the review done, so the review's icon opens
        // it. Position 2 gives lessons 1 and 2, and position 4 gives lessons 1 to 3.
        TestUser.signIn(mobile)
        CourseRoutes.markPaid(TestServer.get(), mobile, "c101")
        // the lessons before the review are done
        for (lesson in listOf("1", "2", "3").take(position)) CourseRoutes.markStepDone(TestServer.get(), mobile, "c101", lesson, "onClass", 3)
        TestCourse.configFetched()
        val list = Robolectric.buildActivity(LessonListActivity::class.java, TestCourse.intent(LessonListActivity::class.java)).setup().get()
        val items = list.findViewById<RecyclerView>(R.id.list_lesson)
        // The list has six rows, lessons and reviews together.
        assertTrue(AppDriver.waitUntil({ items.adapter?.itemCount == 6 }, 10000))
        items.scrollToPosition(position)
        AppDriver.settle(300)
        // The review opens from its level icon, not from the whole row.
        items.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.levelIcon).performClick()
        val detail = Robolectric.buildActivity(LessonReviewDetailActivity::class.java, next(list)).setup().get()
        val road = detail.findViewById<RecyclerView>(R.id.recyclerview)
        // The review detail lists two items. The first one starts the review through the call
        // dialog.
        assertTrue(AppDriver.waitUntil({ road.adapter?.itemCount == 2 }, 10000))
        AppDriver.settle(300)
        AppDriver.shot(detail, "review-detail-$position")
        road.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle(300)
        detail.supportFragmentManager.fragments.filterIsInstance<IncomeCallDialog>().single().requireView()
            .findViewById<View>(R.id.btn_call).performClick()
        var intent = next(detail)
        val screens = ArrayList<String>()
        // Stops at the report web page or when a screen starts nothing within its 60 s.
        while (intent != null && intent.component!!.className != JsBridgeWebViewActivity::class.java.name) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            screens.add(screen.javaClass.simpleName)
            println("review step ${screen.javaClass.simpleName}")
            AppDriver.settle(3000)
            AppDriver.shot(screen, "review-$position-${screens.size}-${screen.javaClass.simpleName}")
            // Acting is played through OnClass.act with the shown line spoken. Its next button
            // then moves on, and speech is switched back to saying for the later steps.
            if (screen is LessonReviewActingTimeActivity) {
                // the child takes a role and reads its lines, then goes on from the result
                speakInto { screen.findViewById<TextView>(R.id.sentence_text).text.toString() }
                OnClass.act(screen).also { AppDriver.shot(screen, "review-acting-time") }.findViewById<View>(R.id.nextBtn).performClick()
                speakInto { saying }
            }
            // the step's buttons are pressed when they show (again after 8 s): record, done, true, recite, complete;
            // the child reads the question shown, or recites the first page
            val pressed = HashMap<View, Long>()
            // Each screen gets 60 s to start the next one.
            val end = System.currentTimeMillis() + 60000
            // Cleared so that the inner loop runs until this screen starts something.
            intent = null
            while (intent == null && System.currentTimeMillis() < end) {
                // Only fragments with userVisibleHint set count, so just the question on display
                // is searched.
                val questions = (screen as? FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.userVisibleHint }?.mapNotNull { it.view } ?: emptyList()
                val buttons = questions.map { it to listOf(R.id.btn_start_record, R.id.btn_done, R.id.btn_true) } +
                    (screen.window.decorView to listOf(R.id.btnGoRecite, R.id.startRecite, R.id.btn_complete)) +
                    listOfNotNull(AppDriver.showingDialog()?.window?.decorView?.let { it to listOf(R.id.btn_negative) })
                // A button is pressed when it is shown and enabled, and only if it was not pressed
                // in the last 8000 ms, which is kept per view in pressed. This lets a step press
                // record again after a take, without clicking it again and again while it works.
                for ((root, ids) in buttons) for (id in ids) root.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled && System.currentTimeMillis() - (pressed[it] ?: 0) > 8000 }?.let {
                    pressed[it] = System.currentTimeMillis()
                    // Before each press, saying is set to the question's title text or, when
                    // neither title view exists, to a fixed phrase of the first page. The next
                    // take then speaks it.
                    saying = (root.findViewById<TextView?>(R.id.tv_voice_title) ?: root.findViewById<TextView?>(R.id.question_title))?.text?.toString() ?: "hello meet my animal friends this is a cat"
                    it.performClick()
                }
                // Polling for 1 s also spaces out the rounds of button checks.
                intent = next(screen, 1000)
            }
            AppDriver.shot(screen, "review-$position-${screens.size}-${screen.javaClass.simpleName}-end")
        }
        // The report intent, or null, is kept for the tests to read.
        report = intent
        // The report's short class name is added last, so a walk that reaches it ends with
        // JsBridgeWebViewActivity.
        intent?.let { screens.add(it.component!!.shortClassName.substringAfterLast('.')); println("report: " + it.getStringExtra("wvjb_topage")) }
        println("review screens: $screens")
        println("study: " + TestServer.get().users[mobile]!!.getAsJsonObject("courses").getAsJsonObject("c101"))
        return screens
    }

    /**
     * Read by the speakInto lambda each test sets up, so every take speaks whatever walk last
     * stored.
     */
    private var saying = ""
    private var report: Intent? = null

    /**
     * Scrolls before the lookup, because a row with no bound holder returns null.
     */
    private fun item(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppDriver.settle(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun midTermReviewThroughItsSteps() {
        // One lambda serves the whole walk, since each take reads the current saying.
        speakInto { saying }
        // Position 2 is the mid-term review, after lessons 1 and 2.
        val screens = walk("13800000811", 2)
        assertEquals(listOf("LessonReviewPreVideoActivity", "LessonReviewWatchingTimeActivity", "LessonReviewActingTimeActivity",
            "LessonReviewExerciseChoiceActivity",
            "LessonReviewExerciseTrueOrFalseActivity", "RecitePageSelectActivity", "LessonReviewReciteActivity",
            "LessonReviewReciteResultActivity", "LessonReviewEndVideoActivity", "JsBridgeWebViewActivity"), screens)
        val study = TestServer.get().users["13800000811"]!!.getAsJsonObject("courses").getAsJsonObject("c101")
        // Stars the server kept for the review's class step.
        val stars = study.getAsJsonObject("midReviewData")["onClass"].asJsonObject["star"].asInt
        assertTrue(stars > 0)
        // the report the review's end opens answers the review's steps to its page
        val query = report!!.getStringExtra("wvjb_topage")!!.substringAfter('?').split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        // Makes the page's get call to the report endpoint with that query's values and waits for
        // its JSON.
        val got = ReportPage.call(ReportPage.open(report!!), "get", """{"url":"${TestServer.get().baseUrl}/v1/smart/teach/report",
            "param":{"sc":"${query["sc"]}","less":"${query["less"]}","type":"${query["type"]}"}}""", true) as JSONObject
        // The report must show the same class stars as the server.
        assertEquals(stars, got.getJSONObject("steps").getJSONObject("onClass").getInt("star"))
        // Me counts the two lessons' classes and the review, and the talk and time the review's submit carried
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The third tab is Me.
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        assertTrue(AppDriver.waitUntil({ main.findViewById<TextView>(R.id.lessonCountView).text.toString() == "3" }, 10000))
        for (figure in listOf(R.id.talkCountView, R.id.minuteCountView)) assertTrue(main.findViewById<TextView>(figure).text.toString().toInt() > 0)
        // the lesson list shows the review done, with its stars
        val list = Robolectric.buildActivity(LessonListActivity::class.java, TestCourse.intent(LessonListActivity::class.java)).setup().get()
        val items = list.findViewById<RecyclerView>(R.id.list_lesson)
        assertTrue(AppDriver.waitUntil({ items.adapter?.itemCount == 6 }, 10000))
        // The review's row now shows its stars.
        assertEquals(View.VISIBLE, item(items, 2).findViewById<View>(R.id.starView).visibility)
        AppDriver.shot(list, "review-done-in-list")
    }

    @Test
    fun finalReviewAnsweredRightScoresInFull() {
        speakInto { saying }
        // Position 4 is the final review, after lessons 1 to 3. The walk must end at the report.
        assertEquals("JsBridgeWebViewActivity", walk("13800000812", 4).last())
        // The final review's score is kept under reviewData, not midReviewData.
        val study = TestServer.get().users["13800000812"]!!.getAsJsonObject("courses").getAsJsonObject("c101")
        // every Game Time question answered right at once: its two choices and its true or false
        // make 99 (whole points at each sub-type), the page recited as written 100
        assertEquals(99.0, study.getAsJsonObject("reviewData")["onClass"].asJsonObject["score"].asDouble, 0.0)
    }
}
