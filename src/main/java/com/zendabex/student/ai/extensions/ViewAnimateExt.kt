/*
 * Plays a combined scale-up and fade-in on a view, marks it visible when the animation ends, then
 * runs an optional callback.
 */
package com.zendabex.student.ai.extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

fun View.fadeIn(duration: Long = 500L, onFinish: () -> Unit = {}) {
    val animationSet = AnimationSet(true)
    // Scales both axes from 0 to 1 around a pivot at the horizontal centre and bottom edge, so the
    // view grows upward from its bottom middle.
    val scaleAnimation = ScaleAnimation(
            0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f
    )
    val alpha = AlphaAnimation(0f, 1f)
    animationSet.addAnimation(scaleAnimation)
    animationSet.addAnimation(alpha)
    // Set on the AnimationSet, this duration applies to both child animations.
    animationSet.duration = duration
    animationSet.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            // Visibility is set only once the animation finishes, just before the callback runs.
            this@fadeIn.visibility = View.VISIBLE
            onFinish()
        }

        override fun onAnimationStart(animation: Animation) {}
    })
    startAnimation(animationSet)
}
