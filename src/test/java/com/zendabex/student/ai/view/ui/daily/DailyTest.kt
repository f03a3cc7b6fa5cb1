/*
 * Tests the daily lessons screen for a signed-in user. Items load in pages: the test reads
 * daily.items and calls onLoadMore directly. Choosing a course in the range dialog reloads the
 * list for that course. Tapping an item starts DailyDetailActivity, whose web view must load the
 * lesson's page from the test server.
 */
package com.zendabex.student.ai.view.ui.daily

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendabex.student.ai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver
import stubserver.TestServer

/** Daily lessons, signed in, on the stand-in server: pages, choosing a course, a lesson's page. */
@RunWith(RobolectricTestRunner::class)
class DailyTest {
    /**
     * Null when the list is empty.
     */
    private fun firstTitle(daily: DailyActivity) = daily.items.firstOrNull()?.title

    @Test
    fun pagesCourseChoiceAndLessonPage() {
        AppDriver.signIn("13800001101")
        val daily = Robolectric.buildActivity(DailyActivity::class.java).setup().get()
        // The first page holds 10 items, and loading more adds exactly one.
        assertTrue(AppDriver.waitUntil({ daily.items.size == 10 }, 10000))
        assertEquals("Family photo", firstTitle(daily))
        daily.onLoadMore(daily.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        assertTrue(AppDriver.waitUntil({ daily.items.size == 11 }, 10000))

        daily.findViewById<View>(R.id.selectRange).performClick()
        // The range button shows a dialog listing the courses. The first row is the one tapped
        // below.
        val courses = AppDriver.showingDialog()!!.findViewById<RecyclerView>(R.id.courseList)
        AppDriver.settle(200)
        assertEquals(listOf("Animal Friends", "Colours"), AppDriver.texts(courses))
        courses.getChildAt(0).performClick()
        assertTrue(AppDriver.waitUntil({ firstTitle(daily) == "On the farm" }, 10000))
        assertEquals("Animal Friends", daily.findViewById<android.widget.TextView>(R.id.courseTitle).text)

        val list = daily.findViewById<RecyclerView>(R.id.recyclerview)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(daily).nextStartedActivity
        val detail = Robolectric.buildActivity(DailyDetailActivity::class.java, intent).setup().get()
        val url = shadowOf(detail.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The URL is built from the server's base URL, and readText fetches the page to check its
        // content.
        assertEquals(TestServer.get().baseUrl + "/web/weike/3.html", url)
        assertTrue(java.net.URL(url).readText().contains("On the farm"))
    }
}
