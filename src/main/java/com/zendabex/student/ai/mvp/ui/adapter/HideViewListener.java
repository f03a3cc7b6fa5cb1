/*
 * Finishes a picture wrong-answer retry: once the tapped item has scaled back to normal size, its
 * check mark is removed from the layout with GONE, so the item is ready for another try.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

public class HideViewListener implements ViewPropertyAnimatorListener {
    public final ScaleBackSpeechListener speechListener;

    public HideViewListener(ScaleBackSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        speechListener.animator.checkView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
