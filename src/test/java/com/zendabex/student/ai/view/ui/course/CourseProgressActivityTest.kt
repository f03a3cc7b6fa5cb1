/*
 * Checks the my-courses screen under Robolectric against TestServer. Each test signs in, marks
 * course c101 paid and marks some lesson steps done through CourseRoutes, then reads the two pager
 * pages. Page 0 holds courses in progress and page 1 finished ones. open waits until both lists
 * have content, which includes their empty-state texts. Item clicks are checked through the next
 * started intent instead of running LessonListActivity.
 */
package com.zendabex.student.ai.view.ui.course

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity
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

/** My courses: the courses in progress and the finished ones, each opening its lesson list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CourseProgressActivityTest {
    private fun open(): CourseProgressActivity {
        TestCourse.configFetched()
        val activity = Robolectric.buildActivity(CourseProgressActivity::class.java).setup().get()
        // Both pages must show text within 10 s; a page that shows only its empty-state message
        // still counts.
        assertTrue(AppDriver.waitUntil({ pageTexts(activity, 1).isNotEmpty() && pageTexts(activity, 0).isNotEmpty() }, 10000))
        return activity
    }

    /**
     * Pages are matched by their position property, not by their order in the fragment manager.
     */
    private fun page(activity: CourseProgressActivity, position: Int): RecyclerView =
        activity.supportFragmentManager.fragments.filterIsInstance<CourseProgressFragment>()
            .first { it.position == position }.requireView().findViewById(R.id.recyclerView)

    private fun pageTexts(activity: CourseProgressActivity, position: Int) = AppDriver.texts(page(activity, position))

    @Test
    fun courseInProgressOpensItsLessonList() {
        TestUser.signIn("13800000631")
        CourseRoutes.markPaid(TestServer.get(), "13800000631", "c101")
        // With only one lesson's onClass step done, the course stays in progress and the finished
        // page shows its empty text.
        CourseRoutes.markStepDone(TestServer.get(), "13800000631", "c101", "1", "onClass", 3)
        val activity = open()
        AppDriver.shot(activity, "my-courses-progress")
        assertTrue("Animal Friends" in pageTexts(activity, 0))
        assertTrue("No finished courses yet" in pageTexts(activity, 1))

        page(activity, 0).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LessonListActivity::class.java.name, next.component!!.className)
        // The course reaches the lesson list as a Parcelable extra named "course".
        assertEquals("c101", next.getParcelableExtra<Course>("course")!!.courseId)
    }

    @Test
    fun finishedCourseIsInTheSecondTab() {
        TestUser.signIn("13800000632")
        CourseRoutes.markPaid(TestServer.get(), "13800000632", "c101")
        // With all three lessons done, the course moves to the finished page and the first page
        // becomes empty.
        for (lesson in listOf("1", "2", "3")) CourseRoutes.markStepDone(TestServer.get(), "13800000632", "c101", lesson, "onClass", 3)
        val activity = open()
        activity.findViewById<View>(R.id.tabFinish).performClick()
        AppDriver.settle(500)
        AppDriver.shot(activity, "my-courses-finished")
        assertTrue("You have no courses yet" in pageTexts(activity, 0))
        assertTrue("Animal Friends" in pageTexts(activity, 1))
        page(activity, 1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(LessonListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachTabKeepsItsListWhenRestoredInANewProcess() {
        TestUser.signIn("13800000633")
        CourseRoutes.markPaid(TestServer.get(), "13800000633", "c101")
        for (lesson in listOf("1", "2", "3")) CourseRoutes.markStepDone(TestServer.get(), "13800000633", "c101", lesson, "onClass", 3)
        // Uses the controller directly instead of open() so that its state can be saved.
        TestCourse.configFetched()
        val controller = Robolectric.buildActivity(CourseProgressActivity::class.java).setup()
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in pageTexts(controller.get(), 1) }, 10000))
        val saved = Bundle()
        controller.pause().saveInstanceState(saved).stop()
        val restored = Robolectric.buildActivity(CourseProgressActivity::class.java).setup(saved).get()
        // The restored pages must fill again by themselves, and the first page still shows its
        // empty text.
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in pageTexts(restored, 1) }, 10000))
        assertTrue("You have no courses yet" in pageTexts(restored, 0))
    }
}
