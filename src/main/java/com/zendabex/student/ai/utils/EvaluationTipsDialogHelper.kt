/*
 * Shows the evaluation tips dialog once, persisting that in CommonCacheUtil and reusing a single
 * dialog instance.
 */
package com.zendabex.student.ai.utils

import androidx.fragment.app.FragmentManager
import com.zendabex.student.ai.view.ui.dialog.EvaluationTipsDialog

object EvaluationTipsDialogHelper {
    private lateinit var dialog: EvaluationTipsDialog

    fun show(fragmentManager: FragmentManager) {
        if (CommonCacheUtil.isShowEvaluationTipsDialog) {
            return
        } else {
            if (!this::dialog.isInitialized) {
                dialog = EvaluationTipsDialog()
            }
            // Avoids a second show while the cached instance is still on screen.
            if (dialog.isShowing) return

            dialog.show(fragmentManager)

            CommonCacheUtil.isShowEvaluationTipsDialog = true
        }
    }
}
