/*
 * Shows the user's owned items in a grid and lets each one be equipped, unequipped, or bought and
 * then equipped through preview dialogs. PackViewModel supplies the item list, toast text and
 * loading signals as LiveData. onCreate registers two binders on one MultiTypeAdapter, attaches
 * the observers and only then calls loadData. An empty list is replaced by a single EmptyModel,
 * and the grid drops to one span. Every successful equip or unequip writes
 * UserCacheUtil.avatarDecor and posts true under the "refresh_avatar_decor" bus key.
 */
package com.zendabex.student.ai.view.ui.shop

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityPackBinding
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.req.BuyShopItemReq
import com.zendabex.student.ai.model.req.EquipPackItemReq
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.EmptyLayoutVB
import com.zendabex.student.ai.view.adapter.PackItemVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.dialog.PackItemPreviewDialog
import com.zendabex.student.ai.view.ui.dialog.ShopItemPreviewDialog
import com.rubensousa.decorator.ColumnProvider
import com.rubensousa.decorator.GridMarginDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PackActivity : BaseActivity() {
    private val binding by binding<ActivityPackBinding>(R.layout.activity_pack)
    /**
     * Kept as fields so the items observer can swap the list and the span count after onCreate has
     * returned.
     */
    private var mAdapter: MultiTypeAdapter? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var loading: LoadingDialog? = null
    private var shopItemPreviewDialog: ShopItemPreviewDialog? = null
    /**
     * Assigned only at the end of onCreate, and the click callbacks reach it through safe calls,
     * so while it is null those callbacks do nothing.
     */
    private var viewModel: PackViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        val adapter = MultiTypeAdapter()
        adapter.register(
            EmptyModel::class.java,
            EmptyLayoutVB(R.layout.empty_view_pack) {
                // The extra defaults to false, so without it the empty view's action just closes
                // this screen rather than opening ShopActivity.
                if (intent.getBooleanExtra("isFromUserInfo", false)) {
                    val intentMain = Intent(this, ShopActivity::class.java)
                    startActivity(intentMain)
                } else {
                    finish()
                }


            }
        )

        adapter.register(
            PackItem::class.java,
            PackItemVB { item, view ->
                PackItemPreviewDialog(this, item) {
                    // states other than 0 and 1 lead to the shop dialog
                    if (item.state != 0 && item.state != 1) {
                        // The callback may receive null, and then no shop dialog is built.
                        viewModel?.getShopItem(item) {
                            it?.let { shopItem ->
                                shopItemPreviewDialog = ShopItemPreviewDialog(shopItem, {
                                    it.dismiss()
                                }, { dialog ->
                                    if (dialog.type == 0) {
                                        //兑换
                                        viewModel?.buyItem(
                                            BuyShopItemReq(
                                                shopItem.shopId,
                                                shopItem.item.itemId,
                                                shopItem.price,
                                                shopItem.expire
                                            )
                                        ) {
                                            // After a successful purchase the dialog is switched
                                            // to type 1, so its next confirm takes the equip
                                            // branch instead of buying again.
                                            dialog.type = 1
                                            toast("兑换成功")
                                        }

                                    } else {
                                        //装扮
                                        viewModel?.equipPackItem(
                                            EquipPackItemReq(
                                                shopItem.item.itemId,
                                                1
                                            )
                                        ) {
                                            // A null image is cached as an empty string.
                                            UserCacheUtil.avatarDecor = shopItem.item.image ?: ""
                                            toast("装扮成功")
                                            LiveEventBus.get<Boolean>("refresh_avatar_decor").post(true)
                                            dialog.dismiss()
                                        }
                                    }

                                })
                                // The dialog is shown only if it is not already showing.
                                if (shopItemPreviewDialog?.isShowing == false) {
                                    shopItemPreviewDialog?.show(supportFragmentManager)
                                }
                            }


                        }

                    } else {
                        // State 0 sends 1 (equip) and state 1 sends 0 (unequip); for example, an
                        // item in state 0 produces EquipPackItemReq(itemId, 1). The callback reads
                        // item.state again to choose its message.
                        viewModel?.equipPackItem(EquipPackItemReq(item.itemId, if (item.state == 0) 1 else 0)) {
                            if (item.state == 0) {
                                //装扮
                                UserCacheUtil.avatarDecor = item.image ?: ""
                                toast("装扮成功")
                                LiveEventBus.get<Boolean>("refresh_avatar_decor").post(true)
                            } else {
                                //取消装扮
                                UserCacheUtil.avatarDecor = ""
                                toast("取消装扮")
                                LiveEventBus.get<Boolean>("refresh_avatar_decor").post(true)
                            }

                        }

                    }

                }.setOnDismissListener {
                    // Dismissing the preview, by any path, clears the selected look on the tapped
                    // cell.
                    view.isSelected = false
                }.show()
            }
        )
        mAdapter = adapter
        binding.adapter = adapter
        //相当于GridView
        mLayoutManager = GridLayoutManager(this, 1)
        binding.packListView.layoutManager = mLayoutManager
        binding.packListView.addItemDecoration(
            GridMarginDecoration.create(
                spaceSizePx = dimen2px(R.dimen.dp_13),
                columnProvider = object : ColumnProvider {
                    // The margin decoration always assumes 3 columns, even while the layout shows
                    // the single-span empty view.
                    override fun getNumberOfColumns(): Int {
                        return 3
                    }
                },
                orientation = RecyclerView.VERTICAL)
        )

        val vm = getViewModel<PackViewModel>()
        vm.toastLiveData.observe(this, Observer {
            toast(it)
        })
        vm.loadingChange.showDialog.observe(this, Observer {
            // The loading dialog is created lazily, and repeated show signals are ignored while it
            // is already on screen.
            if (loading == null) loading = LoadingDialog()
            if (loading?.isShowing == true) return@Observer
            loading?.show(supportFragmentManager)
        })
        vm.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            // The reference is dropped on dismiss, so the next show signal builds a fresh dialog.
            loading = null
        })
        vm.items.observe(this, Observer {
            if (it.isNotEmpty()) {
                mLayoutManager?.spanCount = 3
                mAdapter?.items = it
            } else {
                mLayoutManager?.spanCount = 1
                mAdapter?.items = listOf(EmptyModel())
            }

            // The whole list is replaced each time, so every cell is rebound rather than only the
            // changed ones.
            mAdapter?.notifyDataSetChanged()

        })
        // loadData runs after all observers are attached, so its first results and loading signals
        // reach them.
        vm.loadData()
        viewModel = vm
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is cleared here; the dialog is not dismissed.
        loading = null
    }
}
