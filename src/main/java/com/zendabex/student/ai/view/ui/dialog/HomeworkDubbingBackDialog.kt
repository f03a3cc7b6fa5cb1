/*
 * Offers three choices when leaving a dubbing exercise: continue, save or cancel. Each choice runs
 * its callback and then dismisses. Continue and save default to no-ops, so only cancel must be
 * supplied.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zendabex.student.ai.R

class HomeworkDubbingBackDialog(
    private val onActionContinue: () -> Unit = {},
    private val onActionSave: () -> Unit = {},
    private val onActionCancel: () -> Unit
) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(onActionCancel = {})

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Looks up views through requireView() rather than the passed view, which throws
        // IllegalStateException if the fragment has no view yet.
        requireView().findViewById<TextView>(R.id.optionContinue).setOnClickListener {
            onActionContinue()
            this@HomeworkDubbingBackDialog.dismiss()
        }
        requireView().findViewById<TextView>(R.id.optionSave).setOnClickListener {
            onActionSave()
            this@HomeworkDubbingBackDialog.dismiss()
        }
        requireView().findViewById<TextView>(R.id.optionCancel).setOnClickListener {

            onActionCancel()
            this@HomeworkDubbingBackDialog.dismiss()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.dialog_homework_dubbing_back
    }


}
