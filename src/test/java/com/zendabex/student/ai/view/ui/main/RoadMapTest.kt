/*
 * Opens the road map tab for a signed-in user and checks the course card at adapter position 1.
 * roadMap() waits for Home to show the server's courses, switches to the second tab, and waits
 * until that item has its lock view bound. It then returns Main together with that item. One test
 * leaves the course unpaid and follows the purchase dialog to the goods screen; the other marks it
 * paid on the server and expects its lesson list. Screenshots are taken with native graphics at a
 * fixed 360 by 720 dp xhdpi size.
 */
package com.zendabex.student.ai.view.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity
import com.zendabex.student.ai.view.ui.dialog.PurchaseGuideDialog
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
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** The road map of a signed-in user: its courses from the server, and the purchase gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RoadMapTest {
    private fun roadMap(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home has fetched the config files once it shows the server's courses
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in AppDriver.texts(main.window.decorView) }, 10000))
        main.findViewById<View>(R.id.bottomBarTab2).performClick()
        val list = main.findViewById<RecyclerView>(R.id.levelRecyclerView)
        // Waiting for the lock view means the adapter has bound a course item at position 1, not
        // just created the list.
        assertTrue(AppDriver.waitUntil({ list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.lock) != null }, 10000))
        return main to list.findViewHolderForAdapterPosition(1)!!.itemView
    }

    @Test
    fun unpaidCourseShowsThePurchaseGuide() {
        TestUser.signIn("13800000601")
        val (main, course) = roadMap()
        // The card's only texts, 0 and /3, are its progress figures. Waiting on them ensures the
        // server's data is bound before the lock is checked.
        assertTrue(AppDriver.waitUntil({ AppDriver.texts(course) == listOf("0", "/3") }, 5000))
        assertEquals(View.VISIBLE, course.findViewById<View>(R.id.lock).visibility)
        course.performClick()
        AppDriver.settle(300)
        AppDriver.shot(main, "roadmap-unpaid")
        // The purchase dialog is a child of one of Main's fragments, so the search goes one level
        // down into each fragment's child manager.
        val dialog = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is PurchaseGuideDialog }
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        assertEquals(CourseGoodsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun paidCourseOpensItsLessonList() {
        TestUser.signIn("13800000602")
        // Marking c101 paid before Main is built means the first road map fetch already returns it
        // as paid.
        CourseRoutes.markPaid(TestServer.get(), "13800000602", "c101")
        val (main, course) = roadMap()
        assertTrue(AppDriver.waitUntil({ course.findViewById<View>(R.id.lock).visibility == View.GONE }, 5000))
        AppDriver.shot(main, "roadmap-paid")
        course.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LessonListActivity::class.java.name, next.component!!.className)
        // The lesson list receives the course as a Parcelable under the key course, and it must be
        // the same course that was clicked.
        assertEquals("c101", next.getParcelableExtra<Course>("course")!!.courseId)
    }
}
