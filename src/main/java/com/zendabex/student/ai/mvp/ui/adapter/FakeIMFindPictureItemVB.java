/*
 * Runs a picture-choice question as a grid of image answers, with tap feedback, speech and a
 * three-try limit. The holder builds a fresh inner adapter on each bind, and that adapter's tap
 * callback goes to handleItemClickEvent only while canItemClick is true. The tap count is stored
 * on the FakeIMMessage and survives a rebind, while the tap lock is stored on the holder. A right
 * tap speaks the answer's word through IflytekUtils and reports when speech completes. Wrong taps
 * play a wrong sound and undo the cell's highlight, until the third wrong tap reveals every cell
 * and reports at once.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;

import java.util.List;

public class FakeIMFindPictureItemVB extends ItemViewBinder<FakeIMMessage, FakeIMFindPictureItemVB.ViewHolder> {

    private OnChooseDoneListener onChooseDoneListener;

    /**
     * Returns this for chaining. The listener is passed into setData and captured there, so set it
     * before binding; holders that are already bound keep the old value.
     */
    public FakeIMFindPictureItemVB setOnChooseDoneListener(OnChooseDoneListener onChooseDoneListener) {
        this.onChooseDoneListener = onChooseDoneListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_watching_time_choice_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FakeIMMessage item) {
        holder.setData(item, onChooseDoneListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView gridView;
        /**
         * Blocks taps while feedback plays; it lives on the holder and is reset on rebind.
         */
        private boolean canItemClick = true;

        public ViewHolder(View view) {
            super(view);
            gridView = view.findViewById(R.id.gridView);
            // Added once in the constructor because RecyclerView keeps every decoration added to
            // it, so adding it in setData would stack spacing on each rebind.
            gridView.addItemDecoration(new GridSpaceItemDecoration(ArmsUtils.dip2px(view.getContext(), 6), 2));
        }

        /**
         * Resets only the tap lock. item.getAnswerCount() carries over, so a message rebound after
         * two wrong taps reaches the reveal on its next wrong tap.
         */
        public void setData(FakeIMMessage item, OnChooseDoneListener onChooseDoneListener) {
            canItemClick = true;
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            FakeIMFindPictureAnswerItemVB fakeIMFindPictureAnswerItemVB = new FakeIMFindPictureAnswerItemVB();
            fakeIMFindPictureAnswerItemVB.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View itemView, int position) {
                    if (canItemClick) {
                        handleItemClickEvent(item, itemView, position, onChooseDoneListener);
                    }
                }
            });
            multiTypeAdapter.register(ChoiceAnswer.class, fakeIMFindPictureAnswerItemVB);
            multiTypeAdapter.setItems(item.getAnswerList());
            gridView.setAdapter(multiTypeAdapter);
        }

        /**
         * Every tap raises the stored count and shows the tapped cell's mask before branching, so
         * both paths start with a visible mask. Taps are locked throughout the feedback in both
         * paths.
         */
        private void handleItemClickEvent(FakeIMMessage item, View itemView, int position, OnChooseDoneListener onChooseDoneListener) {
            List<ChoiceAnswer> choiceAnswerList = item.getAnswerList();
            View maskView = itemView.findViewById(R.id.mask);
            maskView.setVisibility(View.VISIBLE);
            item.setAnswerCount(item.getAnswerCount() + 1);
            // getRightAnswerIndex() is 1-based: a value of 1 matches the first cell, position 0.
            if (position == item.getRightAnswerIndex() - 1) {
                maskView.setSelected(true);
                ViewCompat.animate(itemView)
                        .setDuration(300)
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .start();
                canItemClick = false;
                // onCompleted reports whether or not speechError is set, so the listener hears the
                // count even if speaking fails. Taps stay locked afterwards until the holder is
                // bound again.
                IflytekUtils.speech(itemView.getContext(), choiceAnswerList.get(position).getWord(), new SynthesizerListener() {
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
                canItemClick = false;
                // The wrong path locks taps and scales the cell up first; what follows is decided
                // only when that 300 ms animation ends.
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
                                            // Taps are unlocked as soon as the wrong sound ends,
                                            // which is before the 300 ms shrink back to full size
                                            // finishes and before the mask is hidden.
                                            canItemClick = true;
                                            ViewCompat.animate(view)
                                                    .setDuration(300)
                                                    .setListener(new ViewPropertyAnimatorListener() {
                                                        @Override
                                                        public void onAnimationStart(View view) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(View view) {
                                                            maskView.setVisibility(View.GONE);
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
                                    // This extra increment means three wrong taps report 4: the
                                    // three taps set the count to 1, 2 and 3, this line makes it
                                    // 4, and the listener receives that value.
                                    item.setAnswerCount(item.getAnswerCount() + 1);
                                    canItemClick = false;
                                    // Walks the grid's children by index, which matches adapter
                                    // positions only while every answer cell is laid out. The
                                    // tapped cell is skipped and keeps its visible mask. Every
                                    // other cell gets a visible mask, selected only on the right
                                    // answer.
                                    for (int i = 0; i < choiceAnswerList.size(); i++) {
                                        if (i != position) {
                                            View childView = gridView.getChildAt(i);
                                            View mask = childView.findViewById(R.id.mask);
                                            mask.setVisibility(View.VISIBLE);
                                            if (i == item.getRightAnswerIndex() - 1) {
                                                mask.setSelected(true);
                                            } else {
                                                mask.setSelected(false);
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
     * Receives item.getAnswerCount() at the moment of reporting: 1 for a right first tap, 3 for a
     * right third tap, and 4 after three wrong taps.
     */
    public interface OnChooseDoneListener {
        void onChoose(int answerCount);
    }
}
