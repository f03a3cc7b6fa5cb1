package com.zendabex.student.ai.view.ui.homework

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Hides the guide gif when its animation ends; it reaches the view through the listener's fragment
 * binding.
 */
class GuideGifAnimationCallback(private val listener: GuideGifListener): Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
        // This uses binding, which throws if the view has already been destroyed.
        listener.fragment.binding.guideGif.visibility = View.GONE
    }
}
