/*
 * Speech callback for a wrong picture answer when other wrong answers remain untried. When the
 * word has been spoken, it reopens the answer list for clicks and scales the item back from 1.1 to
 * normal size. HideViewListener then hides the item's check mark.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class ScaleBackSpeechListener implements SynthesizerListener {
    public final PictureAnswerAnimatorListener animator;
    public final View itemView;

    public ScaleBackSpeechListener(PictureAnswerAnimatorListener animator, View itemView) {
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
        // The tag is reset before the shrink starts, so another answer can be tapped during the
        // 300 ms animation.
        animator.recyclerView.setTag(true);
        ViewCompat.animate(itemView).setDuration(300).setListener(new HideViewListener(this)).scaleX(1).scaleY(1).start();
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
