// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

/**
 * A receiver with a view shown over the video. Covers are stacked by level: a higher level lies
 * above a lower one.
 */
public abstract class BaseCover extends BaseReceiver {

    private View mCoverView;

    public BaseCover(Context context) {
        super(context);
    }

    protected abstract View onCreateCoverView(Context context);

    /** The stacking level; see {@link #levelMedium(int)}. */
    public int getCoverLevel() {
        return levelMedium(0);
    }

    /** A level in the middle band; priority 0..31, higher lies above. */
    protected final int levelMedium(int priority) {
        return 32 + Math.max(0, Math.min(31, priority));
    }

    /** The cover's view, made by onCreateCoverView on first use. */
    public final View getView() {
        if (mCoverView == null) {
            mCoverView = onCreateCoverView(getContext());
            mCoverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onCoverAttachedToWindow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onCoverDetachedToWindow();
                }
            });
        }
        return mCoverView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    public void onCoverAttachedToWindow() {
    }

    public void onCoverDetachedToWindow() {
    }
}
