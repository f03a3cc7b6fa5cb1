/*
 * A LinearLayoutManager whose vertical and horizontal scrolling can each be switched off at run
 * time through two setters.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Both flags start true. False blocks scrolling on that axis, while true defers to
     * LinearLayoutManager, which still allows only the axis of its orientation; for example, a
     * vertical manager reports no horizontal scroll even with this flag true.
     */
    private boolean mCanVerticalScroll = true;
    private boolean mCanHorizontalScroll = true;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        if (!mCanVerticalScroll)
            return false;
        return super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        if (!mCanHorizontalScroll)
            return false;
        return super.canScrollHorizontally();
    }

    public void setCanVerticalScroll(boolean canVerticalScroll) {
        mCanVerticalScroll = canVerticalScroll;
    }

    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        mCanHorizontalScroll = canHorizontalScroll;
    }
}
