/*
 * Tests the profile editor reached from Me's avatar. profile() builds MainActivity, taps through
 * to UpdateUserInfoActivity and waits until the nickname field is filled from the server. The
 * first test sets every field and answers the album pick and the crop request in the order the
 * activity starts them. It then saves, checks the account JSON returned by signIn(), and reopens
 * the editor to see the values loaded back. The second test checks that an empty nickname or real
 * name is refused with its toast and leaves the server's account unchanged.
 */
package com.zendabex.student.ai.view.ui.user

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.dialog.AreaSelectDialog
import com.zendabex.student.ai.signIn
import com.zendabex.student.ai.view.ui.main.MainActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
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
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.TestServer

/** Editing the profile (Me's avatar → UpdateUserInfoActivity), saved on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UpdateUserInfoTest {
    private fun profile(): UpdateUserInfoActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        main.findViewById<View>(R.id.avatarView).performClick()
        val activity = Robolectric.buildActivity(UpdateUserInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // A non-empty nickname shows that the server's user info has been loaded into the form.
        assertTrue(AppDriver.waitUntil({ activity.findViewById<EditText>(R.id.nickName).text.isNotEmpty() }, 10000))
        return activity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun savesEveryFieldAndShowsThemAgainAfterReopening() {
        val account = signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = profile()
        activity.findViewById<EditText>(R.id.nickName).setText("Tom")
        activity.findViewById<EditText>(R.id.trueName).setText("Tom Lee")
        activity.findViewById<View>(R.id.gender_female).performClick()

        activity.findViewById<View>(R.id.birthday).performClick()
        (AppDriver.showingDialog() as DatePickerDialog).run {
            // DatePicker months are zero-based, so 2 is March and the expected date becomes
            // 2015-03-07.
            updateDate(2015, 2, 7)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.findViewById<View>(R.id.location).performClick()
        val area = AppDriver.showingDialog() as AreaSelectDialog
        // Lets the area dialog load its data before confirm is tapped.
        AppDriver.settle(1000)
        area.findViewById<View>(R.id.confirm).performClick()
        val location = text(activity, R.id.location)
        // Only non-blankness is checked here, since the default area is whatever the dialog starts
        // on. The value is kept to compare after reopening.
        assertTrue(location.isNotBlank())

        // avatar: album → the picked photo (the crop app returns without writing a crop)
        val photo = File("stubs/server/data/media/teacher.png").readBytes()
        val picked = Uri.parse("content://media/external/images/media/7")
        // The shadow resolver serves the photo's bytes for this content URI, so the app can read
        // the picked image.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(photo) }
        activity.findViewById<View>(R.id.avatarWrap).performClick()
        AppDriver.showingDialog()!!.findViewById<View>(R.id.tv_album).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(picked))
        // Answering the album pick starts the crop request, so the second
        // nextStartedActivityForResult is the crop, and the results must be delivered in this
        // order.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)

        activity.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(AppDriver.waitUntil({ activity.isFinishing }, 10000))
        // The activity is expected to finish with result code 999.
        assertEquals(999, shadowOf(activity).resultCode)
        val info = account.getAsJsonObject("userInfo")
        assertEquals("Tom", info["nickname"].asString)
        assertEquals("Tom Lee", info["trueName"].asString)
        assertEquals("female", info["gender"].asString)
        // The date is parsed at midnight in the default time zone and divided by 1000, because the
        // server keeps the birthday in epoch seconds.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2015-03-07")!!.time / 1000, info["birthday"].asLong)
        // The uploaded avatar must match the picked photo byte for byte, fetched from the URL the
        // server stored.
        assertArrayEquals(photo, URL(info["avatar"].asString).readBytes())

        // A new editor reads everything back from the server, which proves the values were saved
        // there.
        val again = profile()
        assertEquals("Tom", text(again, R.id.nickName))
        assertEquals("Tom Lee", text(again, R.id.trueName))
        assertTrue(again.findViewById<RadioButton>(R.id.gender_female).isChecked)
        assertEquals("2015-03-07", text(again, R.id.birthday))
        assertEquals(location, text(again, R.id.location))
    }

    @Test
    fun anEmptyNicknameOrRealNameIsRefused() {
        val account = signIn()
        val activity = profile()
        activity.findViewById<EditText>(R.id.nickName).setText("")
        activity.findViewById<View>(R.id.btnSave).performClick()
        // The expected texts come from string resources, so this check does not depend on their
        // wording.
        assertEquals(activity.getString(R.string.update_user_toast_nickname_error), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.nickName).setText("Tom")
        activity.findViewById<EditText>(R.id.trueName).setText("")
        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(activity.getString(R.string.update_user_toast_truename_error), ShadowToast.getTextOfLatestToast())
        AppDriver.settle(500)
        // Half a second later the activity is still open, so no save went ahead.
        assertFalse(activity.isFinishing)
        // The nickname still has the prefix it had before the refused saves, so the server's
        // account was left unchanged.
        assertTrue(account.getAsJsonObject("userInfo")["nickname"].asString.startsWith("Learner"))
    }
}
