/*
 * Drives the achievements screen and the award alerts under Robolectric against TestServer. Each
 * test first signs in and runs MainActivity until the achievement JSON has been written, then
 * awards medals or prizes through LearnRoutes. Only after that does it open the screen under test,
 * so the new awards are fetched there. page and dialogIn look fragments up by type, and firstMedal
 * reaches the first medal through the nested lists.
 */
package com.zendabex.student.ai.view.ui.achievement

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.view.ui.dialog.MedalAlertDialog
import com.zendabex.student.ai.view.ui.dialog.MedalGalleryDialog
import com.zendabex.student.ai.view.ui.dialog.PrizeAlertDialog
import com.zendabex.student.ai.view.ui.dialog.PrizeDetailDialog
import com.zendabex.student.ai.view.ui.main.MainActivity
import com.zendabex.student.ai.view.ui.newwords.NewWordsActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.AppDriver
import stubserver.LearnRoutes
import stubserver.TestServer

/** Achievements, signed in, on the stand-in server, after Main has fetched the medal config. */
@RunWith(RobolectricTestRunner::class)
class AchievementTest {
    /**
     * A getter, so the routes are bound to whatever TestServer.get() returns at each use.
     */
    private val learn get() = LearnRoutes.of(TestServer.get())

    private fun signInWithConfig(mobile: String) {
        AppDriver.signIn(mobile)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits up to 15 s for the achievement file in the JSON root and lets pending work settle.
        // Main is then paused, stopped and destroyed, leaving only the screens the test opens
        // itself.
        assertTrue(AppDriver.waitUntil({ File(FileUtils.getJsonRootPath(), FileUtils.ACHIEVEMENT_FILENAME).exists() }, 15000))
        AppDriver.settle(500)
        main.pause().stop().destroy()
    }

    /**
     * Throws if no fragment of type T is attached, which fails the test.
     */
    private inline fun <reified T : Fragment> AchievementActivity.page() = supportFragmentManager.fragments.first { it is T }

    /**
     * Returns null when the fragment has no dialog among its child fragments.
     */
    private fun dialogIn(fragment: Fragment) = fragment.childFragmentManager.fragments.firstOrNull { it is DialogFragment }

    /** The first medal of the first group: the group row holds its medals in a nested list. */
    private fun firstMedal(groups: RecyclerView): View {
        // Position 0 must already be laid out; otherwise the !! fails the test.
        val row = groups.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        val medals = (0 until row.childCount).map { row.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
        return medals.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun medalsRolesAndPrizesWithTheirDialogs() {
        signInWithConfig("13800001106")
        learn.awardMedal("13800001106", "m1", 1)
        learn.awardPrize("13800001106", "c101", 3, 2)
        val page = Robolectric.buildActivity(AchievementActivity::class.java).setup().get()
        val tabs = { AppDriver.texts(page.findViewById(R.id.tabMedal)) + AppDriver.texts(page.findViewById(R.id.tabRole)) + AppDriver.texts(page.findViewById(R.id.tabPrize)) }
        // The three tabs' texts must together contain "1", "/3" and "/1" within 10 s; the next
        // assertion prints them if the hint check fails.
        assertTrue(AppDriver.waitUntil({ tabs().containsAll(listOf("1", "/3", "/1")) }, 10000))
        assertTrue(tabs().toString(), page.findViewById<View>(R.id.medalNewHintView).visibility == View.VISIBLE)

        val medals = page.page<MedalFragment>()
        assertTrue(AppDriver.texts(medals.requireView()).containsAll(listOf("Learning", "First Lesson", "Homework Hero")))
        // Opening a medal shows the gallery and, within 5 s, hides the new-medal hint.
        firstMedal(medals.requireView().findViewById(R.id.recyclerView)).performClick()
        AppDriver.settle(300)
        assertTrue(dialogIn(medals) is MedalGalleryDialog)
        assertTrue(AppDriver.waitUntil({ page.findViewById<View>(R.id.medalNewHintView).visibility != View.VISIBLE }, 5000))

        page.findViewById<View>(R.id.tabRole).performClick()
        AppDriver.settle(300)
        val roles = page.page<RoleFragment>().requireView()
        assertTrue(AppDriver.texts(roles).contains("K1"))
        assertTrue(roles.findViewById<View>(R.id.cardFlipView).visibility == View.VISIBLE)

        page.findViewById<View>(R.id.tabPrize).performClick()
        AppDriver.settle(300)
        val prizes = page.page<PrizeFragment>()
        assertTrue(AppDriver.texts(prizes.requireView()).contains("Animal Friends Part 3"))
        // Tapping the first prize opens its detail dialog inside the prize page.
        prizes.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.settle(300)
        assertTrue(dialogIn(prizes) is PrizeDetailDialog)
    }

    @Test
    fun anOpenMedalGalleryClosesWhenThePageIsRestoredInANewProcess() {
        signInWithConfig("13800001108")
        val controller = Robolectric.buildActivity(AchievementActivity::class.java).setup()
        val medals = controller.get().page<MedalFragment>()
        assertTrue(AppDriver.waitUntil({ AppDriver.texts(medals.requireView()).contains("First Lesson") }, 10000))
        firstMedal(medals.requireView().findViewById(R.id.recyclerView)).performClick()
        AppDriver.settle(300)
        assertTrue(dialogIn(medals) is MedalGalleryDialog)
        val saved = Bundle()
        // State is saved as if the process had been killed and is handed to a fresh activity; the
        // gallery dialog must not come back with it.
        controller.pause().saveInstanceState(saved).stop()
        val restored = Robolectric.buildActivity(AchievementActivity::class.java).setup(saved).get()
        AppDriver.settle(300)
        assertEquals(null, dialogIn(restored.page<MedalFragment>()))
    }

    @Test
    fun getMedalShowsTheMedalAndPrizeAlertsOverAnyScreen() {
        signInWithConfig("13800001107")
        learn.awardMedal("13800001107", "m2", 5)
        learn.awardPrize("13800001107", "c101", 3, 3)
        val book = Robolectric.buildActivity(NewWordsActivity::class.java).setup().get()
        // Both alerts show over the word book. The wait is on the prize alert, and the medal alert
        // must already be there by then, or first throws.
        assertTrue(AppDriver.waitUntil({ book.supportFragmentManager.fragments.any { it is PrizeAlertDialog } }, 10000))
        val medal = book.supportFragmentManager.fragments.first { it is MedalAlertDialog }
        assertTrue(AppDriver.texts(medal.requireView()).contains("Word Collector"))
    }

    @Test
    fun aMedalMissingFromTheMedalTableIsSkippedAndTheNextMedalStillShows() {
        signInWithConfig("13800001109")
        learn.awardMedal("13800001109", "m99", 1)
        learn.awardMedal("13800001109", "m2", 5)
        val book = Robolectric.buildActivity(NewWordsActivity::class.java).setup().get()
        assertTrue(AppDriver.waitUntil({ book.supportFragmentManager.fragments.any { it is MedalAlertDialog } }, 10000))
        // Exactly one alert appears: m99 has no entry in the medal table and is passed over, while
        // m2 still shows.
        val medals = book.supportFragmentManager.fragments.filterIsInstance<MedalAlertDialog>()
        assertEquals(1, medals.size)
        assertTrue(AppDriver.texts(medals[0].requireView()).contains("Word Collector"))
    }
}
