/*
 * Shows a purchase prompt with two image buttons: cancel only closes it, while confirm closes it
 * and then runs the callback given at construction.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zendabex.student.ai.R

class PurchaseGuideDialog(private val onConfirmListener: () -> Unit) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this({})

    override fun init(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.confirmButton).setOnClickListener {
            dismiss()
            // A dialog recreated through the no-arg constructor holds an empty callback, so
            // confirm then only closes it.
            onConfirmListener()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.dialog_purchase_guide
    }

}
