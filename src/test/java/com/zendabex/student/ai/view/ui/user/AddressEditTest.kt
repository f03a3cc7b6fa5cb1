/*
 * Tests AddressEditActivity's save path: the validation toasts, the region choice, and what
 * reaches the per-mobile address lists of PurchaseRoutes on TestServer. The first test starts from
 * an empty form and fixes one field at a time, so each check fires on its own. The second seeds
 * the server with an address and passes the matching UserAddressResp as the "address" extra. It
 * then checks both the result intent and the stored JSON.
 */
package com.zendabex.student.ai.view.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.UserAddressResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.PurchaseRoutes
import stubserver.TestServer

/** Adding and editing the shipping address, with its region from the china config file. */
@RunWith(RobolectricTestRunner::class)
class AddressEditTest {
    private val mobile = "13800001304"

    /**
     * Each call overwrites all three fields and always uses the same street line.
     */
    private fun AddressEditActivity.fill(name: String, phone: String) {
        findViewById<EditText>(R.id.etName).setText(name)
        findViewById<EditText>(R.id.etPhone).setText(phone)
        findViewById<EditText>(R.id.etAddress).setText("1 Park Road")
    }

    @Test
    fun addsAnAddressAfterTheNameAndPhoneChecks() {
        AppDriver.signIn(mobile)
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java).setup().get()
        edit.fill("", "13800001304")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // The toast is read with no wait, so this check runs synchronously on the click.
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast())
        edit.fill("Li Lei", "1380000")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // A 7-digit number fails the format check; the name is valid this time, so only this toast
        // can appear.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast())
        edit.fill("Li Lei", "13800001304")
        edit.findViewById<View>(R.id.selectRegion).performClick()
        AppDriver.settle(500)
        // Confirming without moving the wheels must give the three-part region joined with "-".
        AppDriver.showingDialog()!!.findViewById<View>(R.id.confirm).performClick()
        assertEquals("广东省-深圳市-福田区", edit.findViewById<TextView>(R.id.tvRegion).text.toString())
        edit.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(AppDriver.waitUntil({ edit.isFinishing }, 10000))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // single() fails unless exactly one address was stored for this number.
        val saved = PurchaseRoutes.of(TestServer.get()).addresses[mobile]!!.single()
        // The three stored fields are joined with "|" so one assertion compares them all.
        assertEquals("Li Lei|广东省-深圳市-福田区|1 Park Road", listOf("name", "region", "address").joinToString("|") { saved[it].asString })
    }

    @Test
    fun editsTheAddressItWasGiven() {
        AppDriver.signIn("13800001305")
        // The id 900 matches the UserAddressResp below, so the edit targets this stored entry.
        val stored = com.google.gson.JsonParser.parseString("""{"id":900,"name":"Han Meimei","phone":"13800001305","region":"北京市-东城区","address":"2 Lake Street"}""").asJsonObject
        PurchaseRoutes.of(TestServer.get()).addresses["13800001305"] = java.util.concurrent.CopyOnWriteArrayList(listOf(stored))
        val old = UserAddressResp(900, "Han Meimei", "13800001305", "北京市-东城区", "2 Lake Street")
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java, Intent().putExtra("address", old)).setup().get()
        assertEquals("北京市-东城区", edit.findViewById<TextView>(R.id.tvRegion).text.toString())
        edit.fill("Han Meimei", "13900001305")
        edit.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(AppDriver.waitUntil({ edit.isFinishing }, 10000))
        val back = shadowOf(edit).resultIntent.getParcelableExtra<UserAddressResp>("newAddress")!!
        assertEquals("13900001305", back.phone)
        // The assertion reads the seeded object itself, so the server must have updated that very
        // entry.
        assertEquals("13900001305", stored["phone"].asString)
    }
}
