/*
 * Drives a circular countdown from one ValueAnimator running from 1 to 0 over the time limit. Each
 * frame stores the fraction left in remainFraction, which onDraw turns into a pie sector. The same
 * frame turns the fraction into whole seconds left, which report passes on only when the value
 * differs from lastReportedTime. init and stop cancel the animator, and stop leaves the sector
 * where it is. Detaching from the window cancels it as well.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round countdown behind the record button: a full disc whose lighter sector shrinks clockwise as
 * the time limit runs out, reporting the whole seconds left as they change.
 */
public class ReciteTimer extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private ValueAnimator animator;
    private OnTimeChangeListener onTimeChangeListener;
    /**
     * Share of the time still left, 1 when full.
     */
    private float remainFraction = 1f;
    /**
     * Last whole-second value sent, or -1 when no countdown has run; report skips any value equal
     * to it.
     */
    private int lastReportedTime = -1;

    public ReciteTimer(Context context) {
        super(context);
        initPaint();
    }

    public ReciteTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ReciteTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        setColor(0x332DC9FF, 0x4D2DC9FF);
    }

    /**
     * backgroundColor fills the whole disc, progressColor the sector for the time left.
     */
    public void setColor(int backgroundColor, int progressColor) {
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    /**
     * Stops any countdown and shows the disc full again.
     */
    public void init() {
        cancelAnimator();
        remainFraction = 1f;
        lastReportedTime = -1;
        invalidate();
    }

    /**
     * Counts down timeLimit seconds. Every time the whole seconds left change the listener hears
     * the new value, ending with 0. A limit of 0 or less has nothing to count and leaves the disc
     * full.
     */
    public void beginTimer(final int timeLimit) {
        init();
        if (timeLimit <= 0) {
            return;
        }
        // Set to the full limit first, so the opening frames are not reported and the listener
        // first hears timeLimit - 1.
        lastReportedTime = timeLimit;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // 1000L makes the product a long, so a large limit in seconds cannot overflow int
        // milliseconds.
        animator.setDuration(timeLimit * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                remainFraction = (float) animation.getAnimatedValue();
                // Rounded up, so the display reads 10 until a full 10 seconds are gone.
                int remainTime = (int) Math.ceil(remainFraction * timeLimit - 0.0001f);
                report(remainTime);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    remainFraction = 0f;
                    // If the last frame already reported 0, report drops the repeat, so the
                    // listener hears 0 once.
                    report(0);
                    invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops the countdown where it is; the listener hears nothing more.
     */
    public void stop() {
        cancelAnimator();
    }

    private void report(int remainTime) {
        if (remainTime == lastReportedTime) {
            return;
        }
        lastReportedTime = remainTime;
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTimeChange(remainTime);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            // Update listeners are removed first, so no further frame changes the sector. cancel
            // then runs with the end listener still attached, which sets its cancelled flag. Only
            // after that are the other listeners removed.
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so no more frames or reports follow once the view has left the
        // window.
        cancelAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The disc is a square of the smaller side, centred in the space inside the padding.
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, backgroundPaint);
        // The sector starts at 12 o'clock; the spent part opens clockwise from there.
        float sweep = 360f * remainFraction;
        // Angles run clockwise from 3 o'clock, so 270 is 12 o'clock; e.g. with 0.75 left the sweep
        // is 270 and starts at 360, which is 3 o'clock, so the part from 12 to 3 is unfilled.
        canvas.drawArc(bounds, 270f + (360f - sweep), sweep, true, progressPaint);
    }

    public interface OnTimeChangeListener {
        void onTimeChange(int remindTime);
    }
}
