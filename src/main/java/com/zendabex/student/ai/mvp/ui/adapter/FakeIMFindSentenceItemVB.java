/*
 * Runs a sentence-choice question as a vertical list of sentence rows, using background drawables
 * and selected states as feedback. The holder builds a fresh inner adapter on each bind, and that
 * adapter's tap callback reaches handleItemClickEvent only while canItemClick is true. The tap
 * count is stored on the FakeIMMessage and survives a rebind, while the lock is stored on the
 * holder. A right tap colors the row, speaks its sentence through IflytekUtils and reports when
 * speech completes. Wrong taps play a wrong sound and restore the row, until the third wrong tap
 * colors every row and reports at once.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;

import java.util.List;

public class FakeIMFindSentenceItemVB extends ItemViewBinder<FakeIMMessage, FakeIMFindSentenceItemVB.ViewHolder> {

    private OnChooseDoneListener onChooseDoneListener;

    /**
     * Returns this for chaining. The listener is captured by setData at bind time, so set it
     * before items are bound.
     */
    public FakeIMFindSentenceItemVB setOnChooseDoneListener(OnChooseDoneListener onChooseDoneListener) {
        this.onChooseDoneListener = onChooseDoneListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_watching_time_choice_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FakeIMMessage item) {
        holder.setData(item, onChooseDoneListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listView;
        /**
         * Blocks taps while feedback plays; it stays false after the exercise ends, until the
         * holder is bound again.
         */
        private boolean canItemClick = true;

        public ViewHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.listView);
            // Added once in the constructor because RecyclerView keeps every decoration added to
            // it, so adding it on each bind would stack them. It gets a 12 dp size and a fully
            // transparent color.
            listView.addItemDecoration(new LinearDividerDecoration(1, ArmsUtils.dip2px(view.getContext(), 12), Color.parseColor("#00000000")));
        }

        /**
         * Resets only the tap lock. The count on item carries over, so a message rebound after two
         * wrong taps reveals the answer on its next wrong tap.
         */
        public void setData(FakeIMMessage item, OnChooseDoneListener onChooseDoneListener) {
            canItemClick = true;
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            FakeIMFindSentenceAnswerItemVB fakeIMFindSentenceAnswerItemVB = new FakeIMFindSentenceAnswerItemVB();
            fakeIMFindSentenceAnswerItemVB.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View itemView, int position) {
                    if (canItemClick) {
                        handleItemClickEvent(item, itemView, position, onChooseDoneListener);
                    }
                }
            });
            multiTypeAdapter.register(ChoiceAnswer.class, fakeIMFindSentenceAnswerItemVB);
            multiTypeAdapter.setItems(item.getAnswerList());
            listView.setAdapter(multiTypeAdapter);
        }

        /**
         * The icon, text and background are looked up on the tapped row's view, so each tap
         * changes only that row. Every tap selects the icon and text and raises the stored count
         * before branching.
         */
        private void handleItemClickEvent(FakeIMMessage item, View itemView, int position, OnChooseDoneListener onChooseDoneListener) {
            List<ChoiceAnswer> choiceAnswerList = item.getAnswerList();
            AppCompatImageView answerIcon = itemView.findViewById(R.id.answerIcon);
            AppCompatTextView sentenceText = itemView.findViewById(R.id.sentence_text);
            View bg = itemView.findViewById(R.id.choice_bg);
            answerIcon.setSelected(true);
            sentenceText.setSelected(true);
            item.setAnswerCount(item.getAnswerCount() + 1);
            // getRightAnswerIndex() is 1-based: a value of 2 matches the second row, position 1.
            if (position == item.getRightAnswerIndex() - 1) {
                bg.setBackgroundResource(R.drawable.shape_choice_sentence_right_bg);
                ViewCompat.animate(itemView)
                        .setDuration(300)
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .start();
                canItemClick = false;
                // Speaks the tapped row's sentence. onCompleted reports even when speechError is
                // set, and the lock is never lifted here, so the row keeps its right look and taps
                // stay blocked until rebind.
                IflytekUtils.speech(itemView.getContext(), choiceAnswerList.get(position).getSentence(), new SynthesizerListener() {
                    @Override
                    public void onSpeakBegin() {

                    }

                    @Override
                    public void onBufferProgress(int i, int i1, int i2, String s) {

                    }

                    @Override
                    public void onSpeakPaused() {

                    }

                    @Override
                    public void onSpeakResumed() {

                    }

                    @Override
                    public void onSpeakProgress(int i, int i1, int i2) {

                    }

                    @Override
                    public void onCompleted(SpeechError speechError) {
                        if (onChooseDoneListener != null) {
                            onChooseDoneListener.onChoose(item.getAnswerCount());
                        }
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {

                    }
                });
            } else {
                // The wrong path sets the wrong background and locks taps before scaling the row
                // up; what follows is decided in onAnimationEnd.
                bg.setBackgroundResource(R.drawable.shape_choice_sentence_wrong_bg);
                canItemClick = false;
                ViewCompat.animate(itemView)
                        .setDuration(300)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // after the third wrong try the right answer is revealed
                                if (item.getAnswerCount() < 3) {
                                    AudioPlayerUtils.getInstance().play(view.getContext(), "as_wr", new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Taps are re-enabled as soon as the sound ends, while
                                            // the row is still shrinking and still shows the wrong
                                            // background.
                                            canItemClick = true;
                                            ViewCompat.animate(view)
                                                    .setDuration(300)
                                                    .setListener(new ViewPropertyAnimatorListener() {
                                                        @Override
                                                        public void onAnimationStart(View view) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(View view) {
                                                            // Undoes the three changes made at the tap, so the
                                                            // row looks untouched before the next try.
                                                            answerIcon.setSelected(false);
                                                            sentenceText.setSelected(false);
                                                            bg.setBackgroundResource(R.drawable.shape_choice_sentence_default_bg);
                                                        }

                                                        @Override
                                                        public void onAnimationCancel(View view) {

                                                        }
                                                    })
                                                    .scaleX(1f)
                                                    .scaleY(1f)
                                                    .start();
                                        }
                                    });
                                } else {
                                    // This extra increment makes three wrong taps report 4: the
                                    // taps set the count to 1, 2 and 3, and this line raises it to
                                    // 4.
                                    item.setAnswerCount(item.getAnswerCount() + 1);
                                    canItemClick = false;
                                    // Walks the list's children by index, which matches adapter
                                    // positions only while every answer row is laid out. The
                                    // tapped row is skipped and keeps its wrong background. The
                                    // other rows get selected text and a right or wrong
                                    // background, while their icons stay unselected.
                                    for (int i = 0; i < choiceAnswerList.size(); i++) {
                                        if (i != position) {
                                            View childView = listView.getChildAt(i);
                                            View childBg = childView.findViewById(R.id.choice_bg);
                                            View childTextView = listView.getChildAt(i).findViewById(R.id.sentence_text);
                                            childTextView.setSelected(true);
                                            if (i == item.getRightAnswerIndex() - 1) {
                                                childBg.setBackgroundResource(R.drawable.shape_choice_sentence_right_bg);
                                            } else {
                                                childBg.setBackgroundResource(R.drawable.shape_choice_sentence_wrong_bg);
                                            }
                                        }
                                    }
                                    if (onChooseDoneListener != null) {
                                        onChooseDoneListener.onChoose(item.getAnswerCount());
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .start();
            }

        }
    }

    /**
     * Receives the stored count at the moment of reporting: 1 for a right first tap, 2 for wrong
     * then right, and 4 after three wrong taps.
     */
    public interface OnChooseDoneListener {
        void onChoose(int answerCount);
    }
}
