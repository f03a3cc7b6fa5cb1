/*
 * Previews a pack item in a bottom sheet: the user's cached avatar with the item image laid over
 * it as decoration, the item's name and expiry, and an action button whose label follows the
 * item's state. Unlike the fragment dialogs here, it wraps a plain BottomSheetDialog, builds the
 * whole view in the constructor and is shown by calling show(). The action runs the caller's
 * onPerform and then closes the sheet.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.utils.BusinessUtil
import com.zendabex.student.ai.utils.UserCacheUtil

class PackItemPreviewDialog(
    context: Context,
    packItem: PackItem,
    onPerform: () -> Unit
) {
    private val bottomSheetDialog = BottomSheetDialog(context)

    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.dialog_pack_item_preview, null)
        with(view) {
            view.findViewById<ImageView>(R.id.avatarView)
                .loadImage(UserCacheUtil.avatar)
            view.findViewById<ImageView>(R.id.avatarDecorView)
                .loadImage(packItem.image ?: "")
            view.findViewById<TextView>(R.id.nameView).text = packItem.name
            // The expiry is formatted with a dotted year.month.day pattern after a fixed prefix.
            view.findViewById<TextView>(R.id.expireView).text =
                "有效期至${
                    BusinessUtil.timeMillisToFormatDate(packItem.expire, "yyyy.MM.dd")
                }"
            val btnAction = view.findViewById<TextView>(R.id.btnAction)
            // States 0, 1 and 2 each set their own label; any other state keeps the text from the
            // layout.
            when (packItem.state) {
                0 -> btnAction.text = "立即装扮"
                1 -> btnAction.text = "取消装扮"
                2 -> btnAction.text = "已过期，再次兑换"
            }
            btnAction.setOnClickListener {
                // The callback runs before dismissal, so the sheet is still open while it
                // executes.
                onPerform()
                bottomSheetDialog.dismiss()
            }

            view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }
        // The view only has a parent once it is set as content, so the parent's background is made
        // transparent after this call. That leaves the inflated layout's own background as the
        // only one shown.
        bottomSheetDialog.setContentView(view)
        (view.parent as ViewGroup)
            .background = ColorDrawable(Color.TRANSPARENT)
    }

    fun show() = bottomSheetDialog.show()

    /**
     * Returns this so it can be chained before show(). A later call replaces the earlier listener.
     */
    fun setOnDismissListener(onDismiss: () -> Unit) = this.apply {
        bottomSheetDialog.setOnDismissListener {
            onDismiss()
        }
    }
}
