/*
 * Runs one full course test from the lesson list under Robolectric, answering each question kind
 * in turn. It then reads the server's saved sheet, the results summary, every result page and the
 * redo. Before the lesson list opens, the learner is signed in, granted RECORD_AUDIO, marked paid
 * and given a finished review in the server's user record, because the list offers the test item
 * only then. Each screen is built from the intent its predecessor started, and open checks that
 * intent's class. page reads the current fragment, and say, tap and transition act on that
 * fragment's views.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.mvp.ui.dialog.ProgressDialog
import com.zendabex.student.ai.mvp.ui.fragment.BaseTestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** The course test from the lesson list: every question kind answered, the results, taking it again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class TestActivityTest {
    /**
     * Clears any ShadowAudioRecord source left by this test before the next one.
     */
    @After
    fun quiet() = ShadowAudioRecord.clearSource()

    /**
     * The screen is built only if the intent targets the expected class; it is then set up and
     * settled for 500 ms.
     */
    private fun <T : Activity> open(intent: Intent, screen: Class<T>): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { AppDriver.settle(500) }
    }

    /**
     * This is the fragment the pager's adapter returns for the current position; the cast fails
     * for a page that is not a BaseTestFragment.
     */
    private fun page(pager: ViewPager) = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem) as BaseTestFragment

    /** The microphone hears the stand-in voice saying text, then silence. */
    private fun say(page: BaseTestFragment, text: String) {
        speakInto(text)
        // The middle button starts listening. The wave line stays visible meanwhile, so waiting up
        // to 15 s for it to leave VISIBLE means listening has ended.
        page.requireView().findViewById<View>(R.id.btnMiddle).performClick()
        AppDriver.settle(300)
        assertTrue(AppDriver.waitUntil({ page.requireView().findViewById<View>(R.id.waveLine).visibility != View.VISIBLE }, 15000))
        AppDriver.settle(300)
    }

    private fun tap(list: View, position: Int) {
        // A short settle lets the list lay out before its holder is looked up; a position without
        // a holder makes the !! throw.
        AppDriver.settle(200)
        (list as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun transition(page: BaseTestFragment) {
        // This is called at the start of every question kind, before that kind's answers are
        // touched.
        page.requireView().findViewById<View>(R.id.transition_view).findViewById<View>(R.id.image).performClick()
        AppDriver.settle(300)
    }

    @Test
    fun takeTheTestThenItsResultsAndTakeItAgain() {
        val mobile = "13800000901"
        TestUser.signIn(mobile)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        CourseRoutes.markPaid(TestServer.get(), mobile, "c101")
        // the review before the test is done, which opens the test item on the list
        val review = JsonObject().apply { addProperty("star", 3); addProperty("score", 90); addProperty("coinCount", 9) }
        // The review is written straight into the user's record under reviewData.onClass, without
        // any request through the app.
        TestServer.get().users[mobile]!!.getAsJsonObject("courses").getAsJsonObject("c101").getAsJsonObject("reviewData").add("onClass", review)

        val lessons = Robolectric.buildActivity(LessonListActivity::class.java, TestCourse.intent(LessonListActivity::class.java)).setup().get()
        val list = lessons.findViewById<RecyclerView>(R.id.list_lesson)
        // The list must show 6 items. The test item is the last one, at position 5, so it is
        // scrolled into view to get a holder, and its levelIcon is what gets clicked.
        assertTrue(AppDriver.waitUntil({ list.adapter?.itemCount == 6 }, 10000))
        list.scrollToPosition(5)
        AppDriver.settle(300)
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.levelIcon).performClick()
        val summary = open(shadowOf(lessons).nextStartedActivity, TestSummarizeActivity::class.java)
        AppDriver.shot(summary, "test-summary")
        assertEquals("8 questions", summary.questionCount.text.toString())
        summary.btnStart.performClick()

        val test = open(shadowOf(summary).nextStartedActivity, TestActivity::class.java)
        val pager = test.viewPager
        // go clicks Next and settles 500 ms; every page answered is followed by it.
        fun go() = test.next.performClick().also { AppDriver.settle(500) }
        // listen and choose the word: both right
        transition(page(pager))
        AppDriver.shot(test, "test-choose-word")
        tap(page(pager).requireView().findViewById(R.id.listview), 0); go()
        tap(page(pager).requireView().findViewById(R.id.listview), 1); go()
        // listen and choose the picture: right
        transition(page(pager))
        tap(page(pager).requireView().findViewById(R.id.listview), 2); go()
        // listen and say the answer: three answers that are none of the choices leave it unanswered
        transition(page(pager))
        repeat(3) { say(page(pager), "good morning") }
        // chose stays 0, which the result pages later show as Not answered (0 points).
        assertEquals(0, page(pager).question.chose)
        go()
        // grammatical choice, then the sentence read aloud
        transition(page(pager))
        tap(page(pager).requireView().findViewById(R.id.listview), 0)
        say(page(pager), "This is a bird")
        assertEquals(1, page(pager).question.es)
        go()
        // spell the sentence in a wrong order, then read it
        transition(page(pager))
        val words = page(pager).requireView().findViewById<ViewGroup>(R.id.selectionwords)
        for (word in listOf("my", "I", "like", "cat")) {
            (0 until words.childCount).map { words.getChildAt(it) as TextView }.first { it.text == word }.performClick()
            AppDriver.settle(200)
        }
        say(page(pager), "my I like cat")
        AppDriver.shot(test, "test-spell-sentence")
        // cs stays 0.0 for the wrong order, compared with zero tolerance.
        assertEquals(0.0, page(pager).question.cs, 0.0)
        go()
        // read the sentence
        transition(page(pager))
        say(page(pager), "The dog can run")
        assertEquals(2, page(pager).question.es)
        go()
        // cloze: both blanks, then the passage read aloud
        transition(page(pager))
        // The first cloze blank is answered and Next taken, then the second; its Next leads on to
        // reading the passage aloud.
        tap(page(pager).requireView().findViewById(R.id.options), 0); go()
        tap(page(pager).requireView().findViewById(R.id.options), 1)
        AppDriver.shot(test, "test-cloze")
        go()
        say(page(pager), "Tom has a cat. It can run.")
        AppDriver.shot(test, "test-cloze-read")
        go()
        // After the last Next the answers are submitted. Within 15 s a results screen is started,
        // and the latest dialog is a ProgressDialog.
        assertTrue(AppDriver.waitUntil({ shadowOf(test).peekNextStartedActivity() != null }, 15000))
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)

        val sheet = TestServer.get().users[mobile]!!.getAsJsonObject("courses").getAsJsonObject("c101")
        // The server's sheet for c101 marks testDone. The readSentence recording t1r1 was
        // uploaded, so its audio URL starts with the server's /uploads/ path.
        assertTrue(sheet["testDone"].asBoolean)
        val read = sheet.getAsJsonObject("test").getAsJsonObject("content").getAsJsonObject("readSentence").getAsJsonObject("t1r1")
        assertTrue(read["audio"].asString.startsWith(TestServer.get().baseUrl + "/uploads/"))

        val results = open(shadowOf(test).nextStartedActivity, TestResultSummarizeActivity::class.java)
        AppDriver.shot(results, "test-results")
        // 4 + 2 for choices, 0 unanswered, 2 + 1 grammar, 0 wrong spelling, 2 reading, 15 + 5 cloze
        assertEquals("31", results.scoreNum.text.toString())
        AppDriver.settle(300)
        val wrong = (0 until 2).map { results.listView.findViewHolderForAdapterPosition(it)!!.itemView }
        // The first two rows name the kinds that have a wrong answer, each followed by its count:
        // the answer-choice kind and the spelling kind.
        assertEquals(listOf("听音选择答句: 1 wrong", "连词成句并朗读: 1 wrong"), wrong.map { it.findViewById<TextView>(R.id.text).text.toString() })
        // The spelling row's goto_look opens TestResultActivity on that kind's page. The pager
        // index is 5: two choose-word pages, then picture, answer, grammar and spelling.
        wrong[1].findViewById<View>(R.id.goto_look).performClick()
        val spelt = open(shadowOf(results).nextStartedActivity, TestResultActivity::class.java)
        AppDriver.settle(1000)
        AppDriver.shot(spelt, "test-result-spell")
        assertEquals(5, spelt.viewPager.currentItem)
        assertTrue(AppDriver.texts(page(spelt.viewPager).requireView()).containsAll(listOf("my", "I", "like", "cat", "I like my cat")))

        // every result page from the first on
        results.gotoLook.performClick()
        val pages = open(shadowOf(results).nextStartedActivity, TestResultActivity::class.java)
        val seen = mutableListOf<String>()
        // Next is clicked 11 times over 10 pages. The click on the last page stays put, so its
        // label repeats and the end-hint toast shows.
        repeat(11) {
            seen += "${pages.title.text} ${pages.index.text}"
            // Position 3 is the answer-choice page that was left unanswered.
            if (pages.viewPager.currentItem == 3) assertTrue(AppDriver.texts(page(pages.viewPager).requireView()).contains("Not answered (0 points)"))
            pages.findViewById<View>(R.id.next).performClick()
            AppDriver.settle(300)
        }
        AppDriver.shot(pages, "test-result-cloze")
        assertEquals(listOf("听音选词 1 / 2", "听音选词 2 / 2", "听音选图 1 / 1", "听音选择答句 1 / 1", "语法选择 1 / 1", "连词成句并朗读 1 / 1",
            "朗读句子 1 / 1", "完形填空并朗读 1 / 3", "完形填空并朗读 2 / 3",
            "完形填空并朗读 3 / 3", "完形填空并朗读 3 / 3"), seen)
        assertEquals(pages.getString(R.string.test_result_next_text_hint), ShadowToast.getTextOfLatestToast())

        results.btnRedo.performClick()
        // Redo starts the test again at its first kind and finishes the results screen.
        val again = open(shadowOf(results).nextStartedActivity, TestActivity::class.java)
        assertEquals("听音选词", again.title.text.toString())
        assertTrue(results.isFinishing)
    }
}
