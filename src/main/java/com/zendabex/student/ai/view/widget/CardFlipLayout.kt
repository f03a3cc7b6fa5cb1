/*
 * FrameLayout that flips between two child views, named by the required front and back attributes,
 * with a 3D rotation about the vertical axis. flipCard builds a FlipAnimation from whichever child
 * is visible to the hidden one, and the animation itself swaps the children's visibility at the
 * halfway point. When auto-flip-back is enabled, the end of the first flip posts a delayed
 * runnable that reverses and replays the same animation. isAnimPerforming blocks new flips until
 * that sequence finishes. Detaching from the window restores the front face and drops any pending
 * flip-back.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.graphics.Camera
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zendabex.student.ai.R

class CardFlipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var mFrontViewId: Int = 0
    private var mBackViewId: Int = 0
    private lateinit var mBackView: View
    private lateinit var mFrontView: View
    private var mFlipDuration: Int = 0
    private var isEnableAutoFlipBack: Boolean = false
    private var mAutoFlipBackTime: Int = 0

    private var autoFlipBackHandler: Handler? = null
    private var autoFlipBackRunnable: Runnable? = null
    private var isAnimPerforming = false


    init {

        init(attrs)
    }

    private fun reset() {

        mFrontView.visibility = View.VISIBLE
        mBackView.visibility = View.GONE
        isAnimPerforming = false
        // Removing the pending runnable stops a queued flip-back from turning the card over after
        // reset has forced the front face visible.
        if (autoFlipBackRunnable != null && autoFlipBackHandler != null) {
            autoFlipBackHandler!!.removeCallbacks(autoFlipBackRunnable!!)
        }
    }

    private fun init(attrs: AttributeSet?) {
        // Duration and auto-flip-back delay are in milliseconds, defaulting to 500 and 1000 from
        // the companion object.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.CardFlipLayout)
        mFrontViewId = a.getResourceId(R.styleable.CardFlipLayout_front, 0)
        mBackViewId = a.getResourceId(R.styleable.CardFlipLayout_back, 0)
        mFlipDuration = a.getInt(R.styleable.CardFlipLayout_duration, DEFAULT_FLIP_DURATION)
        isEnableAutoFlipBack = a.getBoolean(R.styleable.CardFlipLayout_autoFlipBack_flip, false)
        mAutoFlipBackTime = a.getInt(R.styleable.CardFlipLayout_autoFlipBack_time, DEFAULT_AUTO_FLIP_BACK_TIME)

        var exception: RuntimeException? = null
        // Both ids are checked before throwing. If both are missing, the back message overwrites
        // the front one, and the typed array is recycled before the throw.
        if (mFrontViewId == 0) {
            exception = IllegalArgumentException(a.positionDescription + ": The front attribute is required and must refer to a valid child.")
        }
        if (mBackViewId == 0) {
            exception = IllegalArgumentException(a.positionDescription + ": The back attribute is required and must refer to a valid child.")
        }
        a.recycle()
        if (exception != null) {
            throw exception
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // The ids are resolved only after inflation, so mFrontView and mBackView are uninitialized
        // before this point and flipCard or reset would throw.
        mFrontView = findViewById(mFrontViewId)
        mBackView = findViewById(mBackViewId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * Starts the flipping card animation
     */
    @JvmOverloads
    fun flipCard(flipAnimationListener: Animation.AnimationListener? = null) {
        if (isEnableAutoFlipBack) {
            // A new Handler is created on each call, bound to the calling thread's looper.
            autoFlipBackHandler = Handler()
        }
        // The flag is raised in onAnimationStart, not here. With auto-flip-back it stays raised
        // until the reversed animation ends.
        if (!isAnimPerforming) {

            val flipAnimation = FlipAnimation(mFrontView, mBackView, mFlipDuration)
            flipAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                    isAnimPerforming = true
                    flipAnimationListener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animation) {

                    // With auto-flip-back, the caller's onAnimationEnd is deferred until the
                    // return flip ends, and the caller's onAnimationStart is not called again for
                    // that return flip.
                    if (isEnableAutoFlipBack) {
                        autoFlipBackRunnable = object : Runnable {
                            override fun run() {

                                // reverse swaps the from and to views on the same animation
                                // object, and the listener is then replaced. The replay therefore
                                // runs from the now-visible face back to the other one.
                                flipAnimation.reverse()
                                flipAnimation.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation) {

                                    }

                                    override fun onAnimationEnd(animation: Animation) {

                                        isAnimPerforming = false
                                        flipAnimationListener?.onAnimationEnd(animation)
                                    }

                                    override fun onAnimationRepeat(animation: Animation) {

                                    }
                                })
                                startAnimation(flipAnimation)
                            }
                        }
                        autoFlipBackHandler?.postDelayed(autoFlipBackRunnable!!, mAutoFlipBackTime.toLong())
                    } else {

                        isAnimPerforming = false
                        flipAnimationListener?.onAnimationEnd(animation)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                    flipAnimationListener?.onAnimationRepeat(animation)
                }
            })
            // A hidden front means the back is showing, so the views are swapped to flip back to
            // the front with the opposite rotation direction.
            if (mFrontView.visibility == View.GONE) {

                flipAnimation.reverse()
            }
            startAnimation(flipAnimation)
        }
    }

    /**
     * This class provides the animation to flip two views.
     */
    inner class FlipAnimation
    /**
     * Creates a 3D flip animation between two views.
     *
     * @param fromView
     * First view in the transition.
     * @param toView
     * Second view in the transition.
     */
    (private var fromView: View, private var toView: View, mAnimationDuration: Int) : Animation() {
        private var camera: Camera? = null
        private var centerX: Float = 0.toFloat()
        private var centerY: Float = 0
            .toFloat()
        // reverse sets this to false, which stops the angle from being negated and turns the card
        // the other way.
        private var forward = true

        init {
            duration = mAnimationDuration.toLong()
            // With fillAfter false no rotation remains applied after the end; the visibility swap
            // carries the final state instead.
            fillAfter = false
            interpolator = AccelerateDecelerateInterpolator()
        }

        fun reverse() {
            forward = false
            val switchView = toView
            toView = fromView
            fromView = switchView
        }

        /**
         * {@inheritDoc}
         *
         * @see Animation.initialize
         */
        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            // This uses integer division, so a 301-pixel-wide view pivots at x = 150.
            centerX = (width / 2).toFloat()
            centerY = (height / 2).toFloat()
            camera = Camera()
        }

        /**
         * {@inheritDoc}
         *
         * @see Animation.applyTransformation
         */
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {

            // The PI factors cancel, leaving interpolatedTime * 180; for example, t = 0.25 gives
            // 45 degrees.
            var degrees = (interpolatedTime * Math.PI * 180.0 / Math.PI).toFloat()

            // Past halfway the angle drops by 180 so the newly shown view starts edge-on and eases
            // back flat. For example, t = 0.75 gives 135 − 180 = −45, reaching 0 at t = 1. The
            // visibility swap repeats on every later frame without further effect.
            if (interpolatedTime >= 0.5f) {
                degrees -= 180f
                fromView.visibility = View.GONE
                toView.visibility = View.VISIBLE
            }

            // Forward runs from 0 to −90, then from +90 to 0; reversed runs from 0 to 90, then
            // from −90 to 0.
            if (forward)
                degrees = -degrees

            val matrix = transformation.matrix

            // camera is created in initialize. Before that, this block is skipped and the matrix
            // stays untouched.
            camera?.apply {
                save()
                rotateY(degrees)
                getMatrix(matrix)
                restore()
            }

            // Shifting to the origin before the camera matrix and back after it makes the rotation
            // pivot on the view's centre rather than its left edge.
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
        }
    }

    companion object {
        private val DEFAULT_FLIP_DURATION = 500
        private val DEFAULT_AUTO_FLIP_BACK_TIME = 1000
    }
}
