package com.zendabex.student.ai.view.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.zendabex.student.ai.R

/**
 * 作业引导Dialog
 */
class HomeworkGuideDialog(private val onDismiss: () -> Unit) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this({})


    override fun init(view: View, savedInstanceState: Bundle?) {

        // A tap anywhere on the guide's root view closes it.
        view.setOnClickListener { dismiss() }
    }

    /**
     * The callback fires on every dismissal, whether from a tap on the view or a system cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    override fun layoutResId(): Int = R.layout.dialog_homework_guide


}
