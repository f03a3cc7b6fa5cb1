/*
 * Shared helpers for tests of lesson 1's on-class steps. setUp prepares the signed-in learner,
 * media durations and course content. open or detail then starts a step, and next and follow build
 * each activity a step starts from the intent it started. Robolectric never draws, so waitFor
 * draws the decor view on every poll to let view animations advance. click, clickItem and find
 * search only visible views, children from last to first, and drop and drag deliver built drag
 * events to blank targets. setUp must run before open, which reads lesson.
 */
package com.zendabex.student.ai.mvp.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.TestCourse
import com.zendabex.student.ai.speakInto
import com.zendabex.student.ai.view.ui.lesson.LessonDetailActivity
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.mvp.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubserver.AppDriver
import stubserver.TestServer
import stubserver.TestUser

/** Lesson 1's on-class steps as the lesson detail starts them, with the child's voice at the microphone. */
object OnClass {
    /**
     * The course is loaded on first use and then kept.
     */
    val course by lazy { TestCourse.course() }
    /**
     * setUp assigns this; calling open before setUp throws UninitializedPropertyAccessException.
     */
    lateinit var lesson: Lesson

    /** Signed in, config and course content fetched as Home and the lesson list fetch them; videos 3 s, clips 0.3 s. */
    fun setUp(mobile: String) {
        TestUser.signIn(mobile)
        TestCourse.configFetched()
        lesson = TestCourse.lesson("1", "Lesson 1")
        val video = DataSource.toDataSource(TestServer.get().baseUrl + "/files/media/video.mp4")
        // The media whose data source equals the video URL gets 3000 ms, and every other source
        // gets 300 ms. The second MediaInfo argument is the preparation delay, 0 here.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(if (it == video) 3000 else 300, 0) }
        // Resets the microphone input to a supplier that returns null.
        speakInto { null }
        // the course content where the lesson list saves it before a lesson opens
        TestCourse.courseFetched()
    }

    /** The step at index (and the exercise at questionIndex), opened as AppUtils.goNextClassStep opens it. */
    fun open(index: Int, questionIndex: Int? = null): Activity {
        // A bare Activity serves as the host; goNextClassStep starts the step from it, and follow
        // builds whatever it started.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bundle is passed only when questionIndex is given; otherwise null goes through.
        val bundle = questionIndex?.let { Bundle().apply { putInt("questionIndex", it) } }
        // index both picks the step name from lesson.content's onClass list and is passed on as
        // the step's position.
        AppUtils.goNextClassStep(host, lesson.content["onClass"]!![index].name, index, course, lesson, 0, bundle)
        return follow(host)
    }

    /** The lesson detail of lesson 1, its steps loaded. */
    fun detail(): LessonDetailActivity {
        val intent = Intent(TestCourse.intent(LessonDetailActivity::class.java)).putExtra("lesson", TestCourse.lesson("1", "Lesson 1")).putExtra("lessonTitle", "Lesson 1")
        val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        // The step list must reach 4 items within 10 s. Layout then settles so that step() finds
        // view holders.
        assertTrue(AppDriver.waitUntil({ detail.findViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 4 }, 10000))
        AppDriver.settle(300)
        return detail
    }

