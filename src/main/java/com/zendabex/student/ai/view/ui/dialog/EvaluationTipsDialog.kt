/*
 * Shows the evaluation tips string resource as HTML-styled text in a dialog whose close button
 * dismisses it.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.zendabex.student.ai.R

/**
 * 机器评分标准解析
 */
class EvaluationTipsDialog : BaseDialogFragment() {

    override fun init(view: View, savedInstanceState: Bundle?) {

        val text = getString(R.string.evaluation_tips_text)

        val sampleTextView = view.findViewById<TextView>(R.id.sampleText)

        // API 24 and above need an explicit mode, and legacy mode matches the older
        // single-argument parsing, so both branches render the string the same way.
        sampleTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }

        val closeButton = view.findViewById<TextView>(R.id.closeButton)
        closeButton.setOnClickListener { dismiss() }

    }

    override fun layoutResId(): Int = R.layout.dialog_evaluation_tips


}
