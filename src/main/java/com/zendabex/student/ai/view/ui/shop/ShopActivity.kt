/*
 * Shows the shop as a three-column grid bound to ShopViewModel's item list, with the coin total
 * read from UserCacheUtil. Tapping an item logs an event and opens a preview dialog whose type
 * picks the action: type 0 buys the item, and any other type equips it. A successful buy switches
 * the dialog to type 1, so the same dialog can then equip the item or open the pack. Coin amounts
 * reported by the view model are subtracted from the cached balance and broadcast, and then the
 * list is reloaded.
 */
package com.zendabex.student.ai.view.ui.shop

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityShopBinding
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.ShopItem
import com.zendabex.student.ai.model.req.BuyShopItemReq
import com.zendabex.student.ai.model.req.EquipPackItemReq
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.ShopItemVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.dialog.ShopItemPreviewDialog
import com.rubensousa.decorator.ColumnProvider
import com.rubensousa.decorator.GridMarginDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShopActivity: BaseActivity() {

    private val binding by binding<ActivityShopBinding>(R.layout.activity_shop)

    /**
     * Created in onCreate only after the adapter and views are set up, so every use goes through a
     * safe call.
     */
    private var viewModel: ShopViewModel?= null

    /**
     * Created on the first show signal and cleared on dismiss, so each loading cycle gets a new
     * dialog.
     */
    private var loading: LoadingDialog? = null

    private var mAdapter: MultiTypeAdapter? = null

    /**
     * Holds only the most recently built preview; every tap replaces it with a new instance.
     */
    private var shopItemPreviewDialog: ShopItemPreviewDialog? = null

    /**
     * titleBarMarginTop pushes the toolbar below the transparent status bar so it is not drawn
     * underneath it.
     */
    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .titleBarMarginTop(R.id.toolbar)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this

        mAdapter = MultiTypeAdapter()
        val adapter = mAdapter!!

        // The ShopItemVB callback receives the tapped ShopItem as it, which the dialog callbacks
        // below use.
        adapter.register(ShopItem::class.java, ShopItemVB {
            CollectorUtils.onEvent(this, "click_exchange_mall")
            shopItemPreviewDialog = ShopItemPreviewDialog(
                shopItem = it,
                onConfirm = { dialog ->
                    if (dialog.type==0) {
                        // Type 0 means the item has not been bought yet.
                        CollectorUtils.onEvent(this, "click_exchange_details")
                        val req = BuyShopItemReq(
                            it.shopId,
                            it.item.itemId,
                            it.price,
                            it.expire
                        )
                        // On success the dialog stays open and becomes type 1, so a second confirm
                        // equips the item and cancel opens the pack.
                        viewModel?.buyItem(req) { item: PackItem ->
                            dialog.type = 1
                            toast("兑换成功")
                        }
                    } else {
                        val req = EquipPackItemReq(it.item.itemId, 1)
                        viewModel?.equipPackItem(req) {
                            // A null image is stored as an empty string. The refresh_avatar_decor
                            // event lets other observers reload the decoration.
                            UserCacheUtil.avatarDecor = it.item.image ?: ""
                            toast("装扮成功")
                            LiveEventBus.get<Boolean>("refresh_avatar_decor").post(true)
                            dialog.dismiss()
                        }
                    }
                },
                onCancel = {
                    if (it.type!=0) {
                        // Cancel opens the pack only after a purchase, and the dialog is dismissed
                        // in both cases.
                        startActivity(Intent(this, PackActivity::class.java))
                    }
                    it.dismiss()
                }
            )
            if (shopItemPreviewDialog?.isShowing == false) {
                shopItemPreviewDialog?.show(supportFragmentManager)
            }
        })

        binding.coinTotal = AppUtils.formatLargeCoin(UserCacheUtil.starCoin)
        binding.adapter = adapter

        // Three-column grid with equal spacing
        binding.shopListView.addItemDecoration(
            GridMarginDecoration.create(
                dimen2px(R.dimen.dp_13),
                object : ColumnProvider {
                    override fun getNumberOfColumns(): Int {
                        return 3
                    }
                },
                RecyclerView.VERTICAL
            )
        )

        binding.btnMyPack.setOnClickListener {
            startActivity(Intent(this, PackActivity::class.java))
        }

        binding.btnHelp.setOnClickListener {
            startActivity(Intent(this, ShopHelpActivity::class.java))
        }

        viewModel = getViewModel<ShopViewModel>()
        viewModel?.toastLiveData?.observe(this, Observer<String> {
            toast(it)
        })
        // A dialog that is already showing is reused, so repeated show signals do not stack
        // dialogs.
        viewModel?.loadingChange?.showDialog?.observe(this, Observer {
            if (loading==null) {
                loading = LoadingDialog()
            }
            if (loading?.isShowing == true) {
                return@Observer
            }
            loading?.show(supportFragmentManager)
        })
        viewModel?.loadingChange?.dismissDialog?.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })

        viewModel?.items?.observe(this, Observer {
            // The whole list is replaced, so a full redraw is needed.
            mAdapter?.items = it
            mAdapter?.notifyDataSetChanged()
        })

        // The emitted value is the amount spent. For example, a balance of 500 and a value of 120
        // give a cached balance of 380.
        viewModel?.refreshCoinNumber?.observe(this, Observer {
            val total = UserCacheUtil.starCoin - it
            UserCacheUtil.starCoin = total
            binding.coinTotal = AppUtils.formatLargeCoin(total)
            // This applies the new total right away instead of on the next frame.
            binding.executePendingBindings()
            LiveEventBus.get<Boolean>("refresh_coin").post(true)
            viewModel?.loadData(false)
        })

        // onResume runs after onCreate, so on first start this load is followed by
        // loadData(false).
        viewModel?.loadData()
    }

    /**
     * Reloads the items and the cached coin total on every return, for example from PackActivity.
     */
    override fun onResume() {
        super.onResume()

        viewModel?.loadData(false)

        binding.coinTotal = AppUtils.formatLargeCoin(UserCacheUtil.starCoin)
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
        loading = null
    }

}
