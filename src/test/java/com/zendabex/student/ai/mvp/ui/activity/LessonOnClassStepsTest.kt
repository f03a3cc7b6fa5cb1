/*
 * Runs each on-class step before the exercises, from its start to the next step. OnClass.setUp
 * prepares a fresh account per test, and OnClass.open or the lesson detail opens a step. speakInto
 * scripts what each recording hears, often reading the sentence the screen shows at that moment.
 * Every test ends with OnClass.next, waiting for the following step's activity to start.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.speakInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.AppDriver

/** The on-class steps before the exercises, each from its start to the next step, with the child's voice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonOnClassStepsTest {
    @Test
    fun videoScoresTheSpokenSentence() {
        OnClass.setUp("13800007101")
        // the class starts from the lesson detail, when the teacher's call is taken
        val detail = OnClass.detail()
        // Step 1 of the detail starts the class, but only through the call dialog's btn_call.
        OnClass.step(detail, 1).performClick()
        assertTrue(AppDriver.waitUntil({ AppDriver.showingDialog()?.findViewById<View>(R.id.btn_call) != null }, 5000))
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_call).performClick()
        val video = OnClass.next(detail, LessonOnClassVideoActivity::class.java)
        // The question view appears once the video reaches the sentence to speak, waited for up to
        // 20000 ms.
        assertTrue(OnClass.waitFor(video, 20000) { video.findViewById<View>(R.id.questionView).visibility == View.VISIBLE })
        speakInto { "Hello! Meet my animal friends." }
        video.findViewById<View>(R.id.btnStartRecord).performClick()
        val score = video.findViewById<TextView>(R.id.scoreTextView)
        assertTrue(OnClass.waitFor(video, 30000) { score.visibility == View.VISIBLE })
        AppDriver.shot(video, "onclass-video")
        // The spoken sentence must score at least 80; the score text is the failure message.
        assertTrue(score.text.toString(), score.text.toString().toInt() >= 80)
        OnClass.next(video, LessonOnClassPictureTimeActivity::class.java)
    }

    @Test
    fun pictureTimeChoosesAndReadsTheAnswer() {
        OnClass.setUp("13800007102")
        val picture = OnClass.open(1)
        speakInto { "This is a cat." }
        val chat = picture.findViewById<View>(R.id.listView)
        // The wait looks for a listView nested inside the chat, not the chat list itself, which
        // shows that the answer options are up.
        assertTrue(OnClass.waitFor(picture, 60000) { OnClass.find(chat) { it.id == R.id.listView && it !== chat } != null })
        // Choosing the first option is the answer the microphone then reads.
        OnClass.clickItem(chat, R.id.listView, 0)
        // the answer read aloud earns its coins, then the step moves on
        OnClass.next(picture, LessonOnClassReadingTimeActivity::class.java)
        AppDriver.shot(picture, "onclass-picture-time")
    }

    @Test
    fun readingTimeReadsEverySentence() {
        OnClass.setUp("13800007103")
        val reading = OnClass.open(2)
        // The lambda reads sentence_text when each recording starts, so every take hears whatever
        // sentence is on screen then.
        speakInto { reading.findViewById<TextView>(R.id.sentence_text).text }
        // Reading every sentence can take long, hence the 120000 ms wait for the role step.
        val role = OnClass.next(reading, LessonOnClassRoleReading1Activity::class.java, 120000)
        AppDriver.shot(reading, "onclass-reading-time")
        assertTrue(OnClass.waitFor(role, 30000) { role.findViewById<View>(R.id.guideView).visibility != View.VISIBLE })
        // A never-true condition makes this a plain 3000 ms wait.
        OnClass.waitFor(role, 3000) { false }
        AppDriver.shot(role, "onclass-role-choice")
        // the picked card flies out, then the child reads that role's lines
        role.findViewById<View>(R.id.buttonOk).performClick()
        val lines = OnClass.next(role, LessonOnClassRoleReading2Activity::class.java, 30000)
        speakInto { lines.findViewById<TextView>(R.id.sentenceView).text }
        // The role lines end in a result dialog with nextBtn, waited for up to 120000 ms.
        assertTrue(OnClass.waitFor(lines, 120000) { AppDriver.showingDialog()?.findViewById<View>(R.id.nextBtn) != null })
        AppDriver.shot(lines, "onclass-role-reading")
        AppDriver.showingDialog()!!.findViewById<View>(R.id.nextBtn).performClick()
        OnClass.next(lines, LessonOnClassWatchingTime1Activity::class.java)
    }

    @Test
    fun roleReadingGoesOnToThePartnersLineAfterALineIsReadAgain() {
        OnClass.setUp("13800007107")
        // role reading opened as reading time opens it once its sentences are read
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtils.goNextClassStep(host, "readingTime", 2, OnClass.course, OnClass.lesson, 0, Bundle().apply { putInt("subTypeIndex", 1) })
        val role = OnClass.next(host, LessonOnClassRoleReading1Activity::class.java)
        assertTrue(OnClass.waitFor(role, 30000) { role.findViewById<View>(R.id.guideView).visibility != View.VISIBLE })
        OnClass.waitFor(role, 3000) { false }
        role.findViewById<View>(R.id.buttonOk).performClick()
        val lines = OnClass.next(role, LessonOnClassRoleReading2Activity::class.java, 30000)
        // the first take of each of the child's lines says only its first word and is asked again
        val takes = mutableListOf<String>()
        // Only the screen's line is recorded in takes, not what was heard, so takes lists the
        // lines in the order they were asked.
        speakInto {
            val line = lines.findViewById<TextView>(R.id.sentenceView).text.toString()
            (if (line in takes) line else line.split(" ")[0]).also { takes += line }
        }
        val finished = OnClass.waitFor(lines, 120000) { AppDriver.showingDialog()?.findViewById<View>(R.id.nextBtn) != null }
        assertTrue("no result after the takes $takes", finished)
        // With the child's two lines A and B, takes must read A, A, B, B. So each line is asked
        // exactly twice, one poor take and one full take, and none is skipped.
        assertEquals(2, takes.distinct().size)
        assertEquals(takes.distinct().flatMap { listOf(it, it) }, takes)
        AppDriver.showingDialog()!!.findViewById<View>(R.id.nextBtn).performClick()
        OnClass.next(lines, LessonOnClassWatchingTime1Activity::class.java)
    }

    @Test
    fun watchingTimeAnswersItsQuestions() {
        OnClass.setUp("13800007104")
        // The watching intro needs 3000 ms before its next button is clicked.
        val intro = OnClass.open(3)
        OnClass.waitFor(intro, 3000) { false }
        intro.findViewById<View>(R.id.btn_next).performClick()
        val watch = OnClass.next(intro, LessonOnClassWatchingTime2Activity::class.java)
        val chat = watch.findViewById<View>(R.id.listView)
        // The question's picture grid appears inside the chat within 60000 ms.
        assertTrue(OnClass.waitFor(watch, 60000) { OnClass.find(chat) { it.id == R.id.gridView } != null })
        // Picks the second picture of the grid.
        OnClass.clickItem(chat, R.id.gridView, 1)
        // The sentence must show in the chat before it can be clicked.
        assertTrue(OnClass.waitFor(watch, 60000) { OnClass.shows(chat, "The bird can fly.") })
        OnClass.click(chat, "The bird can fly.")
        AppDriver.settle(1000)
        AppDriver.shot(watch, "onclass-watching-time")
        OnClass.next(watch, LessonOnClassActingTimeActivity::class.java)
    }

    @Test
    fun actingTimeActsARoleAfterASilentTake() {
        OnClass.setUp("13800007105")
        val acting = OnClass.open(4)
        // the first take hears nothing and recording starts again; then the child reads the line
        var takes = 0
        // The counter counts recordings: the first hears silence (null), and every later one hears
        // the line then on screen.
        speakInto { if (takes++ == 0) null else acting.findViewById<TextView>(R.id.sentence_text).text }
        val result = OnClass.act(acting)
        AppDriver.shot(acting, "onclass-acting-time")
        // More than two recordings means the silent take was followed by further takes.
        assertTrue(takes > 2)
        // The result shows six coins earned.
        assertEquals("+6", result.findViewById<TextView>(R.id.coin_num).text.toString())
        result.findViewById<View>(R.id.nextBtn).performClick()
        OnClass.next(acting, LessonOnClassExerciseChoiceActivity::class.java)
    }

    @Test
    fun actingTimeAsksAgainWhenALineIsMisread() {
        OnClass.setUp("13800007106")
        val acting = OnClass.open(4)
        // the first take of each line says only its first word, a poor read; the next one the whole line
        val takes = mutableListOf<String>()
        speakInto {
            val line = acting.findViewById<TextView>(R.id.sentence_text).text.toString()
            (if (line in takes) line else line.split(" ")[0]).also { takes += line }
        }
        OnClass.act(acting)
        // the second line's poor first read (the step's third scored take) is asked again too
        assertEquals(takes.distinct().flatMap { listOf(it, it) }, takes)
        // Two lines, each taken twice, make four takes in all.
        assertEquals(2, takes.distinct().size)
    }
}
