// Stand-in for ExpandableLayout (net.cachapa.expandablelayout, not served by Maven Central): only
// what this app calls, written from its call sites.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A vertical container that shows its content fully (expanded) or not at all (collapsed, and then
 * GONE). Its height is the content's height times the expansion (0..1), which expand(true) and
 * collapse(true) animate; the content is cut off at the bottom while it grows or shrinks.
 * It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    private static final long DURATION_MS = 300;

    /**
     * Not saved with the instance state, so a recreated view starts collapsed; the library saves
     * and restores it.
     */
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs are ignored. The library reads el_expanded, el_duration, el_parallax and
     * android:orientation, so a layout set to start expanded or to be horizontal is collapsed and
     * vertical here.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyExpansion(0f);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || expansion == target) {
            applyExpansion(target);
            return;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(expansion, target);
        a.setDuration(DURATION_MS);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyExpansion((Float) animation.getAnimatedValue());
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == a) {
                    animator = null;
                }
                if (!cancelled) {
                    applyExpansion(target);
                }
            }
        });
        animator = a;
        setVisibility(View.VISIBLE);
        a.start();
    }

    private void applyExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f && animator == null ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured at its full height; only this layout's own height shrinks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int fullHeight = getMeasuredHeight();
        int height = Math.round(fullHeight * expansion);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            applyExpansion(expansion >= 0.5f ? 1f : 0f);
        }
        super.onDetachedFromWindow();
    }
}
