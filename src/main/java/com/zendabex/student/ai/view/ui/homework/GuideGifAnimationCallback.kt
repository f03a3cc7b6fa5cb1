package com.zendabex.student.ai.view.ui.homework

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.zendabex.student.ai.R

/**
 * Hides the guide GIF view once the GIF has finished its single loop.
 */
class GuideGifAnimationCallback(private val fragment: BaseExerciseFragment) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
        fragment.view!!.findViewById<ImageView>(R.id.guide_gif).visibility = View.GONE
    }
}
