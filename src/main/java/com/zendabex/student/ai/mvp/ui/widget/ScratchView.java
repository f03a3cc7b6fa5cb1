/*
 * Draws only a view-sized copy of the mask image, held in maskBitmap. Touch moves past the touch
 * slop draw round CLEAR-mode strokes onto that copy, making those pixels transparent so whatever
 * lies behind the view shows. The copy is rebuilt from maskImage on every size change or new
 * image, which covers everything again. The end of each stroke is tested against the watched hint
 * view, and a gesture that never passes the slop ends in performClick.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Scratch card laid over a picture: a mask image covers the view and the finger wipes it away
 * where it moves, uncovering what lies beneath. A hint view can be watched so the caller learns
 * when the scratching first reaches it. A tap that does not scratch is a normal click.
 */
public class ScratchView extends View {

    /**
     * Kept as the source for each rebuild; it is never drawn directly or recycled here.
     */
    private Bitmap maskImage;
    /**
     * The mask as drawn at the view's size; scratching clears its pixels.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path erasePath = new Path();

    private View hintView;
    private OnAcrossHintViewListener onAcrossHintViewListener;
    /**
     * Set once the hint view has been reached; setMaskImage and enableAcrossMonitor reset it, so
     * the listener can fire again.
     */
    private boolean acrossed;

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has left the touch slop; from then on the gesture scratches
     * and will not click.
     */
    private boolean scratched;
    private final int touchSlop;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 36 dp wide, and round caps and joins give the wiped trail round ends and
        // corners.
        erasePaint.setStrokeWidth(36 * getResources().getDisplayMetrics().density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The image covering the view, stretched to its size. Setting it again covers everything
     * anew.
     */
    public void setMaskImage(Bitmap maskImage) {
        this.maskImage = maskImage;
        acrossed = false;
        // Before layout the size is 0 and no copy is made; onSizeChanged builds it later.
        createMask(getWidth(), getHeight());
        invalidate();
    }

    /**
     * listener hears once, the first time the scratching passes over hintView.
     */
    public void enableAcrossMonitor(View hintView, OnAcrossHintViewListener listener) {
        this.hintView = hintView;
        this.onAcrossHintViewListener = listener;
        acrossed = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMask(w, h);
    }

    private void createMask(int width, int height) {
        if (maskBitmap != null) {
            // The old copy belongs to this view, so it is recycled before a new one replaces it;
            // maskImage itself is left alone.
            maskBitmap.recycle();
            maskBitmap = null;
            maskCanvas = null;
        }
        // Without an image or with no size there is no mask, and onDraw draws nothing.
        if (maskImage == null || width <= 0 || height <= 0) {
            return;
        }
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(maskImage, new Rect(0, 0, maskImage.getWidth(), maskImage.getHeight()),
                new Rect(0, 0, width, height), bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                scratched = false;
                // Claiming ACTION_DOWN is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point; e.g. with a slop of 24 px, a 10 px wobble is still
                // a tap.
                if (!scratched && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                scratched = true;
                // Erasing a line from the previous point, not a dot, keeps fast moves from leaving
                // gaps.
                erase(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!scratched) {
                    performClick();
                }
                return true;
            // ACTION_CANCEL and any other action are consumed without scratching or clicking.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void erase(float fromX, float fromY, float toX, float toY) {
        if (maskCanvas != null) {
            erasePath.reset();
            erasePath.moveTo(fromX, fromY);
            erasePath.lineTo(toX, toY);
            maskCanvas.drawPath(erasePath, erasePaint);
            invalidate();
        }
        // Runs even without a mask, so the hint can be reached while nothing is drawn.
        checkAcross(toX, toY);
    }

    /**
     * Tells the listener when the point, in this view's coordinates, lies over the hint view.
     */
    private void checkAcross(float x, float y) {
        if (acrossed || hintView == null || onAcrossHintViewListener == null
                || hintView.getWidth() == 0 || hintView.getHeight() == 0) {
            return;
        }
        int[] selfLocation = new int[2];
        int[] hintLocation = new int[2];
        getLocationInWindow(selfLocation);
        hintView.getLocationInWindow(hintLocation);
        // Both positions are in window coordinates, so their difference places the hint in this
        // view's coordinates; e.g. this view at (100, 200) and the hint at (150, 260) give left
        // 50, top 60.
        float left = hintLocation[0] - selfLocation[0];
        float top = hintLocation[1] - selfLocation[1];
        // Only the end point of each stroke segment is tested, with the hint's edges counting as
        // inside.
        if (x >= left && x <= left + hintView.getWidth() && y >= top && y <= top + hintView.getHeight()) {
            acrossed = true;
            onAcrossHintViewListener.onAcrossHintView(hintView);
        }
    }

    public interface OnAcrossHintViewListener {
        void onAcrossHintView(View v);
    }
}