    /**
     * Only laid-out positions have view holders, so a position off screen makes the !! throw.
     */
    fun step(detail: LessonDetailActivity, position: Int): View =
        detail.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Settles until cond holds, drawing the activity's window meanwhile as the screen would: view
     * animations (and their end listeners) only run when drawn, which Robolectric does not do;
     * the window's drawing time, which they read, is set to the clock as ViewRootImpl's draw sets it.
     */
    fun waitFor(activity: Activity, ms: Long, cond: () -> Boolean): Boolean {
        val decor = activity.window.decorView
        // The bitmap is at least 1 by 1 because createBitmap rejects a zero size, which an
        // unmeasured decor would give.
        val canvas = Canvas(Bitmap.createBitmap(maxOf(decor.width, 1), maxOf(decor.height, 1), Bitmap.Config.ARGB_8888))
        return AppDriver.waitUntil({
            // mAttachInfo is null while the decor is detached, and the drawing time is then left
            // alone. It is written before each draw so that animations read the current clock.
            ReflectionHelpers.getField<Any>(decor, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
            // cond is checked right after each draw, so a state set by an animation's end listener
            // is seen on the same poll.
            decor.draw(canvas); cond()
        }, ms)
    }

    /** Waits for the activity that [from] starts next, checks its class, and creates it. */
    fun next(from: Activity, type: Class<out Activity>, ms: Long = 60000): Activity {
        // The message names the activity that started nothing, so a timeout shows where the chain
        // of screens stopped.
        assertTrue("${from.javaClass.simpleName} started nothing", waitFor(from, ms) { shadowOf(from).peekNextStartedActivity() != null })
        // The class is checked on the peeked intent before follow removes it from the queue.
        assertEquals(type.name, shadowOf(from).peekNextStartedActivity().component!!.className)
        return follow(from)
    }

    private fun follow(from: Activity): Activity {
        // nextStartedActivity removes the intent, so each started activity is followed once. Its
        // class is loaded by name and built with that same intent.
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Acting time: the invitation taken, the first role card picked, the role's lines read; the result dialog's view once it shows. */
    fun act(acting: Activity): View {
        val invitation = acting.findViewById<View>(R.id.invitation_view)
        // The invitation list must hold more than one item before its last item is clicked.
        assertTrue(waitFor(acting, 60000) { (invitation.findViewById<RecyclerView>(R.id.invitation_list).adapter?.itemCount ?: 0) > 1 })
        clickItem(invitation, R.id.invitation_list, -1)
        clickItem(acting.findViewById(R.id.card_choice_view), R.id.card_list, 0)
        // Reading the role's lines ends when a dialog holding nextBtn shows. Up to 180 s of
        // polling time is allowed, with the window drawn on every poll.
        assertTrue(waitFor(acting, 180000) { AppDriver.showingDialog()?.findViewById<View>(R.id.nextBtn) != null })
        return AppDriver.showingDialog()!!.window!!.decorView
    }

    /** Clicks the clickable view holding the visible text under root. */
    fun click(root: View, text: String) {
        // The match uses the last visible view, compared on trimmed text. A missing text fails
        // with every text under root listed.
        var view: View? = find(root) { it is TextView && it.text.toString().trim() == text }
            ?: throw AssertionError("no \"$text\" in " + AppDriver.texts(root))
        // The loop climbs from the matched text through its parents to the first clickable one, so
        // text inside a card clicks the card. If no ancestor is clickable, view ends null and the
        // !! throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * This uses the same trimmed match as click, among visible views only.
     */
    fun shows(root: View, text: String) = find(root) { it is TextView && it.text.toString().trim() == text } != null

    /** The last visible view under root that matches. */
    fun find(root: View, match: (View) -> Boolean): View? {
        // An invisible or gone view hides its whole subtree from the search.
        if (root.visibility != View.VISIBLE) return null
        // Children are searched depth first from last to first, so the last-drawn match wins. The
        // root itself is tested only after all of its children.
        if (root is ViewGroup) for (i in root.childCount - 1 downTo 0) find(root.getChildAt(i), match)?.let { return it }
        return if (match(root)) root else null
    }

    /** Clicks the item at position (-1: the last) of the last visible list with that id, once it has one. */
    fun clickItem(root: View, listId: Int, position: Int) {
        // itemCount must exceed the position, or exceed 0 for -1, so one item is enough for the
        // last-item case. After settling, the list is looked up again.
        assertTrue(AppDriver.waitUntil({ ((find(root) { it.id == listId } as RecyclerView?)?.adapter?.itemCount ?: 0) > maxOf(position, 0) }, 30000))
        AppDriver.settle(300)
        val list = find(root) { it.id == listId } as RecyclerView
        // -1 maps to itemCount - 1; for example, with 5 items position 4 is clicked.
        list.findViewHolderForAdapterPosition(if (position < 0) list.adapter!!.itemCount - 1 else position)!!.itemView.performClick()
    }

    /** Drops the option [word] (at [position] of its list) on a blank, as dragging it there does. */
    fun drop(blank: View, word: String, position: Int) {
        // ENTERED comes before DROP, in the order a drag delivers them. The drop's single clip
        // item is an intent carrying word and position, under the intent MIME type.
        blank.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, null))
        blank.dispatchDragEvent(drag(DragEvent.ACTION_DROP, ClipData("dragView", arrayOf(ClipDescription.MIMETYPE_TEXT_INTENT),
            ClipData.Item(Intent().putExtra("word", word).putExtra("position", position)))))
    }

    /** A DragEvent as the framework hands it to a drop target (its factory is hidden). */
    private fun drag(action: Int, clip: ClipData?): DragEvent {
        // This takes the obtain overload with the most parameters on the running SDK and fills its
        // arguments by their types.
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxByOrNull { it.parameterCount }!!
        obtain.isAccessible = true
        var first = true
        val args = obtain.parameterTypes.map {
            when (it) {
                // The first int parameter gets action and any later int gets 0. Floats get 0 and
                // booleans false, the ClipData slot gets clip, and every other parameter gets
                // null.
                Int::class.javaPrimitiveType -> if (first) action.also { first = false } else 0
                Float::class.javaPrimitiveType -> 0f
                Boolean::class.javaPrimitiveType -> false
                ClipData::class.java -> clip
                else -> null
            }
        }
        // obtain is static, so the receiver passed is null.
        return obtain.invoke(null, *args.toTypedArray()) as DragEvent
    }
}
