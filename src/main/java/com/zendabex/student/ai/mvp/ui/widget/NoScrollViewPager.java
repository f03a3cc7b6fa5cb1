/*
 * Gates both ViewPager touch paths on one flag: while it is false the pager neither intercepts nor
 * handles touches, so a swipe never starts a page drag.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not follow swipes unless setScroll(true) is called, so pages normally change
 * only through setCurrentItem. Touches still reach the pages themselves.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true lets the user swipe between pages, false locks swiping again.
     */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false, super is not called at all, so the pager's drag tracking never
        // starts.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while locked declines the gesture, leaving it to the parent.
        return scroll && super.onTouchEvent(ev);
    }
}
