/*
 * Filters touch events before ViewPager sees them. Both the intercept path and the touch path run
 * the same check. The check records the start x on ACTION_DOWN and flags later moves left of that
 * point while forward swiping is locked.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose forward swipe (to the next page) can be locked with setCanNext(false); swiping
 * back stays possible and setCurrentItem always works.
 */
public class NextViewPager extends ViewPager {

    private boolean canNext = true;
    /**
     * X of the last ACTION_DOWN seen by either touch path, which is why both paths call
     * isBlockedNext.
     */
    private float downX;

    public NextViewPager(Context context) {
        super(context);
    }

    public NextViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }

    /**
     * Remembers where a gesture starts and tells whether this event moves the finger left of that
     * point, which is a drag towards the next page.
     */
    private boolean isBlockedNext(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only the current position is compared with the start, so a move back to the
                // right of the start point is passed on again.
                return !canNext && ev.getX() < downX;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isBlockedNext(ev)) {
            // Not intercepting leaves the gesture with the page's children instead of starting a
            // page drag.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isBlockedNext(ev)) {
            // The move is swallowed, so the pager does not follow the finger forward.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
