/*
 * Shows a full-screen version-update prompt with the version name and release notes, and hands the
 * user's choice back through the accept and cancel callbacks. onCreateView inflates the layout,
 * onViewCreated fills it in and wires the buttons, and onActivityCreated then sizes and styles the
 * window. A forced update hides the close button, and since the dialog is also not cancelable, the
 * user has no way to dismiss it. Callers open it through show(manager) and can check isShowing().
 */
package com.zendabex.student.ai.view.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendabex.student.ai.R
import com.zendabex.student.ai.extensions.format2String
import com.zendabex.student.ai.utils.CommonCacheUtil
import java.util.Date

/**
 * 版本更新弹窗, 强制更新时不显示关闭按钮
 */
class UpdateDialog(
    private val latestVersionName: String,
    private val releaseNote: String,
    private val isForceUpdate: Boolean,
    private val onAcceptListener: () -> Unit,
    private val onCancelListener: () -> Unit = {}
) : DialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this("", "", false, {})

    // Returns the inflated layout without attaching it to container, because the DialogFragment
    // places it in the dialog window itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            R.layout.dialog_update,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks both the back key and outside touches, so the close button is the only path that
        // dismisses the dialog; a forced update leaves none.
        isCancelable = false

        // The text is shown with a "V" prefix, so a version name of "2.3.1" appears as "V2.3.1".
        requireView().findViewById<AppCompatTextView>(R.id.version).text = "V$latestVersionName"
        requireView().findViewById<AppCompatTextView>(R.id.content).text = releaseNote

        if (isForceUpdate) {
            requireView().findViewById<AppCompatImageView>(R.id.close).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.close).visibility = View.VISIBLE
        }

        // Only runs the accept callback and leaves the dialog open, so any dismissal is up to that
        // callback.
        requireView().findViewById<AppCompatImageView>(R.id.update).setOnClickListener {
            onAcceptListener.invoke()
        }

        requireView().findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            // Writes today's date through format2String to the cache before the cancel callback
            // runs, so the callback already sees the new value.
            CommonCacheUtil.lastUpdateDialogShowDate = Date().format2String()
            onCancelListener.invoke()
            dismiss()
        }
    }

    // Uses the class's simple name as the fragment tag, so every instance shares one tag in the
    // manager.
    fun show(manager: FragmentManager) = super.show(manager, UpdateDialog::class.java.simpleName)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window only exists once the dialog has been created, which is why this runs here
        // rather than in onCreateView; if there is no window, nothing is changed.
        dialog?.window?.apply {
            val lp = attributes
            lp.dimAmount = 0.4f
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
            // A transparent window background, together with MATCH_PARENT sizing, lets the layout
            // draw its own card over a dimmed (0.4) full-screen backdrop.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_zoom)
        }
    }

    // Returns false while no dialog exists, for example before show() or after it is destroyed.
    fun isShowing() = dialog?.run { isShowing } ?: false
}
