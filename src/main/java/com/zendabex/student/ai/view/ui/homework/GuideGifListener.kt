/*
 * Glide listener for the guide gif of ExerciseScratchPictureFragment. When the gif is ready, it is
 * limited to one loop and given the callback that reacts to the end of that loop. In either
 * outcome, Glide still delivers the result to its target.
 */
package com.zendabex.student.ai.view.ui.homework

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Plays the scratch guide gif once; GuideGifAnimationCallback hides it when that loop ends.
 */
class GuideGifListener(val fragment: ExerciseScratchPictureFragment) : RequestListener<GifDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide handle the failure as usual.
        return false
    }

    override fun onResourceReady(
        resource: GifDrawable?,
        model: Any?,
        target: Target<GifDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        //播放一次后隐藏引导图
        resource?.setLoopCount(1)
        // The callback gets this listener, and through it the fragment.
        resource?.registerAnimationCallback(GuideGifAnimationCallback(this))
        // Both changes are made before Glide hands the gif to its target.
        return false
    }
}
