/*
 * Speech callback for a wrong sentence answer when other wrong answers remain untried. Once the
 * sentence has been spoken, it re-enables clicks on the answer list and shrinks the item from 1.1
 * back to normal size. ResetSelectionListener then clears the item's wrong-answer styling.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class SentenceScaleBackSpeechListener implements SynthesizerListener {
    public final SentenceAnswerAnimatorListener animator;
    public final View itemView;

    public SentenceScaleBackSpeechListener(SentenceAnswerAnimatorListener animator, View itemView) {
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // Clicks reopen before the shrink starts, so a new answer can be tapped while this item is
        // still being restored.
        animator.recyclerView.setTag(true);
        ViewCompat.animate(itemView).setDuration(300).setListener(new ResetSelectionListener(this)).scaleX(1).scaleY(1).start();
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
