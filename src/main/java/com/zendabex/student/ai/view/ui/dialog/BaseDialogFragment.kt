/*
 * Gives the app's dialogs one life cycle. onCreateView inflates the subclass layout without
 * attaching it to the container, onViewCreated passes the view to init, and onStart styles the
 * window each time the dialog starts. Subclasses supply only a layout and setup code, plus other
 * dim and gravity values if they want them.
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
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's Kotlin dialogs: inflates [layoutResId], hands the view to [init], and lays the
 * window out transparent over a dim of [dimAmount] at [windowGravity].
 */
abstract class BaseDialogFragment : DialogFragment() {

    @LayoutRes
    abstract fun layoutResId(): Int

    abstract fun init(view: View, savedInstanceState: Bundle?)

    open fun dimAmount(): Float = 0.6f

    open fun windowGravity(): Int = Gravity.CENTER

    /** False before the dialog is created and after it is dismissed. */
    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    /**
     * Tags the fragment with its class name, so dialogs of one class share a tag in the manager.
     */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog; the transparent background leaves only
        // the layout's own drawing visible, sized to its content.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(windowGravity())
            setDimAmount(dimAmount())
        }
    }
}
