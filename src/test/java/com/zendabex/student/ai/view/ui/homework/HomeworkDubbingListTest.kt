/*
 * Tests the dubbing-works list and its detail screen under Robolectric against TestServer. Works
 * are added to the account through HomeworkRoutes. The first test opens the list from Me in
 * MainActivity, checks a first page of 10 works, loads the rest and plays the newest work's video
 * in the detail screen. The second checks that two kinds of work still show: one of a course
 * missing from the fetched course data, and one whose time is a plain date.
 */
package com.zendabex.student.ai.view.ui.homework

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.ui.activity.OnClass
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.AppDriver
import stubserver.HomeworkRoutes
import stubserver.TestServer
import stubserver.TestUser

/** My dubbing works: the list reached from Me, paged by the time of the last work, and a work's detail playing its video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeworkDubbingListTest {
    @Test
    fun worksPageByPageAndAWorkPlays() {
        val account = TestUser.signIn("13800001011")
        val video = "${TestServer.get().baseUrl}/files/media/video.mp4"
        (1..12).forEach { HomeworkRoutes.addDubbing(account, "c101", if (it % 2 == 0) "2" else "1", video, 80 + it) }
        // Every media file reports 3000 ms, so the video player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        TestCourse.configFetched()
        TestCourse.courseFetched()

        // Me's "my dubbing" entry opens the list
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        AppDriver.settle(300)
        OnClass.click(main.findViewById(R.id.mainEntryListView), "我的配音")
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HomeworkDubbingListActivity::class.java.name, opened.component!!.className)
        // The list is run from the same intent that Me started.
        val list = Robolectric.buildActivity(HomeworkDubbingListActivity::class.java, opened).setup().get()
        val works = list.findViewById<RecyclerView>(R.id.dubbingList)
        // The first page holds 10 of the 12 works.
        assertTrue(AppDriver.waitUntil({ works.adapter?.itemCount == 10 }, 10000))
        AppDriver.settle(300)
        AppDriver.shot(list, "dubbing-works")
        // newest first: the twelfth work is of lesson 2 (page 3)
        assertEquals(listOf("K1", "Animal Friends", "Lesson 2（P3）"), AppDriver.texts(works.getChildAt(0)).take(3))
        // Load-more is called directly rather than through a drag, and the last two works follow.
        list.onLoadMore(list.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        assertTrue(AppDriver.waitUntil({ works.adapter?.itemCount == 12 }, 10000))

        works.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(HomeworkDubbingDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val player = detail.findViewById<BaseVideoView>(R.id.videoView)
        // Waits up to 10 s for the player to start, then checks the twelfth work's score and
        // lesson.
        assertTrue(AppDriver.waitUntil({ player.state == IPlayer.STATE_STARTED }, 10000))
        assertEquals("92", detail.findViewById<TextView>(R.id.scoreView).text.toString())
        assertEquals("Lesson 2（P3）", detail.findViewById<TextView>(R.id.lessonView).text.toString())
        AppDriver.shot(detail, "dubbing-work")
    }

    @Test
    fun aWorkOfAnUnknownCourseOrWithAnOddTimeStillShows() {
        val account = TestUser.signIn("13800001012")
        val video = "${TestServer.get().baseUrl}/files/media/video.mp4"
        // x999 is a course that is not in the fetched course data.
        HomeworkRoutes.addDubbing(account, "x999", "1", video, 81)
        HomeworkRoutes.addDubbing(account, "c101", "1", video, 82)
        // The second work's time is overwritten in the account JSON with a date that has no time
        // of day.
        account.getAsJsonArray("dubbings")[1].asJsonObject.addProperty("time", "2020-01-02")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        TestCourse.configFetched()
        TestCourse.courseFetched()
        val list = Robolectric.buildActivity(HomeworkDubbingListActivity::class.java).setup().get()
        val works = list.findViewById<RecyclerView>(R.id.dubbingList)
        assertTrue(AppDriver.waitUntil({ works.adapter?.itemCount == 2 }, 10000))
        AppDriver.settle(300)
        // The work with the plain date comes first and shows the date as given. The work of the
        // unknown course shows just "Lesson 1", with no page in brackets.
        assertEquals("2020-01-02", works.getChildAt(0).findViewById<TextView>(R.id.timeView).text.toString())
        assertEquals("Lesson 1", works.getChildAt(1).findViewById<TextView>(R.id.lessonView).text.toString())
        works.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(HomeworkDubbingDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The detail screen shows the same plain date as its submit time.
        assertTrue(AppDriver.waitUntil({ detail.findViewById<TextView>(R.id.submitTimeView).text.toString() == "2020-01-02" }, 10000))
    }
}
