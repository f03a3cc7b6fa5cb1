/*
 * Covers buying, equipping and the shop help against TestServer, whose users map holds each
 * account's JSON keyed by mobile number. me() edits an account's coins and backpack right after
 * sign-in and before MainActivity is built, so the shop and Me screens load those values. Each
 * test uses its own number, so accounts never overlap. Helpers chain Main → ShopActivity →
 * PackActivity by building each activity from the intent the previous one started. They wait with
 * AppDriver.waitUntil wherever a network load must land first. Results are checked both on screen
 * and in the server's JSON.
 */
package com.zendabex.student.ai.view.ui.shop

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zendabex.student.ai.R
import com.zendabex.student.ai.utils.CourseConfigCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.dialog.ShopItemPreviewDialog
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppDriver
import stubserver.TestServer

/** The star-coin shop, the backpack and the shop help, signed in, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val server = TestServer.get()

    /** Signs in, then the account has coins (earned after sign-in) and items (ids to expiry, epoch seconds); opens Main (which downloads the shop and item config) on Me, which shows the coins. */
    private fun me(mobile: String, coins: Int, vararg owned: Pair<String, Long>): MainActivity {
        AppDriver.signIn(mobile)
        val account = server.users[mobile]!!
        account.getAsJsonObject("userInfo").addProperty("starCoin", coins)
        // Gson's add replaces any backpack already on the account, so the owned pairs become the
        // whole backpack. An empty vararg leaves it empty.
        account.add("backpack", JsonArray().apply {
            owned.forEach { (id, expire) -> add(JsonObject().apply { addProperty("id", id); addProperty("expire", expire) }) }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits up to 15 s until CourseConfigCacheUtil.packCheck is filled, which happens once
        // Main's config download has landed.
        assertTrue(AppDriver.waitUntil({ CourseConfigCacheUtil.packCheck.isNotEmpty() }, 15000))
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        // With coins = 1000 the label must read "1000", which confirms Me shows the server's
        // edited value.
        assertTrue(AppDriver.waitUntil({ main.findViewById<TextView>(R.id.coinNum).text.toString() == "$coins" }, 10000))
        return main
    }

    /**
     * The reified type lets the assertion name the expected class. A click that started a
     * different activity fails here, not later on a missing view.
     */
    private inline fun <reified T : Activity> opened(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun shop(main: MainActivity): ShopActivity {
        main.findViewById<View>(R.id.btnShop).performClick()
        val shop = opened<ShopActivity>(main)
        assertTrue(AppDriver.waitUntil({ "Crown" in AppDriver.texts(shop.window.decorView) }, 10000))
        return shop
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * then throws.
     */
    private fun row(activity: Activity, list: Int, position: Int) =
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun buyFirst(shop: ShopActivity): ShopItemPreviewDialog {
        row(shop, R.id.shopListView, 0).findViewById<View>(R.id.btnBuy).performClick()
        // Gives the preview fragment time to attach. first() throws if no ShopItemPreviewDialog
        // was added.
        AppDriver.settle(300)
        val dialog = shop.supportFragmentManager.fragments.filterIsInstance<ShopItemPreviewDialog>().first()
        assertEquals("Crown", dialog.requireView().findViewById<TextView>(R.id.itemNameView).text.toString())
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // The dialog is returned so callers can check its state after the purchase reply.
        return dialog
    }

    /**
     * Only the latest toast counts, polled for up to 10 s.
     */
    private fun toasted(text: String) = AppDriver.waitUntil({ ShadowToast.getTextOfLatestToast() == text }, 10000)

    /**
     * Reads the balance from the server's account, not from the app.
     */
    private fun coins(mobile: String) = server.users[mobile]!!.getAsJsonObject("userInfo").get("starCoin").asInt

    @Test
    fun buyingTakesCoinsAndPutsTheItemInTheBackpack() {
        val shop = shop(me("13800001201", 1000))
        val dialog = buyFirst(shop)
        assertTrue(toasted("兑换成功"))
        // 1000 − 100 = 900, the Crown's price being the 100 named in the refusal toast.
        assertEquals(900, coins("13800001201"))
        assertEquals("900", shop.findViewById<TextView>(R.id.coinTotalView).text.toString())
        // After a purchase the confirm button switches to the same equip label that the backpack
        // preview uses.
        assertEquals("立即装扮", dialog.requireView().findViewById<TextView>(R.id.btnConfirm).text.toString())
        shop.findViewById<View>(R.id.btnMyPack).performClick()
        val pack = opened<PackActivity>(shop)
        assertTrue(AppDriver.waitUntil({ "Crown" in AppDriver.texts(pack.window.decorView) }, 10000))
    }

    @Test
    fun buyingWithTooFewCoinsIsRefused() {
        val dialog = buyFirst(shop(me("13800001202", 50)))
        assertTrue(toasted("Not enough star coins: this item costs 100."))
        // 50 is below the price of 100, so the server's balance must stay at 50.
        assertEquals(50, coins("13800001202"))
        assertEquals(0, dialog.type)
    }

    private fun pack(main: MainActivity): PackActivity {
        val shop = shop(main)
        shop.findViewById<View>(R.id.btnMyPack).performClick()
        val pack = opened<PackActivity>(shop)
        // The first row's stateView turns up only once the backpack list is bound, so this waits
        // for that.
        assertTrue(AppDriver.waitUntil({ pack.findViewById<RecyclerView>(R.id.packListView).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.stateView) != null }, 10000))
        return pack
    }

    /** Taps the first backpack item, checks the preview's action and performs it. */
    private fun perform(pack: PackActivity, action: String) {
        row(pack, R.id.packListView, 0).performClick()
        AppDriver.settle(300)
        val button = AppDriver.showingDialog()!!.findViewById<TextView>(R.id.btnAction)
        assertEquals(action, button.text.toString())
        button.performClick()
    }

    /**
     * The row is looked up again on every call, so the result reflects the latest rebinding.
     */
    private fun label(pack: PackActivity) = row(pack, R.id.packListView, 0).findViewById<View>(R.id.stateView).visibility

    @Test
    fun equippingAndTakingOffShowsOnMe() {
        // An expiry of 0 is expected not to count as expired: the label starts hidden and shows
        // only once the item is equipped.
        val pack = pack(me("13800001203", 0, "a102" to 0L))
        assertEquals(View.GONE, label(pack))
        perform(pack, "立即装扮")
        assertTrue(toasted("装扮成功"))
        assertTrue(UserCacheUtil.avatarDecor.endsWith("/files/media/item_cat_ears.png"))
        assertTrue(AppDriver.waitUntil({ label(pack) == View.VISIBLE }, 10000))
        // A freshly built Main shows the decoration, so Me takes it from UserCacheUtil rather than
        // from the pack screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottomBarTab3).performClick()
        AppDriver.settle(300)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.avatarDecorView).visibility)
        perform(pack, "取消装扮")
        assertTrue(toasted("取消装扮"))
        assertEquals("", UserCacheUtil.avatarDecor)
        assertTrue(AppDriver.waitUntil({ label(pack) == View.GONE }, 10000))
    }

    @Test
    fun anExpiredItemShowsItsLabel() {
        // Dividing currentTimeMillis by 1000 gives epoch seconds, the unit of expire, and
        // subtracting 1 puts the expiry one second in the past. For example, now = 1 700 000 000 s
        // gives 1 699 999 999.
        val pack = pack(me("13800001204", 0, "d201" to System.currentTimeMillis() / 1000 - 1))
        assertEquals(View.VISIBLE, label(pack))
        perform(pack, "已过期，再次兑换")
        assertTrue(AppDriver.waitUntil({ pack.supportFragmentManager.fragments.any { it is ShopItemPreviewDialog } }, 10000))
    }

    @Test
    fun helpPage() {
        val shop = shop(me("13800001205", 0))
        shop.findViewById<View>(R.id.btnHelp).performClick()
        val help = opened<ShopHelpActivity>(shop)
        assertTrue("Shop help" in AppDriver.texts(help.window.decorView))
    }
}
