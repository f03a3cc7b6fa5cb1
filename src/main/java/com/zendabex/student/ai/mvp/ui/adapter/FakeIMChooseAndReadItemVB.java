/*
 * Shows a single-choice question as a vertical list of answer rows and checks each tap against the
 * message's right answer, giving audio feedback. The outer binder passes each FakeIMMessage's
 * answers, right answer and the shared completion listener to the holder. The holder builds a
 * fresh inner adapter and FakeIMChooseAndReadAnswerItemVB on every bind. A right tap, or the third
 * wrong tap (which marks the right row instead), plays the right answer's audio when it has a URL
 * and then reports the tap count through OnChooseDoneListener. Earlier wrong taps play a wrong
 * sound and then pass -1 to setChoiceResult.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestionAnswer;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;

import java.util.List;

public class FakeIMChooseAndReadItemVB extends ItemViewBinder<FakeIMMessage, FakeIMChooseAndReadItemVB.ViewHolder> {
    private OnChooseDoneListener onChooseDoneListener;

    /**
     * Returns this so the call can be chained after construction. The listener is read at bind
     * time and captured by that bind's tap handler, so it must be set before items are bound. A
     * later change only reaches holders bound after it.
     */
    public FakeIMChooseAndReadItemVB setOnChooseDoneListener(OnChooseDoneListener onChooseDoneListener) {
        this.onChooseDoneListener = onChooseDoneListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_picture_time_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FakeIMMessage item) {
        holder.setData(item.getAnswerList(), item.getRightAnswer(), onChooseDoneListener);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView listView;
        private FakeIMChooseAndReadAnswerItemVB fakeIMChooseAndReadAnswerItemVB;
        /**
         * Counts taps on this holder for the current bind; it is reset on every bind, so a
         * recycled holder starts the next message from zero.
         */
        private int answerCount;

        public ViewHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.listView);
            // The decoration is added once per holder because RecyclerView keeps every decoration
            // added to it, and adding it in setData would stack one more on each rebind. It gets a
            // 12 dp size and a fully transparent color.
            listView.addItemDecoration(new LinearDividerDecoration(1, ArmsUtils.dip2px(view.getContext(), 12), Color.parseColor("#00000000")));
        }

        /**
         * Each bind creates a new adapter and answer binder, so the tap handler closes over this
         * message's rightAnswer and listener, and nothing carries over from a recycled message.
         * When rightAnswer is null, taps do nothing and are not counted.
         */
        public void setData(List<ChoiceAnswer> answerList, ExerciseQuestionAnswer rightAnswer, OnChooseDoneListener onChooseDoneListener) {
            answerCount = 0;
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            fakeIMChooseAndReadAnswerItemVB = new FakeIMChooseAndReadAnswerItemVB();
            multiTypeAdapter.register(ChoiceAnswer.class, fakeIMChooseAndReadAnswerItemVB);
            fakeIMChooseAndReadAnswerItemVB.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View itemView, int position) {
                    if (rightAnswer != null) {
                        answerCount++;
                        // getIndex() is 1-based and position is 0-based, so an index of 2 matches
                        // a tap on the second row, position 1.
                        boolean isRight = rightAnswer.getIndex() == position + 1;
                        fakeIMChooseAndReadAnswerItemVB.setChoiceResult(position, isRight);
                        if (isRight) {
                            if (!TextUtils.isEmpty(rightAnswer.getUrl())) {
                                AudioPlayerUtils.getInstance().play(itemView.getContext(), rightAnswer.getUrl(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (onChooseDoneListener != null) {
                                            onChooseDoneListener.onChoose(answerCount);
                                        }
                                    }
                                });
                            } else {
                                if (onChooseDoneListener != null) {
                                    onChooseDoneListener.onChoose(answerCount);
                                }
                            }
                        } else {
                            // The wrong branch decides what to show next only after the "as_wr"
                            // clip finishes, so the result set just above stays on screen while
                            // the clip plays.
                            AudioPlayerUtils.getInstance().play(itemView.getContext(), "as_wr", new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // after the third wrong try the right answer is shown
                                    if (answerCount < 3) {
                                        fakeIMChooseAndReadAnswerItemVB.setChoiceResult(-1, false);
                                    } else {
                                        // Turns the 1-based index back into a row position; for
                                        // example, index 3 marks position 2 as right. After wrong,
                                        // wrong, wrong, answerCount is 3, so this branch runs and
                                        // the listener later receives 3.
                                        fakeIMChooseAndReadAnswerItemVB.setChoiceResult(rightAnswer.getIndex() - 1, true);
                                        if (!TextUtils.isEmpty(rightAnswer.getUrl())) {
                                            AudioPlayerUtils.getInstance().play(itemView.getContext(), rightAnswer.getUrl(), new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    if (onChooseDoneListener != null) {
                                                        onChooseDoneListener.onChoose(answerCount);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (onChooseDoneListener != null) {
                                                onChooseDoneListener.onChoose(answerCount);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
            multiTypeAdapter.setItems(answerList);
            listView.setAdapter(multiTypeAdapter);
        }
    }

    /**
     * answerCount is the number of taps the holder counted in this bind, including the final right
     * one. Wrong then right reports 2, and three wrong taps report 3.
     */
    public interface OnChooseDoneListener {
        void onChoose(int answerCount);
    }
}
