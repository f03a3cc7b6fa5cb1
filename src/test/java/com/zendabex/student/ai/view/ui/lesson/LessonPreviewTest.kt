/*
 * Walks a lesson's preview through every screen it starts: the video screen, the word screen with
 * two spoken words, the result, and the class's call. Because Robolectric does not launch started
 * intents, next waits for each one and the test builds the screen from it. The result intent and
 * the user's preview step on the server are checked against each other.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassVideoActivity
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewResultActivity
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.AppDriver
import stubserver.TestServer
import stubserver.TestUser

/** A lesson's preview: its video, each word read aloud and scored, the result with its stars, then the class. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonPreviewTest {
    /**
     * Waits up to timeoutMs for the screen to start an activity, then takes that intent off the
     * queue. It fails if none starts in time.
     */
    private fun next(from: Activity, timeoutMs: Long = 30000): Intent {
        assertTrue(AppDriver.waitUntil({ shadowOf(from).peekNextStartedActivity() != null }, timeoutMs))
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun previewWordsToTheResultAndOnToTheClass() {
        TestUser.signIn("13800000801")
        // Primed before any screen is built, so the two words are heard in order.
        speakInto("cat", "dog")
        TestCourse.configFetched()
        val intent = Intent(TestCourse.intent(LessonPreviewVideoActivity::class.java))
            .putExtra("lesson", TestCourse.lesson("1", "Lesson 1")).putExtra("type", "preview")
        val video = Robolectric.buildActivity(LessonPreviewVideoActivity::class.java, intent).setup().get()
        // The video screen goes on to the words by itself, within 30 s under the media settings
        // used here.
        val words = next(video)
        assertEquals(LessonPreviewWordActivity::class.java.name, words.component!!.className)

        val preview = Robolectric.buildActivity(LessonPreviewWordActivity::class.java, words).setup().get()
        // The word and its meaning must both be on screen.
        assertTrue(AppDriver.waitUntil({ AppDriver.texts(preview.window.decorView).containsAll(listOf("cat", "猫")) }, 10000))
        AppDriver.shot(preview, "preview-word")
        // Up to 60 s, for both words to be read and scored.
        val result = next(preview, 60000)
        assertEquals(LessonPreviewResultActivity::class.java.name, result.component!!.className)
        val step = TestServer.get().users["13800000801"]!!.getAsJsonObject("courses").getAsJsonObject("c101")
            .getAsJsonObject("lessonData").getAsJsonObject("1").getAsJsonObject("content").getAsJsonObject("preview")
        // both words read right: full marks, three stars, the coins of the video and the words
        assertEquals(100, result.getIntExtra("avgScore", 0))
        assertEquals(3, step["star"].asInt)
        // The coins on the server must equal those the result screen was given.
        assertEquals(result.getIntExtra("coinCount", 0), step["coinCount"].asInt)

        val page = Robolectric.buildActivity(LessonPreviewResultActivity::class.java, result).setup().get()
        AppDriver.settle(300)
        AppDriver.shot(page, "preview-result")
        // The page's first two texts are its score label and the value 100.
        assertEquals(listOf("Score", "100"), AppDriver.texts(page.window.decorView).take(2))
        page.findViewById<View>(R.id.button_continue).performClick()
        AppDriver.settle(300)
        // Continue shows exactly one incoming-call dialog, and its call button starts the class
        // video.
        page.supportFragmentManager.fragments.filterIsInstance<IncomeCallDialog>().single().requireView()
            .findViewById<View>(R.id.btn_call).performClick()
        assertEquals(LessonOnClassVideoActivity::class.java.name, next(page).component!!.className)
    }
}
