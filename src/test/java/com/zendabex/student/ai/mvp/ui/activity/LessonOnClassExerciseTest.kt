/*
 * Walks one on-class lesson through its exercises in order, using OnClass helpers to open, wait,
 * find and advance, and speakInto to script the microphone. Each step waits for its guide to go
 * away before the test acts. The last exercise submits the lesson, which the test checks in
 * TestServer's stored account. It then goes on to the end video's dialog, the report web view and
 * the stars on the lesson detail.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import org.junit.Assert.assertEquals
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
import stubserver.TestServer

/** The exercise kinds of the on-class lesson, the lesson's submission, its end video and report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonOnClassExerciseTest {
    /**
     * The first wait fails the test unless guideView is hidden within 30000 ms. The second wait's
     * condition is never true, so it runs its full 2000 ms before the test acts.
     */
    private fun guided(step: android.app.Activity) =
        assertTrue(OnClass.waitFor(step, 30000) { step.findViewById<View>(R.id.guideView).visibility != View.VISIBLE }).also { OnClass.waitFor(step, 2000) { false } }

    /**
     * OnClass.find searches the whole window's decor view for the id, and the !! fails the test if
     * no such view is found.
     */
    private fun last(step: android.app.Activity, id: Int) = OnClass.find(step.window.decorView) { it.id == id }!!

    @Test
    fun exercisesInTurnThenSubmitEndVideoAndReport() {
        val mobile = "13800007201"
        OnClass.setUp(mobile)
        val choice = OnClass.open(5)
        guided(choice)
        // Picks the first row of the choice list; the step then moves on to the scratch exercise.
        OnClass.clickItem(choice.window.decorView, R.id.choice_list, 0)
        val scratch = OnClass.next(choice, LessonOnClassExerciseScratchActivity::class.java)
        AppDriver.shot(choice, "onclass-exercise-choice")

        // a recording that hears nothing gets the no-voice message; then the word is read
        guided(scratch)
        last(scratch, R.id.btnMiddle).performClick()
        // Any toast within 20000 ms ends the wait; the next line checks that it is the no-voice
        // message.
        assertTrue(OnClass.waitFor(scratch, 20000) { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(scratch.getString(R.string.toast_record_no_voice), ShadowToast.getTextOfLatestToast())
        // From here every new recording hears "dog".
        speakInto { "dog" }
        last(scratch, R.id.btnMiddle).performClick()
        val word = OnClass.next(scratch, LessonOnClassExerciseChooseWordActivity::class.java)
        AppDriver.shot(scratch, "onclass-exercise-scratch")

        guided(word)
        // The blank is the first empty TextView inside the question list; dropping "cat" on it
        // must fill in that text.
        val blank = OnClass.find(last(word, R.id.question_list)) { it is TextView && it.text.isEmpty() }!!
        OnClass.drop(blank, "cat", 0)
        assertEquals("cat", (blank as TextView).text.toString())
        AppDriver.shot(word, "onclass-exercise-choose-word")
        val judge = OnClass.next(word, LessonOnClassExerciseTrueOrFalseActivity::class.java)

        guided(judge)
        last(judge, R.id.btn_false).performClick()
        // "This is a dog." is true: the false button shows the wrong mark
        assertEquals(2, (last(judge, R.id.btn_false) as ImageView).drawable.level)
        AppDriver.shot(judge, "onclass-exercise-wrong")
        // The true button is disabled after the wrong answer and must become enabled again within
        // 10000 ms.
        assertTrue(OnClass.waitFor(judge, 10000) { last(judge, R.id.btn_true).isEnabled })
        last(judge, R.id.btn_true).performClick()
        // Drawable level 1 is the right mark, against level 2 for the wrong one above.
        assertEquals(1, (last(judge, R.id.btn_true) as ImageView).drawable.level)
        val choose = OnClass.next(judge, LessonOnClassExerciseChooseSentenceActivity::class.java)

        guided(choose)
        // The sentence chosen is also the one heard, so its reading matches.
        speakInto { "The bird can fly." }
        OnClass.click(choose.window.decorView, "The bird can fly.")
        val rewrite = OnClass.next(choose, LessonOnClassExerciseRewriteSentenceActivity::class.java)
        AppDriver.shot(choose, "onclass-exercise-choose-sentence")

        guided(rewrite)
        speakInto { "The dog can run." }
        // The words are clicked in sentence order inside choice_list, the same sentence the
        // microphone hears.
        for (w in listOf("The", "dog", "can", "run.")) OnClass.click(last(rewrite, R.id.choice_list), w)
        AppDriver.shot(rewrite, "onclass-exercise-rewrite")

        // the last exercise submits the lesson; the end video and its conclusion follow
        val end = OnClass.next(rewrite, LessonOnClassEndVideoActivity::class.java)
        // The submission is stored under courses, then c101, then lessonData, then "1", for this
        // account.
        val lessonData = TestServer.get().users[mobile]!!.getAsJsonObject("courses").getAsJsonObject("c101")
            .getAsJsonObject("lessonData").getAsJsonObject("1")
        assertTrue(lessonData["done"].asBoolean)
        val stars = lessonData.getAsJsonObject("content").getAsJsonObject("onClass")["star"].asInt
        assertTrue(stars > 0)
        // only the scratch word was spoken (its silent take is not scored): the lesson's talk is 1
        assertEquals(1, TestServer.get().users[mobile]!!.getAsJsonObject("study")["talk"].asInt)
        // The end video ends in a dialog with a negative button, waited for up to 30000 ms.
        assertTrue(OnClass.waitFor(end, 30000) { AppDriver.showingDialog()?.findViewById<View>(R.id.btn_negative) != null })
        AppDriver.shot(end, "onclass-end-conclusion")
        // The negative button opens the report rather than closing the lesson.
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_negative).performClick()
        val report = shadowOf(end).nextStartedActivity
        assertEquals(JsBridgeWebViewActivity::class.java.name, report.component!!.className)
        // The report page must carry this account's userId as "sc-" plus the id, with lesson 1.
        assertTrue(report.getStringExtra("wvjb_topage")!!.contains("sc=sc-" + TestServer.get().users[mobile]!!["userId"].asString + "&less=1"))
        Robolectric.buildActivity(JsBridgeWebViewActivity::class.java, report).setup()

        // the lesson detail shows the class done with its stars
        val detail = OnClass.detail()
        // Step 1 of the detail is the on-class step; its stars show the submitted class.
        assertEquals(View.VISIBLE, OnClass.step(detail, 1).findViewById<View>(R.id.starView).visibility)
        AppDriver.shot(detail, "onclass-lesson-detail")
    }
}
