/*
 * After the last wrong picture answer has been spoken, this reveals the result on every other
 * answer row and reports the question's answer count. PictureAnswerAnimatorListener creates it as
 * the speech callback once every wrong answer has been tried, and it reads that animator's
 * adapter, list, position and message. Only onCompleted does any work; the other callbacks are
 * empty.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTimeActivity$AnswerCountHandler;

public class AnswerRevealSpeechListener implements SynthesizerListener {
    public final PictureAnswerAnimatorListener animator;

    public AnswerRevealSpeechListener(PictureAnswerAnimatorListener animator) {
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
        // Each answer row is looked up by its adapter position; rows not currently laid out are skipped.
        for (int i = 0; i < animator.answerAdapter.getData().size(); i++) {
            if (i != animator.position) {
                View itemView = animator.recyclerView.getLayoutManager().findViewByPosition(i);
                if (itemView == null) {
                    continue;
                }
                // The tapped row is skipped because handlePictureChoice already showed its mark;
                // every other laid-out row gets its mark made visible.
                View checkBox2 = itemView.findViewById(2131231042);
                checkBox2.setVisibility(View.VISIBLE);
                // The right answer index is 1-based: with index 3, only the mark at position 2 is
                // selected and every other row's mark is deselected.
                if (i == animator.message.getRightAnswerIndex() - 1) {
                    checkBox2.setSelected(true);
                } else {
                    checkBox2.setSelected(false);
                }
            }
        }

        // The count is reported once the reveal has been drawn; the cast means the listener must
        // be an AnswerCountHandler.
        FakeIMItemAdapter.AnswerCountListener listener = animator.adapter.listener;
        if (listener != null) {
            ((LessonOnClassWatchingTimeActivity$AnswerCountHandler) listener).onAnswerCount(animator.message.getAnswerCount());
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
