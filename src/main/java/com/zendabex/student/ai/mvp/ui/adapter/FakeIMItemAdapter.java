/*
 * Binds the rows of a lesson message list: two kinds of plain rows with an avatar and text, and
 * two kinds of multiple-choice questions shown as nested answer lists of pictures or sentences.
 * Each time a question row is bound, it gets a fresh answer adapter, an empty set of wrong answers
 * and a Boolean tag on the nested RecyclerView that gates clicks. A tap goes to
 * handlePictureChoice or handleSentenceChoice. Both count the try on the message. A right answer
 * ends the question at once, while a wrong one starts the chain of animator and speech listeners
 * in the sibling classes. The listener set through setListener2 receives the message's answer
 * count when a question ends.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTimeActivity$AnswerCountHandler;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;

import shared.basic.util.AppUtils;
import shared.framework.base.di.component.AppComponent;
import shared.framework.base.http.imageloader.ImageLoader;
import shared.framework.base.http.imageloader.impl.ImageConfig;
import shared.ui.recycler.widget.view.list.item.decoration.GridSpaceItemDecoration;
import shared.ui.recycler.widget.view.list.item.decoration.LineDividerItemDecoration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each FakeIMMessage's item type picks one of the four layouts registered in the constructor, and
 * convert fills in the chosen layout.
 */
public class FakeIMItemAdapter extends BaseMultiItemQuickAdapter<FakeIMMessage, BaseViewHolder> {

    /**
     * Receives the answer count when a question ends. The reveal speech listeners read it
     * directly, so it may be null and every caller checks it first.
     */
    public AnswerCountListener listener;

    /**
     * View types are MessageType ordinals, so convert can switch on the holder's view type number.
     */
    public FakeIMItemAdapter(List<FakeIMMessage> data) {
        super(data);
        addItemType(MessageType.teacher.ordinal(), 2131427481);
        addItemType(MessageType.student.ordinal(), 2131427480);
        addItemType(MessageType.findPicture.ordinal(), 2131427478);
        addItemType(MessageType.findSentence.ordinal(), 2131427479);
    }


