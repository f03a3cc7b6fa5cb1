/*
 * Shows a caller-chosen layout as a dialog that closes on any tap on its root view, then runs an
 * optional callback on dismissal.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

class NewBieGuideDialog(
    @LayoutRes
    private val layoutResId: Int,
    private val onDismiss: (() -> Unit)? = null
) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(0)

    override fun layoutResId(): Int {
        return layoutResId
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener{dismiss()}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, whatever closed the dialog.
        onDismiss?.let { it() }
    }
}
