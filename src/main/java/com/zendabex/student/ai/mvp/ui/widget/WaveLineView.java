/*
 * Draws three sine strokes whose height follows a volume level and which slide sideways while an
 * animation runs. setVolume only stores a clamped target. On each frame, startAnim's listener
 * moves phase forward by the real elapsed time, eases shownVolume towards the target and
 * invalidates; onDraw then builds every line from phase and shownVolume. stopAnim, which also runs
 * on detach, drops the animator and flattens the drawn height but keeps phase, so a restart
 * carries on from the same position.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Recording indicator: a few sine lines across the view that run sideways while animating, with a
 * height that follows the last volume given (0 draws a flat line).
 */
public class WaveLineView extends View {

    /**
     * Parallel arrays indexed by line: colour, phase offset in radians and share of the amplitude.
     * All three must keep the same length, since onDraw loops up to LINE_COLORS.length.
     */
    private static final int[] LINE_COLORS = {0xFF2DC9FF, 0x992DC9FF, 0x552DC9FF};
    private static final float[] LINE_PHASE = {0f, 0.8f, 1.6f};
    private static final float[] LINE_SCALE = {1f, 0.7f, 0.45f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;

    /**
     * Sideways speed in degrees of phase per second.
     */
    private float moveSpeed = 290f;
    /**
     * Target amplitude from setVolume, 0..100, and the one drawn, which eases towards it.
     */
    private float volume;
    private float shownVolume;
    /**
     * phase is the sideways shift in radians and only grows while animating; lastFrameTime is the
     * uptime of the previous frame, with 0 meaning there has been no frame yet.
     */
    private float phase;
    private long lastFrameTime;

    public WaveLineView(Context context) {
        super(context);
        init();
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 2dp wide; onDraw subtracts this width from the amplitude so the peaks stay
        // inside the view.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Wave height, 0 (flat) to 100 (full view height); values outside are clamped.
     */
    public void setVolume(int volume) {
        // Only the target changes here. The drawn height moves towards it in the animator's
        // frames, so without a running animation this redraw still shows the old height.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    /**
     * Sideways speed in degrees of phase per second, e.g. 180 for half a wave per second.
     */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void startAnim() {
        // Calling this again while it runs does nothing. The animator's 0..1 value is never read;
        // it only serves as an endless frame tick.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Reset so the first frame adds no phase, rather than a jump covering all the time since
        // the last run.
        lastFrameTime = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long time = SystemClock.uptimeMillis();
                long elapsed = lastFrameTime == 0 ? 0 : time - lastFrameTime;
                lastFrameTime = time;
                // Example: 290 degrees per second is about 5.06 radians per second, so a 16 ms
                // frame adds about 0.081 radians.
                phase += (float) Math.toRadians(moveSpeed) * elapsed / 1000f;
                // Eases the drawn height towards the last volume so steps look smooth.
                shownVolume += (volume - shownVolume) * 0.2f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            // Listeners are removed before the cancel so the dropped animator makes no further
            // updates.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        shownVolume = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator when the view leaves the window so it does not keep ticking.
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerY = getPaddingTop() + height / 2f;
        // The drawn volume (0..100) is a share of half the height, leaving room for the stroke.
        float maxAmplitude = (height / 2f - paint.getStrokeWidth()) * shownVolume / 100f;
        // Samples about 120 points across the width, but never closer together than 2 px; for
        // example, a width of 600 gives a step of 5.
        float step = Math.max(2f, width / 120f);
        for (int line = LINE_COLORS.length - 1; line >= 0; line--) {
            paint.setColor(LINE_COLORS[line]);
            path.reset();
            for (float x = 0; x <= width; x += step) {
                float t = x / width;
                // The sine is damped towards both ends so the line meets the edges flat.
                float envelope = (float) Math.sin(Math.PI * t);
                // t * 4π puts two full waves across the width; subtracting phase makes the crests
                // move towards larger x as phase grows.
                float y = (float) (Math.sin(t * 4 * Math.PI - phase + LINE_PHASE[line])
                        * maxAmplitude * LINE_SCALE[line] * envelope);
                if (x == 0) {
                    path.moveTo(getPaddingLeft() + x, centerY + y);
                } else {
                    path.lineTo(getPaddingLeft() + x, centerY + y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
