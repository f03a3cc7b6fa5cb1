/*
 * Tests the order list and the activation-code screen for a signed-in user. The first test places
 * a paid order for good g2 with a receiver through PurchaseRoutes, then opens the order list and
 * the dialog that lists the bundle's courses. The second types a code key by key through the
 * secure keyboard's action listener, as taps would, and expects the server to refuse it.
 */
package com.zendabex.student.ai.view.ui.course

import android.inputmethodservice.KeyboardView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.dialog.CourseBundleCheckDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.PurchaseRoutes
import stubserver.TestServer

/** Bought orders with a bundle's courses, and activation codes, which the server always refuses. */
@RunWith(RobolectricTestRunner::class)
class CourseOrderActivateTest {

    @Test
    fun paidOrdersShowWithTheBundlesCourses() {
        AppDriver.signIn("13800001302")
        // The order list shows the region and the address joined with no separator, as the
        // assertion below expects.
        val receive = JsonObject().apply {
            addProperty("name", "Li Lei"); addProperty("phone", "13800001302")
            addProperty("region", "广东省-深圳市-福田区"); addProperty("address", "1 Park Road")
        }
        PurchaseRoutes.of(TestServer.get()).addPaidOrder("13800001302", "g2", receive)
        val orders = Robolectric.buildActivity(CourseOrderActivity::class.java).setup().get()
        assertTrue(AppDriver.waitUntil({ "Animal Friends with Books" in AppDriver.texts(orders.window.decorView) }, 10000))
        assertTrue(AppDriver.texts(orders.window.decorView).containsAll(listOf("￥159.00", "Li Lei", "广东省-深圳市-福田区1 Park Road")))
        // The first row's goodCourse view opens CourseBundleCheckDialog, which numbers the
        // bundle's courses "1.", "2.".
        orders.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.goodCourse).performClick()
        AppDriver.settle(300)
        val dialog = orders.supportFragmentManager.fragments.first { it is CourseBundleCheckDialog } as CourseBundleCheckDialog
        assertTrue(AppDriver.texts(dialog.requireView()).containsAll(listOf("1.Animal Friends", "2.Animal Friends Picture Books")))
    }

    @Test
    fun aCodeTypedOnTheSecureKeyboardIsRefused() {
        AppDriver.signIn("13800001303")
        val activate = Robolectric.buildActivity(CourseActivateActivity::class.java).setup().get()
        activate.findViewById<View>(R.id.codeInput).performClick()
        val keyboard = activate.findViewById<KeyboardView>(R.id.keyboardView)
        assertEquals(View.VISIBLE, keyboard.visibility)
        // getOnKeyboardActionListener is protected in KeyboardView, so it is reached by reflection
        // to feed keys as the keyboard would.
        val listener = KeyboardView::class.java.getDeclaredMethod("getOnKeyboardActionListener")
            .apply { isAccessible = true }.invoke(keyboard) as KeyboardView.OnKeyboardActionListener
        for (c in "zendabex") {
            // Each character is typed by finding the key labelled with it and sending its first
            // code along with all its codes. first throws if the layout has no such key.
            val key = keyboard.keyboard.keys.first { it.label?.toString() == c.toString() }
            listener.onKey(key.codes[0], key.codes)
        }
        assertEquals("zendabex", (activate.findViewById<View>(R.id.codeInput) as com.zendabex.student.ai.view.widget.SeparateEditText).textTrimmed)
        activate.findViewById<View>(R.id.btnActivate).performClick()
        assertTrue(AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast() == "This activation code is not valid." }, 10000))
        // A refused code leaves the activity open.
        assertTrue(!activate.isFinishing)
    }
}
