package com.zendabex.student.ai.view.ui.homework

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.zendabex.student.ai.R

/**
 * Hides the guide GIF view once the GIF has finished its single loop.
 * The fill blank exercise's view is R.id.guide_gif; the scratch picture exercise (through its
 * GuideGifListener) has it as R.id.guideGif, its binding's guideGif.
 */
class GuideGifAnimationCallback(
    private val fragment: BaseExerciseFragment,
    private val guideGifId: Int = R.id.guide_gif
) : Animatable2Compat.AnimationCallback() {

    constructor(listener: GuideGifListener) : this(listener.fragment, R.id.guideGif)

    override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
        // Once the fragment's view is destroyed there is nothing left to hide.
        fragment.view?.findViewById<ImageView>(guideGifId)?.visibility = View.GONE
    }
}