    @Override
    public void convert(@NonNull final BaseViewHolder holder, final FakeIMMessage message) {
        // values()[type].ordinal() gives back the view type itself, so the case labels are those
        // ordinals.
        switch (MessageType.values()[holder.getItemViewType()].ordinal()) {
            case 0: {
                // The avatar is loaded through the app-wide image loader, with a placeholder
                // resource shown until the URL has loaded.
                ImageLoader imageLoader = ((AppComponent) AppUtils.obtainAppComponent(holder.itemView.getContext())).imageLoader();
                Context context = holder.itemView.getContext();
                ImageConfig.Builder builder = ImageConfig.builder();
                builder.url = message.getAvatar();
                builder.placeholder = 2131492864;
                builder.imageView = (ImageView) holder.getView(2131230777);
                imageLoader.loadImage(context, builder.build());
                holder.setText(R.id.text, message.getMessage());
                // The hint view is shown or hidden per message and registered as a child click, so
                // the adapter's child click listener handles its taps.
                holder.setVisible(2131230809, message.isShowHint());
                holder.addOnClickListener(2131230809);
            }
            break;

            case 1: {
                ImageLoader imageLoader = ((AppComponent) AppUtils.obtainAppComponent(holder.itemView.getContext())).imageLoader();
                Context context = holder.itemView.getContext();
                ImageConfig.Builder builder = ImageConfig.builder();
                builder.url = message.getAvatar();
                builder.placeholder = 2131492864;
                builder.imageView = (ImageView) holder.getView(2131230777);
                imageLoader.loadImage(context, builder.build());
                holder.setText(R.id.text, message.getMessage());
                LinearStarView starView = holder.getView(2131231210);
                // A star value of -1 means no rating; INVISIBLE rather than GONE keeps the star
                // view's space, so the row keeps its size.
                if (message.getStar() != -1) {
                    starView.setVisibility(View.VISIBLE);
                    starView.setStar(message.getStar());
                } else {
                    starView.setVisibility(View.INVISIBLE);
                }
            }
            break;

            case 2: {
                RecyclerView recyclerView = holder.getView(2131230960);
                // the tag tells whether the answer list still accepts clicks
                recyclerView.setTag(true);
                // Rebinding a question row builds a new set, adapter and tag, so the on-screen
                // state of a redrawn question starts fresh, while the answer count stored on the
                // message keeps growing.
                final Set<String> answerSet = new HashSet<>();
                final PictureChoiceAnswerAdapter answerAdapter = new PictureChoiceAnswerAdapter(2131427464, message.getAnswerList());
                answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                        // A null or false tag means an answer is still being animated or spoken,
                        // or the question has ended, so the tap is ignored.
                        if (recyclerView.getTag() != null && (Boolean) recyclerView.getTag()) {
                            handlePictureChoice(answerSet, recyclerView, message, answerAdapter, view, position);
                        }
                    }
                });
                recyclerView.setAdapter(answerAdapter);
                // The decoration is added only on the first bind of this view, so spacing stays
                // the same when rows are recycled.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpaceItemDecoration(AppUtils.dpToPx(holder.itemView.getContext(), 6.0F), 2));
                }
            }
            break;

            case 3: {
                final RecyclerView recyclerView = holder.getView(2131231025);
                // the tag tells whether the answer list still accepts clicks
                recyclerView.setTag(true);
                final Set<String> answerSet = new HashSet<>();
                final SentenceChoiceAnswerAdapter answerAdapter = new SentenceChoiceAnswerAdapter(2131427465, message.getAnswerList());
                answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                        if (recyclerView.getTag() != null && (Boolean) recyclerView.getTag()) {
                            handleSentenceChoice(answerSet, recyclerView, message, answerAdapter, view, position);
                        }
                    }
                });
                recyclerView.setAdapter(answerAdapter);
                // This uses the same once-only guard as the picture list; the divider colour is
                // fully transparent, so it adds only 12 dp of spacing.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(
                            new LineDividerItemDecoration(LinearLayoutManager.VERTICAL, AppUtils.dpToPx(holder.itemView.getContext(), 12.0F), Color.parseColor("#00000000")));
                }
            }
            break;
        }
    }

    /**
     * Handles a tap on a sentence answer. It marks the answer as chosen and counts the try, then
     * either ends the question if the answer is right or starts the wrong-answer chain through
     * SentenceAnswerAnimatorListener.
     */
    public final void handleSentenceChoice(Set<String> answerSet, final RecyclerView recyclerView, FakeIMMessage message, SentenceChoiceAnswerAdapter answerAdapter, View view, int position) {
        final View selectBox = view.findViewById(2131231179);
        final View backgroundView = view.findViewById(2131230858);
        final View checkBox = view.findViewById(2131230856);
        selectBox.setSelected(true);
        checkBox.setVisibility(View.VISIBLE);

        // The count rises on every accepted tap, right or wrong, including a repeat tap on an
        // answer already found wrong.
        message.setAnswerCount(message.getAnswerCount() + 1);

        // The right answer index is 1-based: index 2 matches position 1.
        if (position == message.getRightAnswerIndex() - 1) {
            // Clicks stay blocked for good, since nothing in the right-answer path sets the tag
            // back to true.
            recyclerView.setTag(false);
            backgroundView.setBackgroundResource(2131165410);
            checkBox.setSelected(true);
            ViewCompat.animate(view).setDuration(300).scaleX(1.1f).scaleY(1.1f).start();
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getSentence(), new SynthesizerListener() {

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
                    // The count is reported only after the right sentence has finished speaking,
                    // not when it is tapped.
                    if (listener != null) {
                        int count = message.getAnswerCount();
                        ((LessonOnClassWatchingTimeActivity$AnswerCountHandler) listener).onAnswerCount(count);
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                }
            });
        } else {
            // The list is blocked until the wrong sentence has been spoken;
            // SentenceScaleBackSpeechListener then reopens it, unless this was the last wrong
            // answer.
            recyclerView.setTag(false);
            backgroundView.setBackgroundResource(2131165411);
            checkBox.setSelected(false);
            // The set holds sentence text, so a repeated tap, or answers with equal text, count
            // only once toward the all-wrong-answers check.
            answerSet.add(answerAdapter.getData().get(position).getSentence());
            // The listener runs when the 300 ms grow ends and chooses between scaling back for
            // another try and revealing all the answers.
            ViewCompat.animate(view).setDuration(300)
                    .setListener(new SentenceAnswerAnimatorListener(this, answerSet, answerAdapter, recyclerView, position, selectBox, backgroundView, checkBox, message)).scaleX(1.1f).scaleY(1.1f).start();
        }
    }

    /**
     * This is the picture counterpart of handleSentenceChoice: only the check mark shows the
     * result, and the spoken text is the answer's word.
     */
    public final void handlePictureChoice(final Set<String> answerSet, final RecyclerView recyclerView, final FakeIMMessage message, final PictureChoiceAnswerAdapter answerAdapter, final View view, final int position) {
        View checkBox = view.findViewById(2131231042);
        checkBox.setVisibility(View.VISIBLE);

        message.setAnswerCount(message.getAnswerCount() + 1);

        // For example, with four pictures and a right index of 4, only position 3 takes this
        // branch.
        if (position == message.getRightAnswerIndex() - 1) {
            checkBox.setSelected(true);
            ViewCompat.animate(view).setDuration(300).scaleX(1.1f).scaleY(1.1f).start();
            recyclerView.setTag(false);
            AppUtils.speak(recyclerView.getContext(), answerAdapter.getData().get(position).getWord(), new SynthesizerListener() {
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
                    if (listener != null) {
                        int count = message.getAnswerCount();
                        ((LessonOnClassWatchingTimeActivity$AnswerCountHandler) listener).onAnswerCount(count);
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                }
            });
        } else {
            recyclerView.setTag(false);
            // The set is keyed by image URL, so pictures that share a URL count as one wrong
            // answer.
            answerSet.add(answerAdapter.getData().get(position).getImgUrl());
            // After the grow, PictureAnswerAnimatorListener speaks the word and then either scales
            // the item back or, once every other answer is wrong, reveals them all.
            ViewCompat.animate(view).setDuration(300).setListener(new PictureAnswerAnimatorListener(this, answerSet, answerAdapter, recyclerView, position, checkBox, message)).scaleX(1.1f).scaleY(1.1f).start();
        }
    }

    /**
     * This must be given an AnswerCountHandler, since every place that notifies the listener casts
     * it to that class.
     */
    public void setListener2(AnswerCountListener listener) {
        this.listener = listener;
    }

    /**
     * The interface has no methods and serves only as the field's type; callers cast it to
     * AnswerCountHandler to report counts.
     */
    public interface AnswerCountListener {}
}
