/*
 * Draws the adapter's items as a vertical list around a middle band framed by two lines and
 * scrolls them with the finger. All drawing follows scrollOffset: onDraw places item i at i *
 * itemHeight minus the offset, so the item at offset zero sits in the middle. Touch moves the
 * offset directly. On release, fling or smoothScrollTo starts the OverScroller, and computeScroll
 * follows it frame by frame. When it finishes, settle rounds the offset to a whole item, updates
 * currentItem and notifies the listeners. setViewAdapter and setCurrentItem stop any running
 * scroll and set the state at once.
 */
package com.zendabex.student.ai.mvp.ui.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.zendabex.student.ai.mvp.ui.widget.wheelview.adapter.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the items of its adapter roll up and down under the finger (with fling)
 * and always come to rest with one item in the middle band, which is the current item. The
 * listeners hear when a scroll by the user settles on a different item; setCurrentItem moves the
 * wheel without telling them.
 */
public class WheelView extends View {

    /**
     * The number of rows the measured height asks for; it also sets how far from the middle the
     * fade reaches.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ListWheelAdapter<?> adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * 40dp per row, fixed at construction; every conversion between offset and index multiplies or
     * divides by it.
     */
    private final int itemHeight;
    /**
     * Scroll position in pixels: currentItem * itemHeight when at rest.
     */
    private int scrollOffset;
    private int currentItem;
    private float lastY;
    private float downY;
    /**
     * dragging turns true only after the finger moves past the touch slop; until then, a release
     * counts as a tap.
     */
    private boolean dragging;
    /**
     * True while the scroller runs a fling or snap that still has to settle.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = Math.round(40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity, so it follows the user's font scale, while the row
        // height stays in dp.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(Math.max(1f, density));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * New items for the wheel; it goes back to the first one.
     */
    public void setViewAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stops any fling or snap so computeScroll does not carry an old offset into the new
        // items.
        scroller.forceFinished(true);
        scrolling = false;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ListWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Puts item index in the middle at once; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        // With no adapter the count is 0, so every index is ignored.
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        scroller.forceFinished(true);
        scrolling = false;
        currentItem = index;
        scrollOffset = index * itemHeight;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding. The width asks only for the minimum, since text is
        // ellipsized to whatever width is given. With density 2, the rows are 80 px and the height
        // is 400 px plus padding.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfItem = itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - halfItem, getWidth() - getPaddingRight(), centerY - halfItem, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + halfItem, getWidth() - getPaddingRight(), centerY + halfItem, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the middle of the text, between ascent and descent, sits on
        // itemCenter; ascent is negative, so the shift is usually positive.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Only rows whose centre can fall in the view are drawn, plus one extra on each side.
        // Example with 80 px rows, centerY 200 and scrollOffset 400: first = floor(200/80) - 1 = 1
        // and last = ceil(600/80) + 1 = 9, before the clamp to count - 1.
        int first = Math.max(0, (int) Math.floor((scrollOffset - centerY) / itemHeight) - 1);
        int last = Math.min(count - 1, (int) Math.ceil((scrollOffset + centerY) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            // Distance is measured in units of three rows (VISIBLE_ITEMS / 2 + 0.5), so items
            // three or more rows away get closeness 0.
            float distance = Math.abs(itemCenter - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            // Items fade and grey out towards the top and bottom edges.
            float closeness = Math.max(0f, 1f - distance);
            // The grey level runs from 0x33 in the middle to 0x99 at closeness 0, and alpha runs
            // from 255 down to about 76.
            int grey = (int) (0x33 + (0x99 - 0x33) * (1f - closeness));
            // setColor also sets alpha to opaque, so setAlpha must come after it.
            textPaint.setColor(0xFF000000 | (grey << 16) | (grey << 8) | grey);
            textPaint.setAlpha((int) (255 * (0.3f + 0.7f * closeness)));
            CharSequence text = adapter.getItemText(i);
            // A null text leaves that row blank.
            if (text == null) {
                continue;
            }
            // Text wider than the content area is cut with an ellipsis at the end.
            String shown = TextUtils.ellipsize(text, new TextPaint(textPaint), maxWidth,
                    TextUtils.TruncateAt.END).toString();
            canvas.drawText(shown, centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning false on the first event means a disabled or empty wheel does not receive
            // the rest of the gesture.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running scroll where it is, and scrolling is cleared so
                // computeScroll does not settle in the middle of a drag.
                scroller.forceFinished(true);
                scrolling = false;
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps parents such as scroll views from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (y growing) gives a negative dy, which lowers the
                    // offset and shows earlier items.
                    scrollBy((int) (lastY - y));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // Negated because the offset grows when the content moves up, which is when
                    // the finger's velocity is negative.
                    fling((int) -velocity);
                } else if (!dragging) {
                    // A tap above or below the middle moves that item into the middle.
                    float centerY = getHeight() / 2f;
                    // Example with 80 px rows: a tap 170 px below the middle gives round(170/80) =
                    // 2, so the item two rows down is scrolled to the middle. A tap within half a
                    // row of the middle gives 0 and only re-snaps.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    smoothScrollTo(clampItem(Math.round((float) scrollOffset / itemHeight) + steps));
                } else {
                    // A slow drag ends by snapping to the nearest item.
                    smoothScrollTo(clampItem(Math.round((float) scrollOffset / itemHeight)));
                }
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                // A cancelled gesture also snaps to the nearest item, so the wheel never stays
                // between rows.
                smoothScrollTo(clampItem(Math.round((float) scrollOffset / itemHeight)));
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int clampItem(int index) {
        return Math.max(0, Math.min(getItemsCount() - 1, index));
    }

    private int maxOffset() {
        // 0 for zero or one item; the highest offset puts the last item in the middle.
        return Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    private void scrollBy(int dy) {
        // Half an item of give past either end.
        scrollOffset = Math.max(-itemHeight / 2, Math.min(maxOffset() + itemHeight / 2, scrollOffset + dy));
        invalidate();
    }

    private void fling(int velocityY) {
        // The fling is bounded to 0..maxOffset, so its end point is always on the list.
        scroller.fling(0, scrollOffset, 0, velocityY, 0, 0, 0, maxOffset());
        // The fling only measures how far the wheel would run; the wheel then runs to the nearest
        // item there, so it always rests on one.
        int target = clampItem(Math.round((float) scroller.getFinalY() / itemHeight)) * itemHeight;
        // The duration is kept between 200 and 1200 ms.
        int duration = Math.max(200, Math.min(1200, scroller.getDuration()));
        // The measuring fling is stopped before startScroll replaces it with a run to the item.
        scroller.forceFinished(true);
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, duration);
        scrolling = true;
        postInvalidateOnAnimation();
    }

    private void smoothScrollTo(int index) {
        scroller.forceFinished(true);
        scrolling = false;
        int target = index * itemHeight;
        int distance = target - scrollOffset;
        if (distance == 0) {
            // Already on a row: settle runs at once with no animation, and it still reports a
            // change, for example when a drag stops exactly on another row.
            settle();
            return;
        }
        // The duration grows by 1 ms per pixel from 100 ms, capped at 400 ms; for example, 120 px
        // takes 220 ms.
        scroller.startScroll(0, scrollOffset, 0, distance, Math.min(400, 100 + Math.abs(distance)));
        scrolling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // The framework calls this for every draw; the flag keeps it from touching the offset when
        // this view has no scroll pending.
        if (!scrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // Once the scroller has finished, computeScrollOffset returns false and the offset
            // keeps its last value for settle to round.
            scrollOffset = scroller.getCurrY();
        }
        if (scroller.isFinished()) {
            scrolling = false;
            settle();
        } else {
            invalidate();
            postInvalidateOnAnimation();
        }
    }

    /**
     * Snaps onto the item in the middle and tells the listeners when it is a new one.
     */
    private void settle() {
        // Rounds to the nearest row and clamps, which also pulls an overscrolled offset back to
        // the first or last item without animation; for example, -40 with 80 px rows rounds to row
        // 0.
        int index = clampItem(Math.round((float) scrollOffset / itemHeight));
        scrollOffset = index * itemHeight;
        invalidate();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy so a listener may add or remove listeners during the call.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }
}
