/*
 * Opens LessonListActivity for course c101 and checks each item's lock, the free lesson and the
 * purchase gate by clicking each item's levelIcon. Server state comes from TestUser.signIn and
 * CourseRoutes.markStepDone on TestServer. Results are read from the next started activity, the
 * latest toast and the activity's fragments. The fixed qualifiers and native graphics mode keep
 * AppDriver.shot screenshots at one size.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity
import com.zendabex.student.ai.view.ui.dialog.PurchaseGuideDialog
import com.zendabex.student.ai.view.ui.lesson.LessonDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** A course's lesson list: its lessons, reviews and test, their locks and the purchase gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonListActivityTest {
    /**
     * Set by open and used by item; open must run before any item lookup.
     */
    private lateinit var list: RecyclerView
    private lateinit var controller: ActivityController<LessonListActivity>

    /**
     * The list is ready only once its adapter holds all six items (lessons, reviews and the test),
     * waited for up to 10000 ms, then left 300 ms to settle.
     */
    private fun open(): LessonListActivity {
        controller = Robolectric.buildActivity(LessonListActivity::class.java, TestCourse.intent(LessonListActivity::class.java)).setup()
        val activity = controller.get()
        list = activity.findViewById(R.id.list_lesson)
        assertTrue(AppDriver.waitUntil({ list.adapter?.itemCount == 6 }, 10000))
        AppDriver.settle(300)
        return activity
    }

    /**
     * RecyclerView binds only positions near the screen, so the list scrolls first; an unbound
     * position would fail on the !!.
     */
    private fun item(position: Int): View {
        list.scrollToPosition(position)
        AppDriver.settle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun lessonsWithTheirLocksAndTheFreeLessonOpens() {
        // Each test signs in its own mobile, so one test's progress on the server is not seen by
        // another.
        TestUser.signIn("13800000611")
        val activity = open()
        AppDriver.shot(activity, "lesson-list")
        // Positions 0, 2 and 5 hold the trial lesson, a review and the test, each with its label
        // followed by its title.
        assertEquals(listOf("体验课", "Lesson 1"), AppDriver.texts(item(0)))
        assertEquals(listOf("复习课", "Lesson 3"), AppDriver.texts(item(2)))
        assertEquals(listOf("测试课", "Lesson 6"), AppDriver.texts(item(5)))

        // The second item is locked for a new account: its click shows the lock hint and starts
        // nothing.
        item(1).findViewById<View>(R.id.levelIcon).performClick()
        assertEquals(activity.getString(R.string.lesson_lock_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The free first lesson opens LessonDetailActivity, with lesson "1" passed in the "lesson"
        // extra.
        item(0).findViewById<View>(R.id.levelIcon).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LessonDetailActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getParcelableExtra<Lesson>("lesson")!!.id)
    }

    @Test
    fun reviewOfAnUnpaidCourseShowsThePurchaseGuideThatLeadsToTheShop() {
        TestUser.signIn("13800000612")
        val activity = open()
        // lessons 1 and 2 finished while the list stays open: coming back refreshes it and unlocks the review
        CourseRoutes.markStepDone(TestServer.get(), "13800000612", "c101", "1", "onClass", 3)
        CourseRoutes.markStepDone(TestServer.get(), "13800000612", "c101", "2", "onClass", 2)
        // Pausing and resuming is what makes the list refetch progress from the server.
        controller.pause().resume()
        // The first item's stars becoming visible shows that the refresh has landed.
        assertTrue(AppDriver.waitUntil({ item(0).findViewById<View>(R.id.starView).visibility == View.VISIBLE }, 10000))
        // The review at position 2 is now unlocked, but for an unpaid course its click shows
        // PurchaseGuideDialog instead of starting a screen.
        item(2).findViewById<View>(R.id.levelIcon).performClick()
        AppDriver.settle(300)
        AppDriver.shot(activity, "lesson-list-unpaid-review")
        val guide = activity.supportFragmentManager.fragments.first { it is PurchaseGuideDialog }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The guide's confirm button is what leads to CourseGoodsActivity.
        guide.requireView().findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(CourseGoodsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
