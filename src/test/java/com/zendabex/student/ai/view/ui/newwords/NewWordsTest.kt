/*
 * Exercises NewWordsActivity and the dictionary card for signed-in users, with words put straight
 * into the server's learn routes by id and date. words() reads the list's texts and keeps only the
 * three headwords these tests use, so headers and other labels don't disturb the order checks. The
 * tests cover the empty book, sorting by time and by initial, removing a word in edit mode,
 * leaving out an id the dictionary lacks, the word card with its speech, and adding a word from
 * DictionaryDialog.
 */
package com.zendabex.student.ai.view.ui.newwords

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.dialog.DictionaryDialog
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver
import stubserver.LearnRoutes
import stubserver.TestServer

/** The new-words book, signed in, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewWordsTest {
    /**
     * A getter, so each use looks up the routes of the TestServer current at that moment.
     */
    private val learn get() = LearnRoutes.of(TestServer.get())

    private fun open(): NewWordsActivity = Robolectric.buildActivity(NewWordsActivity::class.java).setup().get()

    private fun words(activity: NewWordsActivity) =
        AppDriver.texts(activity.findViewById<RecyclerView>(R.id.recyclerView)).filter { it in listOf("apple", "happy", "sun") }

    @Test
    fun emptyBookShowsTheEmptyView() {
        AppDriver.signIn("13800001102")
        val book = open()
        assertTrue(AppDriver.waitUntil({ book.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }, 10000))
        // With no words, the action bar stays hidden along with the list.
        assertEquals(View.GONE, book.findViewById<View>(R.id.actionView).visibility)
    }

    @Test
    fun listSortsByTimeOrInitialsAndRemovesWords() {
        AppDriver.signIn("13800001103")
        // The three ids are dated one day ago, three days ago and now, and their headwords come in
        // a different order alphabetically, so the two sort modes give different lists.
        learn.addWord("13800001103", "0101", Date(System.currentTimeMillis() - 86400000L))
        learn.addWord("13800001103", "1901", Date(System.currentTimeMillis() - 3 * 86400000L))
        learn.addWord("13800001103", "0801", Date())
        val book = open()
        assertTrue(AppDriver.waitUntil({ words(book).size == 3 }, 10000))
        // Time order puts the newest first: the word added now, then the one from a day ago, then
        // the one from three days ago.
        assertEquals(listOf("happy", "apple", "sun"), words(book))
        book.findViewById<View>(R.id.filterTypeInitials).performClick()
        assertTrue(AppDriver.waitUntil({ words(book) == listOf("apple", "happy", "sun") }, 5000))
        // The initials view also shows the letter headers A, H and S.
        assertTrue(AppDriver.texts(book.findViewById(R.id.recyclerView)).containsAll(listOf("A", "H", "S")))

        book.findViewById<View>(R.id.tvEdit).performClick()
        AppDriver.settle(200)
        val list = book.findViewById<RecyclerView>(R.id.recyclerView)
        // In edit mode, tapping the first row, apple in initials order, selects it for removal.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.click_root).performClick()
        book.findViewById<View>(R.id.btnRemove).performClick()
        assertTrue(AppDriver.waitUntil({ words(book) == listOf("happy", "sun") }, 10000))
        // The server's book keeps only the other two ids, so the removal reached the server as
        // well as the list.
        assertEquals(setOf("1901", "0801"), learn.words("13800001103").keys)
    }

    @Test
    fun aWordMissingFromTheDictionaryIsLeftOutOfTheBook() {
        AppDriver.signIn("13800001108")
        learn.addWord("13800001108", "9901", Date())
        learn.addWord("13800001108", "0801", Date())
        val book = open()
        assertTrue(AppDriver.waitUntil({ words(book).isNotEmpty() }, 10000))
        // 9901 has no dictionary entry, so only happy is listed, and the action bar still shows
        // because one word remains.
        assertEquals(listOf("happy"), words(book))
        assertEquals(View.VISIBLE, book.findViewById<View>(R.id.actionView).visibility)
    }

    @Test
    fun wordCardShowsTheDictionaryAndSpeaksTheWord() {
        AppDriver.signIn("13800001104")
        learn.addWord("13800001104", "0801", Date())
        val book = open()
        val list = book.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppDriver.waitUntil({ words(book).isNotEmpty() }, 10000))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.click_root).performClick()
        val card = Robolectric.buildActivity(NewWordActivity::class.java, shadowOf(book).nextStartedActivity).setup().get()
        AppDriver.settle(300)
        val texts = AppDriver.texts(card.window.decorView)
        // Passing texts.toString() as the message prints everything shown when one of the fields
        // is missing.
        assertTrue(texts.toString(), texts.containsAll(listOf("happy", "adj. 快乐的", "glad", "sad", "1. I am happy today.")))
        card.findViewById<View>(R.id.btnLeft).performClick()
        // Tapping the left button must produce the speech file that IflytekUtils names for the
        // word.
        assertTrue(AppDriver.waitUntil({ File(IflytekUtils.getSpeechFilePath("happy")).exists() }, 10000))
    }

    @Test
    fun dictionaryCardAddsTheWord() {
        AppDriver.signIn("13800001105")
        // DictionaryDialog only needs a host activity, and DailyActivity serves as one here.
        val activity = Robolectric.buildActivity(com.zendabex.student.ai.view.ui.daily.DailyActivity::class.java).setup().get()
        val dialog = DictionaryDialog(activity, "cat")
        dialog.show()
        val add = dialog.findViewById<android.widget.TextView>(R.id.btn_add_word)
        // The add button becomes visible once the lookup for cat has returned.
        assertTrue(AppDriver.waitUntil({ add.visibility == View.VISIBLE }, 10000))
        add.performClick()
        assertTrue(AppDriver.waitUntil({ "0301" in learn.words("13800001105") }, 10000))
        // After the word is added, the same button switches to the remove label.
        assertTrue(AppDriver.waitUntil({ add.text == activity.getString(R.string.word_card_remove) }, 5000))
    }
}
