/*
 * Turns the card with a view Animation rather than a property animator. FlipAnimation sets up a
 * Camera rotation about the Y axis on every frame and centres it on the view. The caller's
 * AnimationListener is the only way to learn when the card stands edge-on.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * A card in the card-choice grid. flipCard turns it about its vertical middle until it stands
 * edge-on, so the caller can put the chosen card in its place when the turn ends.
 */
public class CardFlipView extends FrameLayout {

    /**
     * Milliseconds for the whole quarter turn.
     */
    private static final long FLIP_DURATION = 300;

    public CardFlipView(Context context) {
        super(context);
    }

    public CardFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardFlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the turn; listener hears its start and end.
     */
    public void flipCard(Animation.AnimationListener listener) {
        FlipAnimation animation = new FlipAnimation();
        animation.setDuration(FLIP_DURATION);
        // The turn starts slowly and is fastest as the card reaches edge-on.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(listener);
        // As a view Animation it keeps no transform after it ends, so the card is drawn flat again
        // unless the listener swaps or hides it at the end.
        startAnimation(animation);
    }

    /**
     * Rotates 0 to 90 degrees about the Y axis through the view's centre, with perspective.
     */
    private static class FlipAnimation extends Animation {
        private final Camera camera = new Camera();
        private float centerX;
        private float centerY;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Taken from the view's own size, which is passed in when the animation starts.
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // The one Camera is reused on every frame; save and restore keep the rotations from
            // adding up.
            camera.save();
            // Example: halfway through the interpolated time the card stands at 45 degrees, and at
            // the end at 90.
            camera.rotateY(90f * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            // The translations move the pivot from the top-left corner to the centre, so the card
            // turns about its vertical middle.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
