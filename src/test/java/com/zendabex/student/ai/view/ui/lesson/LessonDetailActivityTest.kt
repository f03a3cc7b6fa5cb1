/*
 * Checks a lesson's detail screen, whose four steps are preview, class, homework and report. Each
 * test primes the config, builds the screen for lesson 1 through open, and reads the rows through
 * step. One test seeds step stars on the server and checks each step's star and the screen it
 * starts. The other checks that homework stays locked for a new user, and that the cover opens the
 * course video with its subtitles and plays it.
 */
package com.zendabex.student.ai.view.ui.lesson

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.mvp.model.entity.LRC
import com.zendabex.student.ai.view.jsbridge.JsBridgeWebViewActivity
import com.zendabex.student.ai.view.ui.dialog.IncomeCallDialog
import com.zendabex.student.ai.view.ui.homework.HomeworkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.AppDriver
import stubserver.CourseRoutes
import stubserver.TestServer
import stubserver.TestUser

/** A lesson's steps with their stars, each step's screen, and the lesson's cover video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LessonDetailActivityTest {
    /**
     * The Intent copy is given the lesson and its title. The helper returns once the four steps
     * are listed and have settled for 300 ms.
     */
    private fun open(): LessonDetailActivity {
        TestCourse.configFetched()
        val intent = Intent(TestCourse.intent(LessonDetailActivity::class.java))
            .putExtra("lesson", TestCourse.lesson("1", "Lesson 1")).putExtra("lessonTitle", "Lesson 1")
        val activity = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        val steps = activity.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(AppDriver.waitUntil({ steps.adapter?.itemCount == 4 }, 10000))
        AppDriver.settle(300)
        return activity
    }

    /**
     * Does not scroll, so it relies on all four rows being bound at the configured 720dp height.
     */
    private fun step(activity: LessonDetailActivity, position: Int): View =
        activity.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun stepsShowTheirStarsAndStartTheirScreens() {
        TestUser.signIn("13800000621")
        // Seeds preview with 3 stars and class with 2 stars before the screen loads, so the first
        // load already shows them.
        CourseRoutes.markStepDone(TestServer.get(), "13800000621", "c101", "1", "preview", 3)
        CourseRoutes.markStepDone(TestServer.get(), "13800000621", "c101", "1", "onClass", 2)
        val activity = open()
        AppDriver.shot(activity, "lesson-detail")
        // The first row's first two texts are its two titles.
        assertEquals(listOf("预习", "Preview"), AppDriver.texts(step(activity, 0)).take(2))
        // preview, class and report show their stars; homework is not done yet
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE),
            (0..3).map { step(activity, it).findViewById<View>(R.id.starView).visibility })

        step(activity, 0).performClick()
        assertEquals(LessonPreviewVideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        step(activity, 1).performClick()
        AppDriver.settle(300)
        // The class step starts no activity: it shows the incoming-call dialog, which is dismissed
        // so that the next clicks reach the list.
        assertTrue(activity.supportFragmentManager.fragments.any { it is IncomeCallDialog })
        activity.supportFragmentManager.fragments.filterIsInstance<IncomeCallDialog>().forEach { it.dismiss() }
        step(activity, 2).performClick()
        // Homework opens because class was marked done.
        assertEquals(HomeworkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        step(activity, 3).performClick()
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(JsBridgeWebViewActivity::class.java.name, report.component!!.className)
        // The report page's query uses sc- followed by the user's server id, the lesson 1 and type
        // 0.
        assertTrue(report.getStringExtra("wvjb_topage")!!.endsWith("?sc=sc-${TestServer.get().users["13800000621"]!!["userId"].asString}&less=1&type=0"))
        // the name the report page's share title reads
        assertEquals("lesson 1", report.getStringExtra("lessonTitle"))
    }

    @Test
    fun coverPlaysTheCourseVideoWithItsSubtitles() {
        TestUser.signIn("13800000622")
        val activity = open()
        // a new user has not been in class: homework waits for it
        step(activity, 2).performClick()
        // No screen starts while class is undone.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Waits for the subtitles to load, so the cover click has them to pass on.
        assertTrue(AppDriver.waitUntil({ activity.getViewModel<LessonDetailViewModel>().videoSubTitle.value != null }, 10000))
        activity.findViewById<View>(R.id.coverView).performClick()
        assertTrue(AppDriver.waitUntil({ shadowOf(activity).peekNextStartedActivity() != null }, 10000))
        val play = shadowOf(activity).nextStartedActivity
        val url = play.getStringExtra(LessonVideoPlayActivity.VIDEO_URL)!!
        assertEquals("${TestServer.get().baseUrl}/files/media/video.mp4", url)
        // The third subtitle line, index 2, is checked.
        assertEquals("Look, a bird!", play.getParcelableArrayListExtra<LRC>(LessonVideoPlayActivity.VIDEO_SUBTITLE)!![2].content)

        // Registers a 3000 ms duration for this exact URL, so the player can prepare it and reach
        // the started state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val player = Robolectric.buildActivity(LessonVideoPlayActivity::class.java, play).setup().get()
        val video = player.findViewById<BaseVideoView>(R.id.videoView)
        assertTrue(AppDriver.waitUntil({ video.state == IPlayer.STATE_STARTED }, 5000))
        AppDriver.shot(player, "lesson-video")
    }
}
