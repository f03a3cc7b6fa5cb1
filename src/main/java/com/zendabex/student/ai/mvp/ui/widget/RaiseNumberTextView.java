/*
 * Runs a number from a start value to an end value on one ValueAnimator at a time, held in the
 * animator field. start replaces any running count. pause and resume act only on the current
 * animator, and clearAnimator drops it. When a count ends, the field is cleared and the end
 * listener is called. The duration is read only when a count starts.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Coin counter that counts its number up (or down) from one value to another, showing each whole
 * number on the way. The count can be paused and resumed with the screen.
 */
public class RaiseNumberTextView extends AppCompatTextView {

    private long duration = 1000;
    private ValueAnimator animator;
    private AnimEndListener animEndListener;

    public RaiseNumberTextView(Context context) {
        super(context);
    }

    public RaiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the next count in milliseconds.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Called once when a count has reached its end value; not called for a cleared count.
     */
    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    /**
     * Counts from fromNumber to toNumber over the set duration, e.g. 10 to 15 shows 10, 11, ... 15.
     * A count still running is dropped without calling the end listener.
     */
    public void start(int fromNumber, int toNumber) {
        clearAnimator();
        // The start value shows at once, before the first animation frame.
        setText(String.valueOf(fromNumber));
        animator = ValueAnimator.ofInt(fromNumber, toNumber);
        animator.setDuration(duration);
        // Linear, so each number stays about equally long; 0 to 100 in 1000 ms is roughly 10 ms
        // per step.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, so every text shown is a whole number.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        final int endNumber = toNumber;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag
                // keeps a cancelled count from showing the end value or calling the listener.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setText(String.valueOf(endNumber));
                // Clearing the field makes pause and resume do nothing until the next start.
                animator = null;
                if (animEndListener != null) {
                    animEndListener.onAnimFinish();
                }
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /**
     * Stops any count where it is; the end listener is not called.
     */
    public void clearAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel, so the cancel fires no end callback and the
            // text stays at the last number shown.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public interface AnimEndListener {
        void onAnimFinish();
    }
}
