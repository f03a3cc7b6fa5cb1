/*
 * Drives the mid-term review's recitation step under Robolectric. reciting builds the intent the
 * page-select screen receives. Each test then follows the chain of screens by taking every intent
 * the previous activity started and building a new activity from it. speakInto fixes what the
 * microphone hears before any screen is built. The first test checks that an empty attempt and
 * then a wrong one each raise only the invalid toast. The second picks consecutive pages, gets a
 * positive score, and checks the server's saved review data and the redo intent.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.speakInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser
import java.io.File
import java.net.URL

/** The recitation step of the mid-term review: a recitation that says nothing, or not the page, is not scored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonReviewReciteTest {
    /** The recitation step's screen as goNextReviewStep opens it, after the lesson list has fetched the course content. */
    private fun reciting(mobile: String, reviewId: String = "m1"): Intent {
        // The learner is signed in, the course is marked paid on the server for this mobile, and
        // config is marked fetched, all before the content is read or any screen is built.
        TestUser.signIn(mobile)
        CourseRoutes.markPaid(TestServer.get(), mobile, "c101")
        TestCourse.configFetched()
        // The course JSON is read from the server and written to the path FileUtils.getCoursePath
        // gives. The parent directories are created first because writeText does not create them.
        val content = URL("${TestServer.get().baseUrl}/files/course/c101.json").readText()
        File(FileUtils.getCoursePath("c101")).apply { parentFile!!.mkdirs() }.writeText(content)
        // The review entry comes from that same JSON, and the !! fails the test if reviewId is
        // absent. Its name is overwritten with the title the screens then show.
        val review = Gson().fromJson(content, CourseContent::class.java).review[reviewId]!!.apply { name = "Lesson 3" }
        // currentStepIndex is the index of the step named recitingTime in the review's content. As
        // indexOfFirst returns, it is -1 when no step has that name. lessonIndex goes in as the
        // string "3", which the redo intent must carry back.
        return Intent(TestCourse.intent(RecitePageSelectActivity::class.java)).putExtra("reviewContent", review)
            .putExtra("lessonIndex", "3").putExtra("currentStepIndex", review.content.indexOfFirst { it.name == "recitingTime" })
    }

    /**
     * Peeking leaves the started intent in the queue until it shows up; only then is it removed
     * with nextStartedActivity. The result is null if nothing starts within timeoutMs.
     */
    private fun next(from: Activity, timeoutMs: Long = 20000): Intent? =
        if (AppDriver.waitUntil({ shadowOf(from).peekNextStartedActivity() != null }, timeoutMs)) shadowOf(from).nextStartedActivity else null

    @Test
    fun anEmptyOrWrongRecitationIsNotScored() {
        // The two utterances are meant for the two attempts of the loop below, empty first and
        // then the wrong words, in that order.
        speakInto("", "apple banana orange")
        val select = Robolectric.buildActivity(RecitePageSelectActivity::class.java, reciting("13800000822")).setup().get()
        // This gives the select screen time to load the review's pages before its button is
        // clicked.
        AppDriver.settle(3000)
        select.findViewById<View>(R.id.btnGoRecite).performClick()
        val recite = Robolectric.buildActivity(LessonReviewReciteActivity::class.java, next(select)).setup().get()
        AppDriver.settle(500)
        // Both attempts must raise exactly this string. Resetting ShadowToast before each attempt
        // keeps the first attempt's toast from satisfying the second wait.
        val invalid = recite.getString(R.string.evaluator_error_invalid)
        for (attempt in listOf("empty", "wrong")) {
            ShadowToast.reset()
            recite.findViewById<View>(R.id.startRecite).performClick()
            assertTrue(AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast() == invalid }, 15000))
            AppDriver.settle(300)
            AppDriver.shot(recite, "recite-$attempt")
            // not scored: no result page, and the button asks to start again
            assertNull(shadowOf(recite).nextStartedActivity)
            assertTrue(AppDriver.texts(recite.window.decorView).contains(recite.getString(R.string.lesson_homework_recitation_start)))
        }
    }

    @Test
    fun severalPagesAreChosenRecitedTogetherAndScored() {
        // One utterance covers the text of pages one and two run together, so the two-page
        // recitation below scores above zero.
        speakInto("Hello! Meet my animal friends.This is a cat.This is a dog.The dog can run.")
        val select = Robolectric.buildActivity(RecitePageSelectActivity::class.java, reciting("13800000823", "r1")).setup().get()
        AppDriver.settle(3000)
        // The multi-select button leads to ReciteMultiPageSelectActivity, whose list must hold the
        // review's 4 pages.
        select.findViewById<View>(R.id.btnMultiSelect).performClick()
        val multi = Robolectric.buildActivity(ReciteMultiPageSelectActivity::class.java, next(select)).setup().get()
        AppDriver.settle(500)
        val pages = multi.findViewById<View>(R.id.recyclerview) as RecyclerView
        assertEquals(4, pages.adapter!!.itemCount)
        // P1 and P2 (a page that does not join them is refused)
        for (page in listOf(0, 1, 3)) pages.findViewHolderForAdapterPosition(page)!!.itemView.performClick()
        // The toast checked is the latest one, raised by the click on position 3; the clicks on 0
        // and 1 were accepted.
        assertEquals(multi.getString(R.string.only_continuity_page), ShadowToast.getTextOfLatestToast())
        AppDriver.shot(multi, "recite-multi-select")
        multi.findViewById<View>(R.id.btnGoRecite).performClick()
        val recite = Robolectric.buildActivity(LessonReviewReciteActivity::class.java, next(multi)).setup().get()
        AppDriver.settle(500)
        // The title joins the book name with the first and last chosen pages, here P1~P2.
        assertTrue(AppDriver.texts(recite.window.decorView).contains("Animal Friends P1~P2"))
        recite.findViewById<View>(R.id.startRecite).performClick()
        // Scoring waits on recognition and the server, so the result screen gets a 30 s window
        // instead of the default 20 s.
        val result = Robolectric.buildActivity(LessonReviewReciteResultActivity::class.java, next(recite, 30000)).setup().get()
        AppDriver.settle(1000)
        AppDriver.showingDialog()?.dismiss() // the score tips shown the first time
        AppDriver.shot(result, "recite-multi-result")
        // The score text must parse as an integer; a non-numeric label throws instead of failing
        // the assertion.
        assertTrue((result.findViewById<View>(R.id.score_num) as TextView).text.toString().toInt() > 0)
        // done: the review is submitted and goes on to its last step
        result.findViewById<View>(R.id.btn_complete).performClick()
        assertEquals(LessonReviewEndVideoActivity::class.java.name, next(result, 30000)!!.component!!.className)
        // The lookup goes users, then courses, then c101, then reviewData; any missing level
        // throws instead of failing.
        assertTrue(TestServer.get().users["13800000823"]!!.getAsJsonObject("courses").getAsJsonObject("c101").getAsJsonObject("reviewData").has("onClass"))
        // a redo recites under the same lesson, which the review's report link reads
        result.findViewById<View>(R.id.btn_redo).performClick()
        // Redo is clicked on the same result activity after completion has started the end video,
        // so the next intent taken from the queue is the redo's.
        assertEquals("3", next(result)!!.getStringExtra("lessonIndex"))
    }
}
