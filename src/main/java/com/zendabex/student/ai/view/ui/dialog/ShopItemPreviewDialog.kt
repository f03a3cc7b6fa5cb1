/*
 * Previews a shop item with its image, name, price and validity in days. Each button hands the
 * dialog itself to onCancel or onConfirm, so those callbacks decide whether to dismiss it. Setting
 * type to 1 relabels the two buttons, to view the backpack and to equip now.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.ShopItem

class ShopItemPreviewDialog(
    val shopItem: ShopItem,
    val onCancel: (dialog: ShopItemPreviewDialog) -> Unit,
    val onConfirm: (dialog: ShopItemPreviewDialog) -> Unit
) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(ShopItem("", item = PackItem("")), {}, {})

    /**
     * These stay null until init runs, so the type setter can only relabel buttons that already
     * exist.
     */
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null

    /**
     * 1=修改按钮文案
     */
    var type: Int = 0
        set(value) {
            // Set before init, the value is stored but the labels do not change, because init
            // never reads type. No other value restores the default labels.
            if (value == 1) {
                btnCancel?.text = "查看背包"
                btnConfirm?.text = "立即装扮"
            }
            field = value
        }

    override fun init(view: View, savedInstanceState: Bundle?) {
        val avatarDecorView = view.findViewById<ImageView>(R.id.avatarDecorView)
        avatarDecorView.loadImage(shopItem.item.image ?: "")

        view.findViewById<TextView>(R.id.itemNameView).text = shopItem.item.name
        // The price is formatted through the format_number string resource.
        view.findViewById<TextView>(R.id.priceView).text = getString(R.string.format_number, shopItem.price)
        view.findViewById<TextView>(R.id.itemLimitView).text = "使用期限：${shopItem.expire}天"

        btnCancel = view.findViewById(R.id.btnCancel)
        btnConfirm = view.findViewById(R.id.btnConfirm)

        btnCancel!!.setOnClickListener {
            onCancel.invoke(this)
        }
        btnConfirm!!.setOnClickListener {
            onConfirm.invoke(this)
        }

    }

    override fun layoutResId(): Int {
        return R.layout.dialog_shop_item_preview
    }
}
