/*
 * Tests the course shop, a good's detail page and the payment screen for one signed-in number.
 * good builds a CourseGoodResp locally for CoursePaymentActivity. Only g2 gets a book count, which
 * makes it the good that needs a delivery address. Orders the server records are read from
 * PurchaseRoutes.orders by number and cleared after each paying test, so the address test can
 * expect none.
 */
package com.zendabex.student.ai.view.ui.course

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.view.ui.main.MainActivity
import com.zendabex.student.ai.view.ui.user.AddressEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.PurchaseRoutes
import stubserver.TestServer

/** The course shop, a good's page and paying for it on the stand-in server (orders stay unpaid). */
@RunWith(RobolectricTestRunner::class)
class CoursePurchaseTest {
    private val mobile = "13800001301"
    /**
     * A getter, so each use wraps the current TestServer.get().
     */
    private val shop get() = PurchaseRoutes.of(TestServer.get())

    @Before
    fun signIn() = AppDriver.signIn(mobile)

    private fun good(id: String) = CourseGoodResp(goods_id = id, name = "Animal Friends", price = 9900, lesson_count = 2,
        can_buy = true, info_url = "${TestServer.get().baseUrl}/web/course/$id.html", book_count = if (id == "g2") 2 else 0)

    /**
     * The good travels as the "good" extra, as the detail page's buy button would send it.
     */
    private fun payment(good: CourseGoodResp) = Robolectric.buildActivity(CoursePaymentActivity::class.java,
        Intent().putExtra("good", good)).setup().get()

    @Test
    fun homeMoreCoursesOpensTheShopAndAGoodsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppDriver.waitUntil({ "Animal Friends" in AppDriver.texts(main.window.decorView) }, 10000))
        main.findViewById<View>(R.id.btnMoreCourse).performClick()
        // Each step builds the next activity from the intent the previous one started.
        val goods = Robolectric.buildActivity(CourseGoodsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = goods.findViewById<RecyclerView>(R.id.goods)
        assertTrue(AppDriver.waitUntil({ "Animal Friends with Books" in AppDriver.texts(goods.window.decorView) }, 10000))
        list.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, shadowOf(goods).nextStartedActivity).setup().get()
        assertTrue(AppDriver.texts(detail.window.decorView).containsAll(listOf("Animal Friends", "￥99.00")))
        detail.findViewById<View>(R.id.buy).performClick()
        assertEquals(CoursePaymentActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aliPayMakesAnOrderThatStaysUnpaid() {
        val pay = payment(good("g1"))
        pay.findViewById<View>(R.id.aliPay).performClick()
        pay.findViewById<View>(R.id.pay).performClick()
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity below still
        // returns it.
        assertTrue(AppDriver.waitUntil({ shadowOf(pay).peekNextStartedActivity() != null }, 10000))
        val result = Robolectric.buildActivity(CoursePaymentResultActivity::class.java, shadowOf(pay).nextStartedActivity).setup().get()
        assertTrue("订单未支付" in AppDriver.texts(result.window.decorView))
        val orders = shop.orders[mobile]!!
        // Exactly one order must exist, paid with "zfb" and still unpaid.
        assertEquals(listOf("zfb" to false), orders.map { it["pay_way"].asString to it["paid"].asBoolean })
        // All tests share this number's order list, so it is cleared to leave no order for the
        // address test to see.
        orders.clear()
    }

    @Test
    fun weChatPayNeedsWeChatThenMakesAnUnpaidOrder() {
        val pay = payment(good("g1"))
        pay.findViewById<View>(R.id.wxPay).performClick()
        pay.findViewById<View>(R.id.pay).performClick()
        // Without the payment app installed, the first tap only shows a toast.
        assertEquals(pay.getString(R.string.wxapp_not_installed), ShadowToast.getTextOfLatestToast())
        // Once this package is installed, the check passes and an order is made.
        shadowOf(pay.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        pay.findViewById<View>(R.id.pay).performClick()
        assertTrue(AppDriver.waitUntil({ shadowOf(pay).peekNextStartedActivity() != null }, 10000))
        // "success" defaults to true here, so the assertion passes only when the result screen is
        // told false explicitly.
        assertTrue(!shadowOf(pay).nextStartedActivity.getBooleanExtra("success", true))
        val orders = shop.orders[mobile]!!
        assertEquals(listOf("wx" to false), orders.map { it["pay_way"].asString to it["paid"].asBoolean })
        orders.clear()
    }

    @Test
    fun aGoodWithBooksAsksForAnAddressFirst() {
        val pay = payment(good("g2"))
        // Lets the screen finish its startup loading before pay is tapped.
        AppDriver.settle(500)
        pay.findViewById<View>(R.id.pay).performClick()
        assertEquals(pay.getString(R.string.payment_address_toast_msg), ShadowToast.getTextOfLatestToast())
        pay.findViewById<View>(R.id.no_address).performClick()
        assertEquals(AddressEditActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
        // Asking for an address must not create an order.
        assertTrue(shop.orders[mobile].isNullOrEmpty())
    }
}
