/*
 * Runs lesson 1's homework under Robolectric against TestServer, one test per kind. overview
 * builds HomeworkActivity with the lesson, type and sc extras and waits for its six rows. open
 * taps a row and runs the screen that row started, and stars counts the full stars a row shows.
 * speakInto queues what the child says for the coming recordings, so each test queues its speech
 * before opening the kind that records it. Most tests then check the first overview again, because
 * finishing a kind refreshes it.
 */
package com.zendabex.student.ai.view.ui.homework

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.ui.activity.OnClass
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.ui.dialog.HomeworkActingRewardDialog
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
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
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.HomeworkRoutes
import stubserver.TestServer
import stubserver.TestUser

/** A lesson's homework on the stand-in server: the overview, its kinds done and submitted, the report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeworkTest {
    /**
     * Every media file reports 500 ms, so prompts and playback end quickly.
     */
    @Before
    fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }

    private fun overview(): HomeworkActivity {
        TestCourse.configFetched()
        TestCourse.courseFetched()
        val intent = TestCourse.intent(HomeworkActivity::class.java).putExtra("lesson", TestCourse.lesson("1", "Lesson 1"))
            .putExtra("type", "homework").putExtra("sc", "sc-1")
        val activity = Robolectric.buildActivity(HomeworkActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.homeworkList)
        assertTrue(AppDriver.waitUntil({ list.adapter?.itemCount == 6 }, 10000))
        // Any dialog shown on arrival is dismissed so it does not cover the rows.
        AppDriver.showingDialog()?.dismiss()
        AppDriver.settle(200)
        return activity
    }

    private fun row(activity: HomeworkActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.homeworkList)
        // Scrolling first makes the holder exist, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position)
        AppDriver.settle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counts from 0 to 3; a star counts as full when its drawable was created from ic_star_full.
     */
    private fun stars(activity: HomeworkActivity, position: Int) = listOf(R.id.startView1, R.id.startView2, R.id.startView3)
        .count { shadowOf(row(activity, position).findViewById<ImageView>(it).drawable).createdFromResId == R.mipmap.ic_star_full }

    /** Opens the kind's screen from the overview's row. */
    private fun <T : Activity> open(activity: HomeworkActivity, position: Int, screen: Class<T>): T {
        row(activity, position).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        // Fails unless the row started exactly the expected screen.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun overviewShowsEachKindWithItsStarsAndOpensTheReport() {
        TestUser.signIn("13800001001")
        val activity = overview()
        // A fresh account shows no stars in any row, and the report button is disabled.
        assertEquals(listOf(0, 0, 0, 0, 0, 0), (0..5).map { stars(activity, it) })
        assertTrue(!activity.findViewById<View>(R.id.checkReportButton).isEnabled)

        HomeworkRoutes.markDone(TestServer.get(), "13800001001", "c101", "1", "worddict", 2)
        // A second overview is built to pick up worddict marked done with 2 stars; row 2 is the
        // word dictation.
        val again = overview()
        AppDriver.shot(again, "homework-overview")
        assertEquals(listOf(0, 0, 2, 0, 0, 0), (0..5).map { stars(again, it) })
        again.findViewById<View>(R.id.checkReportButton).performClick()
        val report = shadowOf(again).nextStartedActivity
        assertEquals(JsBridgeWebViewActivity::class.java.name, report.component!!.className)
        assertEquals("lesson 1", report.getStringExtra("lessonTitle"))
        val web = Robolectric.buildActivity(JsBridgeWebViewActivity::class.java, report).setup().get()
        AppDriver.settle(300)
        // The report page gets sc and less from the overview's extras, sc-1 and lesson 1.
        assertEquals("${TestServer.get().baseUrl}/web/homework_report/#/index?sc=sc-1&less=1",
            shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun wordDictationHearsEachWordAndSubmits() {
        TestUser.signIn("13800001002")
        val activity = overview()
        // the first take is silent: the app says so and listens again
        speakInto("", "cat", "dog")
        val dict = open(activity, 2, HomeworkWordDictActivity::class.java)
        // The empty take gives the invalid-recording toast; the next two takes hear the words.
        assertTrue(AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast() != null }, 20000))
        assertEquals(dict.getString(R.string.evaluator_error_invalid), ShadowToast.getTextOfLatestToast())
        val next = dict.findViewById<View>(R.id.next)
        assertTrue(AppDriver.waitUntil({ next.visibility == View.VISIBLE }, 40000))
        AppDriver.shot(dict, "homework-worddict")
        // Next is tapped once both words are heard.
        next.performClick()
        // the overview behind is refreshed: the kind is done with its stars
        assertTrue(AppDriver.waitUntil({ stars(activity, 2) > 0 }, 15000))
    }

    @Test
    fun exercisesTakeAWrongAnswerThenTheRightOneAndKeepTheirPlaceWhenLeft() {
        TestUser.signIn("13800001003")
        val activity = overview()
        var exercise = open(activity, 3, HomeworkExerciseActivity::class.java)
        val choices = exercise.findViewById<RecyclerView>(R.id.choiceList)
        // There are two picture choices, and 1.5 s pass before the first tap.
        assertTrue(AppDriver.waitUntil({ choices.childCount == 2 }, 10000))
        AppDriver.settle(1500)
        // a wrong picture: no star, the choices open again
        choices.getChildAt(0).performClick()
        AppDriver.settle(2000)
        assertEquals(View.GONE, exercise.findViewById<View>(R.id.starView).visibility)
        choices.getChildAt(1).performClick()
        val pager = exercise.findViewById<androidx.viewpager.widget.ViewPager>(R.id.exerciseItemViewPager)
        // After the right choice the pager moves to the second item.
        assertTrue(AppDriver.waitUntil({ pager.currentItem == 1 }, 15000))

        // left mid-way: the place is kept
        exercise.onBackPressed()
        // Leaving asks for confirmation and btn_positive leaves; a new activity built from the
        // same intent must reopen at item 1.
        AppDriver.showingDialog()!!.findViewById<View>(R.id.btn_positive).performClick()
        exercise = Robolectric.buildActivity(HomeworkExerciseActivity::class.java, exercise.intent).setup().get()
        AppDriver.settle(1500)
        assertEquals(1, exercise.findViewById<androidx.viewpager.widget.ViewPager>(R.id.exerciseItemViewPager).currentItem)
        // "The cat can fly." is false
        exercise.findViewById<View>(R.id.btn_true).performClick()
        AppDriver.settle(1500)
        // True is tapped first, then false: one wrong answer followed by the right one.
        exercise.findViewById<View>(R.id.btn_false).performClick()

        // each kind below takes a wrong answer first: a sentence chosen, then read
        speakInto("The dog can run.", "This is a cat.", "cat", "bird")
        var page = question(exercise, "chooseSentence")
        OnClass.click(page, "The dog can fly.")
        // The condition never holds, so this only lets 1.5 s pass with the exercise running.
        OnClass.waitFor(exercise, 1500) { false }
        OnClass.click(page, "The dog can run.")
        assertTrue(OnClass.waitFor(exercise, 30000) { page.findViewById<View>(R.id.star_view).isShown })
        AppDriver.shot(exercise, "homework-exercise-choose-sentence")

        // a word dropped in the blank: a wrong one is taken out again
        page = question(exercise, "chooseWord")
        val blank = OnClass.find(page.findViewById(R.id.questionList)) { it is TextView && it.text.isEmpty() } as TextView
        OnClass.drop(blank, "run", 0)
        // The wrong word must leave the blank again within 5 s.
        assertTrue(OnClass.waitFor(exercise, 5000) { blank.text.isEmpty() })
        OnClass.drop(blank, "fly", 1)
        assertTrue(OnClass.waitFor(exercise, 10000) { page.findViewById<View>(R.id.star_view).isShown })
        AppDriver.shot(exercise, "homework-exercise-fill-blank")

        // the sentence built from its words (in a wrong order first), then read
        page = question(exercise, "rewrite")
        for (w in listOf("is", "This", "a", "cat.", "This", "is", "a", "cat.")) {
            // Before each tap this waits up to 5 s for the answer list to hold fewer than 4 words,
            // so the second pass begins once the wrong four are cleared.
            OnClass.waitFor(exercise, 5000) { page.findViewById<RecyclerView>(R.id.answer_list).adapter!!.itemCount < 4 }
            OnClass.click(page.findViewById(R.id.choice_list), w)
        }
        assertTrue(OnClass.waitFor(exercise, 30000) { page.findViewById<View>(R.id.star_view).isShown })
        AppDriver.shot(exercise, "homework-exercise-make-sentence")

        // the picture scratched, then its word read: another word is heard as no reading
        page = question(exercise, "scratchAndRead")
        val mask = page.findViewById<View>(R.id.scratchView)
        fun touch(action: Int, x: Float, y: Float) = mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        // Draws a zigzag over eight rows: odd rows end at the right edge and even rows at the
        // left, at one to eight ninths of the height.
        for (row in 1..8) touch(MotionEvent.ACTION_MOVE, mask.width * (row % 2f), mask.height * row / 9f)
        touch(MotionEvent.ACTION_UP, 0f, 0f)
        val record = page.findViewById<View>(R.id.btnMiddle)
        // Each take waits until the record button is clickable and shown again.
        for (take in 1..2) {
            assertTrue(OnClass.waitFor(exercise, 20000) { record.isClickable && record.isShown })
            record.performClick()
            OnClass.waitFor(exercise, 2000) { false }
        }
        assertTrue(OnClass.waitFor(exercise, 20000) { page.findViewById<View>(R.id.star1).isSelected })
        AppDriver.shot(exercise, "homework-exercise-scratch")

        // submitted: done in the overview, each answer with its tries and readings on the server
        assertTrue(OnClass.waitFor(exercise, 40000) { activity.findViewById<View>(R.id.checkReportButton).isEnabled })
        assertTrue(stars(activity, 3) > 0)
        AppDriver.shot(activity, "homework-exercise-done")
        // Answers are read straight from the server's user JSON, under the lesson key c101/1.
        val answers = TestServer.get().users["13800001003"]!!.getAsJsonObject("homework").getAsJsonObject("c101/1")
            .getAsJsonObject("exerciseTime").getAsJsonObject("answers")
        fun answer(type: String, topic: String) = answers.getAsJsonObject(type).getAsJsonObject("answer").getAsJsonObject(topic)
        // choose is 2 for each of the three kinds: one wrong try and one right try.
        assertEquals(listOf(2, 2, 2), listOf("chooseSentence" to "h13", "chooseWord" to "h14", "rewrite" to "h15").map { answer(it.first, it.second)["choose"].asInt })
        for ((type, topic) in listOf("chooseSentence" to "h13", "rewrite" to "h15", "scratchAndRead" to "h16"))
            // Each read-aloud answer's audio URL must serve more than 1000 bytes.
            assertTrue(java.net.URL(answer(type, topic)["audio"].asString).readBytes().size > 1000)
    }

    /** The question of the exercise's kind [type], once the exercise has come to it. */
    private fun question(exercise: HomeworkExerciseActivity, type: String): View {
        val kind = exercise.supportFragmentManager.fragments.filterIsInstance<HomeworkExerciseFragment>().first { it.questionType == type }
        // Waits for the kind's first child fragment to be resumed, then 1.5 s more, before its
        // view is used.
        assertTrue(OnClass.waitFor(exercise, 40000) { kind.fragments.firstOrNull()?.isResumed == true })
        OnClass.waitFor(exercise, 1500) { false }
        return kind.fragments[0].requireView()
    }

    /**
     * The sentences of the two pages, used as what the child says.
     */
    private val page1 = listOf("Hello! Meet my animal friends.", "This is a cat.")
    private val page2 = listOf("This is a dog.", "The dog can run.")

    @Test
    fun repeatHearsEachSentencePageByPageAndSubmits() {
        TestUser.signIn("13800001004")
        val activity = overview()
        // All four sentences are queued at once, covering both pages.
        speakInto(*(page1 + page2).toTypedArray())
        var repeat = open(activity, 0, HomeworkRepeatActivity::class.java)
        for (page in 1..2) {
            val next = repeat.findViewById<View>(R.id.next)
            assertTrue(AppDriver.waitUntil({ next.visibility == View.VISIBLE }, 40000))
            AppDriver.shot(repeat, "homework-repeat-$page")
            next.performClick()
            if (page == 1) {
                // Next on page 1 starts a new repeat activity for page 2, and the loop continues
                // in that activity.
                assertTrue(AppDriver.waitUntil({ shadowOf(repeat).peekNextStartedActivity() != null }, 10000))
                repeat = Robolectric.buildActivity(HomeworkRepeatActivity::class.java, shadowOf(repeat).nextStartedActivity).setup().get()
            }
        }
        // After page 2, the overview's repeat row must show stars.
        assertTrue(AppDriver.waitUntil({ stars(activity, 0) > 0 }, 10000))
    }

    @Test
    fun repeatLeftAfterTheFirstPageContinuesAtTheSecondPage() {
        TestUser.signIn("13800001008")
        val activity = overview()
        speakInto(*page1.toTypedArray())
        val repeat = open(activity, 0, HomeworkRepeatActivity::class.java)
        val next = repeat.findViewById<View>(R.id.next)
        assertTrue(AppDriver.waitUntil({ next.visibility == View.VISIBLE }, 40000))
        next.performClick()
        assertTrue(AppDriver.waitUntil({ shadowOf(repeat).peekNextStartedActivity() != null }, 10000))
        // the second page is left undone; the repeat opened again from the overview goes on there
        row(activity, 0).performClick()
        // Opening the repeat again passes page index 1 through HOMEWORK_DATA_INDEX; the read
        // defaults to 0 if the extra is missing.
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra(HomeworkRepeatActivity.HOMEWORK_DATA_INDEX, 0))
        // another child signed in on the same device starts at the first page
        TestUser.signIn("13800001018")
        val other = overview()
        row(other, 0).performClick()
        // Progress is kept per account, so the other child gets index 0.
        assertEquals(0, shadowOf(other).nextStartedActivity.getIntExtra(HomeworkRepeatActivity.HOMEWORK_DATA_INDEX, 0))
    }

    @Test
    fun recitationHearsEachPageAndSubmits() {
        TestUser.signIn("13800001005")
        val activity = overview()
        // Each page is spoken as one string, its sentences joined with no space between them.
        speakInto(page1.joinToString(""), page2.joinToString(""))
        val recitation = open(activity, 1, HomeworkRecitationActivity::class.java)
        val pager = recitation.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        val next = recitation.findViewById<View>(R.id.next)
        for (page in 0..1) {
            assertTrue(AppDriver.waitUntil({ pager.currentItem == page }, 10000))
            AppDriver.settle(1000)
            val fragment = recitation.supportFragmentManager.fragments.filterIsInstance<HomeworkRecitationFragment>()[page]
            fragment.requireView().findViewById<View>(R.id.btnMiddle).performClick()
            // The recitation cache for c101 lesson 1 grows by one entry per page read, allowing up
            // to 40 s for each.
            assertTrue(AppDriver.waitUntil({ HomeworkCacheUtil.getHomeworkRecitationCache("c101", "1").size == page + 1 }, 40000))
            next.performClick()
        }
        assertTrue(AppDriver.waitUntil({ stars(activity, 1) > 0 }, 15000))
        AppDriver.shot(recitation, "homework-recitation-done")
    }

    @Test
    fun dubbingIsRecordedOverTheVideoPreviewedSubmittedAndShared() {
        TestUser.signIn("13800001006")
        val activity = overview()
        val sentences = page1 + page2
        speakInto(*sentences.toTypedArray())
        val dubbing = open(activity, 5, HomeworkDubbingActivity::class.java)
        val list = dubbing.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppDriver.waitUntil({ list.childCount > 0 }, 30000))
        AppDriver.settle(3000)
        // For each sentence the row is selected first and then its record button is pressed; the
        // dubbing cache must reach i + 1 entries.
        sentences.indices.forEach { i ->
            list.scrollToPosition(i)
            AppDriver.settle(300)
            list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            AppDriver.settle(500)
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btnMiddle).performClick()
            assertTrue(AppDriver.waitUntil({ HomeworkCacheUtil.getHomeworkDubbingCache("c101", "1").size == i + 1 }, 20000))
        }
        val next = dubbing.findViewById<View>(R.id.next)
        assertTrue(AppDriver.waitUntil({ next.visibility == View.VISIBLE }, 10000))
        AppDriver.shot(dubbing, "homework-dubbing")
        next.performClick()
        // Up to 60 s may pass after next before the preview starts.
        assertTrue(AppDriver.waitUntil({ shadowOf(dubbing).peekNextStartedActivity() != null }, 60000))
        val preview = Robolectric.buildActivity(HomeworkDubbingPreviewActivity::class.java, shadowOf(dubbing).nextStartedActivity).setup().get()
        AppDriver.settle(500)
        AppDriver.shot(preview, "homework-dubbing-preview")
        preview.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(AppDriver.waitUntil({ shadowOf(preview).peekNextStartedActivity() != null }, 20000))
        // Submitting on the preview opens the share screen.
        val share = Robolectric.buildActivity(HomeworkDubbingShareActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        AppDriver.settle(500)
        AppDriver.shot(share, "homework-dubbing-share")
        assertTrue(AppDriver.waitUntil({ stars(activity, 5) > 0 }, 10000))
        // the work is in my dubbing works, with the video made
        val work = TestServer.get().users["13800001006"]!!["dubbings"].asJsonArray[0].asJsonObject
        // The server's first dubbing work must have a video URL that serves more than 1000 bytes.
        assertTrue(java.net.URL(work["video"].asString).readBytes().size > 1000)
    }

    @Test
    fun actingPlaysTheOtherRoleRecordsTheChildsLinesAndSubmits() {
        TestUser.signIn("13800001007")
        val activity = overview()
        val acting = open(activity, 4, HomeworkActingActivity::class.java)
        // the child reads each line of the role picked as it is shown
        val line = acting.findViewById<TextView>(R.id.sentence_text)
        // The lambda reads the line on each call, so what is spoken follows the line currently
        // shown.
        speakInto { line.text }
        OnClass.clickItem(acting.window.decorView, R.id.card_list, 0)
        val reward = { acting.supportFragmentManager.fragments.filterIsInstance<HomeworkActingRewardDialog>().firstOrNull()?.dialog }
        // Allows up to 120 s for all lines to play and be recorded before the reward dialog shows.
        assertTrue(OnClass.waitFor(acting, 120000) { reward()?.isShowing == true })
        // the three-star boss action plays over it and closes by itself
        OnClass.waitFor(acting, 4000) { false }
        reward()!!.show() // the latest dialog again, for the shot
        AppDriver.shot(acting, "homework-acting-reward")
        reward()!!.findViewById<View>(R.id.btnNext).performClick()
        // btnNext closes the reward, and the overview's acting row must then show all three stars.
        assertTrue(AppDriver.waitUntil({ stars(activity, 4) == 3 }, 15000))
        AppDriver.shot(activity, "homework-acting-done")
    }
}
