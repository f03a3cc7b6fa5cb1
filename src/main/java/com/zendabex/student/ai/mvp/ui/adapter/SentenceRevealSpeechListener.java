/*
 * After the last wrong sentence has been spoken, this shows the result on every other answer row
 * and reports the final count to the adapter's listener. Unlike the picture reveal, it reaches
 * rows by their child index in the RecyclerView, not by adapter position through the layout
 * manager.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTimeActivity$AnswerCountHandler;

public class SentenceRevealSpeechListener implements SynthesizerListener {
    public final SentenceAnswerAnimatorListener animator;

    public SentenceRevealSpeechListener(SentenceAnswerAnimatorListener animator) {
        this.animator = animator;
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
        // The tapped row is skipped because handleSentenceChoice already styled it as wrong.
        for (int i = 0; i < animator.answerAdapter.getData().size(); i++) {
            if (i != animator.position) {
                View backgroundView2 = animator.recyclerView.getChildAt(i).findViewById(2131230858);
                View selectedView2 = animator.recyclerView.getChildAt(i).findViewById(2131231179);
                View markView2 = animator.recyclerView.getChildAt(i).findViewById(2131230856);
                // Every other row is drawn as chosen with its mark shown; right and wrong rows
                // differ only in background and mark selection.
                selectedView2.setSelected(true);
                markView2.setVisibility(View.VISIBLE);
                // With a 1-based right index of 1, position 0 gets the right-answer background and
                // a selected mark, and the others get the wrong-answer background.
                if (i == animator.message.getRightAnswerIndex() - 1) {
                    backgroundView2.setBackgroundResource(2131165410);
                    markView2.setSelected(true);
                } else {
                    backgroundView2.setBackgroundResource(2131165411);
                    markView2.setSelected(false);
                }
            }
        }

        // The count is reported once the reveal has been drawn; the cast requires an
        // AnswerCountHandler.
        FakeIMItemAdapter.AnswerCountListener listener = animator.adapter.listener;
        if (listener != null) {
            ((LessonOnClassWatchingTimeActivity$AnswerCountHandler) listener).onAnswerCount(animator.message.getAnswerCount());
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
