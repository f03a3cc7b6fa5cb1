// Stand-in for CircleSeekBar (io.feeeei.circleseekbar, not served by Maven Central): only what this
// app calls, written from its call sites.
package io.feeeei.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress: the unreached colour all round, the reached colour as an arc that starts
 * at the top and runs clockwise over curProcess / maxProcess of the circle, and a round pointer at
 * the arc's end when the pointer radius is above zero. It only displays progress (the app disables
 * it); touches are not turned into progress.
 */
public class CircleSeekBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float pointerRadius;
    private int maxProcess = 100;
    private int curProcess;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr only go to View. The library's own XML attributes for colours,
     * widths, pointer and progress are not read here, so only the setters change these defaults.
     */
    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        reachedPaint.setColor(Color.GREEN);
        reachedPaint.setStrokeWidth(5 * density);
        unreachedPaint.setStyle(Paint.Style.STROKE);
        unreachedPaint.setColor(Color.GRAY);
        unreachedPaint.setStrokeWidth(5 * density);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.GREEN);
        pointerRadius = 7 * density;
    }

    public void setReachedColor(int color) {
        reachedPaint.setColor(color);
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    public void setReachedWidth(float width) {
        reachedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnreachedWidth(float width) {
        unreachedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPointerRadius(float radius) {
        pointerRadius = Math.max(0f, radius);
        invalidate();
    }

    public void setMaxProcess(int max) {
        maxProcess = Math.max(1, max);
        curProcess = Math.min(curProcess, maxProcess);
        invalidate();
    }

    public void setCurProcess(int process) {
        curProcess = Math.max(0, Math.min(process, maxProcess));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float inset = Math.max(pointerRadius,
                Math.max(reachedPaint.getStrokeWidth(), unreachedPaint.getStrokeWidth()) / 2f);
        float radius = Math.min(width, height) / 2f - inset;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, unreachedPaint);
        float sweep = 360f * curProcess / maxProcess;
        if (sweep > 0) {
            canvas.drawArc(arcBounds, -90f, sweep, false, reachedPaint);
        }
        if (pointerRadius > 0) {
            double angle = Math.toRadians(sweep - 90f);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)),
                    cy + (float) (radius * Math.sin(angle)), pointerRadius, pointerPaint);
        }
    }
}
