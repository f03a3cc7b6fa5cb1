/*
 * Drives FeedBackActivity through picking screenshots from the album in two batches, previewing
 * one and submitting, then reads what the server stored on the account. pick() clicks the last
 * tile of the image list, chooses the album in the dialog, and answers the picker intent with a
 * Matisse result of file paths. The second test checks that the submit button follows whether the
 * description is empty.
 */
package com.zendabex.student.ai.view.ui.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.signIn
import com.zendabex.student.ai.view.ui.dialog.ImagePreviewDialog
import com.zhihu.matisse.Matisse
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver

/** Feedback: type, description and up to five screenshots, uploaded and then committed. */
@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    private fun feedback() = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()

    /** Taps the add tile, then the album, and picks the given files there. */
    private fun pick(activity: FeedBackActivity, files: List<File>) {
        val list = activity.findViewById<RecyclerView>(R.id.imagesListView)
        // The add tile is the last child, after any images already picked.
        list.getChildAt(list.childCount - 1).performClick()
        AppDriver.showingDialog()!!.findViewById<View>(R.id.tv_album).performClick()
        // The picker's result is delivered by hand with Matisse's selection-path extra, so no
        // gallery activity has to run.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, ArrayList(files.map { it.path })))
        AppDriver.settle(200)
    }

    @Test
    fun commitsTypeDescriptionAndUploadedScreenshots() {
        val account = signIn()
        // Both permissions are granted up front so the app's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val shots = (1..5).map { i ->
            File(RuntimeEnvironment.getApplication().cacheDir, "shot$i.png").apply { writeBytes(File("stubs/server/data/media/cover.png").readBytes() + byteArrayOf(i.toByte())) }
        }
        val activity = feedback()
        activity.findViewById<View>(R.id.type2).performClick()
        activity.findViewById<EditText>(R.id.descInputView).setText("The video stops.")
        pick(activity, shots.take(2))
        // Picking two and then three shows that a second pick appends, so the list must hold all
        // five paths in pick order.
        pick(activity, shots.drop(2))
        assertEquals(shots.map { it.path }, activity.imageItems)

        // Tapping the first image tile opens ImagePreviewDialog for that screenshot.
        activity.findViewById<RecyclerView>(R.id.imagesListView).getChildAt(0).performClick()
        AppDriver.settle(200)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ImagePreviewDialog })

        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(AppDriver.waitUntil({ activity.isFinishing }, 10000))
        val sent = account.getAsJsonArray("feedback")[0].asJsonObject
        assertEquals(2, sent["type"].asInt)
        assertEquals("The video stops.", sent["desc"].asString)
        // Each pic URL is fetched back from the server, and its bytes must match the local files
        // one for one, in order.
        val pics = sent.getAsJsonArray("pics").map { URL(it.asString).readBytes() }
        assertEquals(5, pics.size)
        shots.forEachIndexed { i, shot -> assertArrayEquals(shot.readBytes(), pics[i]) }
    }

    @Test
    fun anEmptyDescriptionIsRefused() {
        signIn()
        val activity = feedback()
        val submit = activity.findViewById<View>(R.id.btnSubmit)
        activity.findViewById<View>(R.id.type1).performClick()
        // With a type chosen but no description, submit stays disabled, and it follows the text in
        // both directions.
        assertFalse(submit.isEnabled)
        activity.findViewById<EditText>(R.id.descInputView).setText("x")
        assertTrue(submit.isEnabled)
        activity.findViewById<EditText>(R.id.descInputView).setText("")
        assertFalse(submit.isEnabled)
    }
}
