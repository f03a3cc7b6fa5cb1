/*
 * Finishes a sentence wrong-answer retry: after the tapped item has scaled back, it deselects the
 * item, replaces the wrong-answer background with a third background resource and hides the mark
 * with INVISIBLE, so the row keeps its size.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

public class ResetSelectionListener implements ViewPropertyAnimatorListener {
    public final SentenceScaleBackSpeechListener speechListener;

    public ResetSelectionListener(SentenceScaleBackSpeechListener speechListener) {
        this.speechListener = speechListener;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        speechListener.animator.selectedView.setSelected(false);
        speechListener.animator.backgroundView.setBackgroundResource(2131165409);
        speechListener.animator.markView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
