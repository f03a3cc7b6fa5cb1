/*
 * The sentence counterpart of PictureAnswerAnimatorListener, run when a wrong sentence answer has
 * finished growing. If untried wrong answers remain, it speaks the sentence and passes control to
 * SentenceScaleBackSpeechListener, which reopens the list. Otherwise it speaks the sentence and
 * passes control to SentenceRevealSpeechListener. The three views it keeps (selection box,
 * background and mark) are the ones ResetSelectionListener restores.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;

import shared.basic.util.AppUtils;

import java.util.Set;

public class SentenceAnswerAnimatorListener implements ViewPropertyAnimatorListener {
    public final Set answerSet;
    public final SentenceChoiceAnswerAdapter answerAdapter;
    public final RecyclerView recyclerView;
    public final int position;
    public final View selectedView;
    public final View backgroundView;
    public final View markView;
    public final FakeIMMessage message;
    public final FakeIMItemAdapter adapter;

    public SentenceAnswerAnimatorListener(FakeIMItemAdapter adapter, Set answerSet, SentenceChoiceAnswerAdapter answerAdapter, RecyclerView recyclerView, int position, View selectedView, View backgroundView, View markView, FakeIMMessage message) {
        this.adapter = adapter;
        this.answerSet = answerSet;
        this.answerAdapter = answerAdapter;
        this.recyclerView = recyclerView;
        this.position = position;
        this.selectedView = selectedView;
        this.backgroundView = backgroundView;
        this.markView = markView;
        this.message = message;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // All wrong answers have been tried once the set holds one fewer entry than the answer
        // list; for example, with 3 sentences the reveal starts at 2 distinct wrong sentences.
        if (answerSet.size() != answerAdapter.getData().size() - 1) {
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getSentence(), new SentenceScaleBackSpeechListener(SentenceAnswerAnimatorListener.this, view));
        } else {
            // The extra increment counts the one answer left, so the count sent on reveal equals
            // the number of taps plus one.
            message.setAnswerCount(message.getAnswerCount() + 1);
            recyclerView.setTag(false);
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getSentence(), new SentenceRevealSpeechListener(SentenceAnswerAnimatorListener.this));
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
