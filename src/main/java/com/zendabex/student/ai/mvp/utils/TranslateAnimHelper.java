/*
 * Builds a fly-to-target animation from two rectangles: the scale factors come from the ratio of
 * their sizes, and the move comes from the gap between their centres. The view-based overload
 * measures both views in window coordinates, so they may sit in different parents, but it has to
 * run after layout, when their sizes are known. The returned AnimationSet is not started, and its
 * parts share the set's interpolator.
 */
package com.zendabex.student.ai.mvp.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations that move a view onto another place on screen and scale it to that place's size,
 * e.g. a role card flying to its enlarged slot or the big stars shrinking onto the small ones. The
 * caller sets the duration and listener and starts it on the moving view.
 */
public class TranslateAnimHelper {

    private TranslateAnimHelper() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * From the place of fromView to the place of toView, both taken from their positions in the
     * window now.
     *
     * @param fillAfter whether the view stays at the end place when the animation ends
     */
    public static Animation translateScaleAnim(boolean fillAfter, View fromView, View toView) {
        return translateScaleAnim(fillAfter, getRectInWindow(fromView), getRectInWindow(toView));
    }

    /**
     * From the rect "from" to the rect "to", both in the same coordinates (e.g. window). The view
     * is scaled about its own centre, then its centre is moved onto the centre of "to".
     *
     * @param fillAfter whether the view stays at the end place when the animation ends
     */
    public static Animation translateScaleAnim(boolean fillAfter, Rect from, Rect to) {
        // A zero-sized source would divide by zero, so that axis keeps scale 1. Example: from
        // (0,0)-(100,100) to (200,0)-(250,50) gives scaleX = scaleY = 50 / 100 = 0.5.
        float scaleX = from.width() == 0 ? 1f : (float) to.width() / from.width();
        float scaleY = from.height() == 0 ? 1f : (float) to.height() / from.height();
        AnimationSet set = new AnimationSet(true);
        // Scale comes first in the set, so the translation below moves the already scaled view.
        set.addAnimation(new ScaleAnimation(1f, scaleX, 1f, scaleY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // Same example: centres (50,50) and (225,25) give a move of 175 px right and 25 px up, in
        // absolute pixels from the view's own laid-out position.
        set.addAnimation(new TranslateAnimation(0f, to.exactCenterX() - from.exactCenterX(),
                0f, to.exactCenterY() - from.exactCenterY()));
        set.setFillAfter(fillAfter);
        return set;
    }

    /**
     * Combines the window position with the current size; before layout the size is 0 and the rect
     * is empty.
     */
    private static Rect getRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
