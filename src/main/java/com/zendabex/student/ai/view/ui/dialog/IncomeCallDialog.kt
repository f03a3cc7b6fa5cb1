/*
 * Shows an incoming-call screen with the teacher's avatar, name and title and a call button that
 * shakes until pressed. Pressing call cancels the shake, dismisses and then runs onAcceptListener,
 * while the close button only cancels and dismisses. onActivityCreated makes the window fill the
 * screen with a transparent background and a zoom window animation. isShowing lets callers check
 * whether the dialog is currently up.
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
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.Teacher
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 来电dialog
 */
class IncomeCallDialog(
    val teacher: Teacher?,
    val onAcceptListener: () -> Unit
) : DialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(null, {})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_income_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null teacher, as from the no-argument constructor, leaves the layout's own avatar and
        // texts in place.
        teacher?.apply {
            requireView().findViewById<RoundedImageView>(R.id.teacher_avatar).run {
                loadImage(avatar, R.mipmap.avatar_default)
            }
            requireView().findViewById<AppCompatTextView>(R.id.teacher_name).text =
                getString(R.string.income_dialog_teacher_title, name)
            requireView().findViewById<AppCompatTextView>(R.id.teacher_label).text = title
        }
        requireView().findViewById<LinearLayout>(R.id.btn_close).setOnClickListener {
            // The shake repeats forever, so it is cancelled explicitly before the dialog closes.
            requireView().findViewById<AppCompatImageView>(R.id.btn_call).animation?.cancel()
            dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.btn_call).startAnimation(shakeAnimationLeft2Right())
        requireView().findViewById<AppCompatImageView>(R.id.btn_call).setOnClickListener {
            requireView().findViewById<AppCompatImageView>(R.id.btn_call).animation?.cancel()
            // Dismiss comes first, so the accept callback runs while the dialog is already
            // closing.
            dismiss()
            onAcceptListener.invoke()
        }
    }

    fun show(manager: FragmentManager) {
        super.show(manager, this.javaClass.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.run {
                attributes = attributes.apply {
                    dimAmount = 0.4f
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.CENTER)
                setWindowAnimations(R.style.dialog_zoom) //设置窗口弹出动画
            }
        }
    }

    /**
     * Returns false when no dialog has been created yet or it is gone.
     */
    fun isShowing(): Boolean = dialog?.isShowing ?: false

    private fun shakeAnimationLeft2Right(): Animation {
        // Moves the button on the x axis only; CycleInterpolator(5f) makes five back-and-forth
        // swings of up to 10 px per 1000 ms pass, one every 200 ms, repeated without end.
        val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
        translateAnimation.apply {
            interpolator = CycleInterpolator(5f)
            repeatCount = Animation.INFINITE
            duration = 1000L
        }
        return translateAnimation
    }
}
