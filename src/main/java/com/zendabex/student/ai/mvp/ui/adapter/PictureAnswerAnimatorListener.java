/*
 * Runs when a wrong picture answer has finished growing and decides what happens next. While
 * untried wrong answers remain, it speaks the answer's word and hands off to
 * ScaleBackSpeechListener, which reopens the list. Otherwise it speaks the word and hands off to
 * AnswerRevealSpeechListener. Its fields carry the question's state to those listeners.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;

import shared.basic.util.AppUtils;

import java.util.Set;

public class PictureAnswerAnimatorListener implements ViewPropertyAnimatorListener {
    public final Set answerSet;
    public final PictureChoiceAnswerAdapter answerAdapter;
    public final RecyclerView recyclerView;
    public final int position;
    public final View checkView;
    public final FakeIMMessage message;
    public final FakeIMItemAdapter adapter;

    public PictureAnswerAnimatorListener(FakeIMItemAdapter adapter, Set answerSet, PictureChoiceAnswerAdapter answerAdapter, RecyclerView recyclerView, int position, View checkView, FakeIMMessage message) {
        this.adapter = adapter;
        this.answerSet = answerSet;
        this.answerAdapter = answerAdapter;
        this.recyclerView = recyclerView;
        this.position = position;
        this.checkView = checkView;
        this.message = message;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // With n answers there are n-1 wrong ones; for example, with 4 answers the reveal starts
        // once the set holds 3 distinct wrong answers.
        if (answerSet.size() != answerAdapter.getData().size() - 1) {
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getWord(), new ScaleBackSpeechListener(PictureAnswerAnimatorListener.this, view));
        } else {
            // This also counts the one remaining answer, so the reported count is one more than
            // the taps, and the list stays blocked for good.
            message.setAnswerCount(message.getAnswerCount() + 1);
            recyclerView.setTag(false);
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getWord(), new AnswerRevealSpeechListener(PictureAnswerAnimatorListener.this));
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
