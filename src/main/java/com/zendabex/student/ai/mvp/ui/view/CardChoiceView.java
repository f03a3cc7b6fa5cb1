/*
 * Shows a grid of face-down cards built from a list of texts and lets one card be picked. When
 * that card is tapped it flips, and a larger result card then grows from the tapped card's screen
 * position into its own place, with pulsing stars around it. setCards fills and shuffles the
 * shared cardFlipBeans list that the adapter reads, and picks a column count. The first tap stores
 * studentChoice, fills the result card and reports the pick through onCardClick. The flip's end
 * starts showChosenView, and about one second after the grow animation ends, onCardChooseEnd is
 * called.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;
import com.zendabex.student.ai.mvp.ui.adapter.CardFlipVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.widget.CardFlipView;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CardChoiceView extends FrameLayout {

    /**
     * Its text is set in setCards to a formatted subtitle that includes the number of cards.
     */
    @BindView(R.id.choose_card_title)
    AppCompatTextView chooseCardTitle;
    @BindView(R.id.card_list)
    RecyclerView cardList;
    /**
     * Holds the card grid; it is set to GONE once the result card has finished growing.
     */
    @BindView(R.id.choose_card_view)
    LinearLayout chooseCardView;
    @BindView(R.id.result_title)
    AppCompatTextView resultTitle;
    @BindView(R.id.result_card_img)
    AppCompatImageView resultCardImg;
    @BindView(R.id.result_card_text)
    AppCompatTextView resultCardText;
    /**
     * The card that is scaled and moved in showChosenView; it stays hidden until its starting
     * transform is set.
     */
    @BindView(R.id.result_card)
    RelativeLayout resultCard;
    @BindView(R.id.star_left_1)
    AppCompatImageView starLeft1;
    @BindView(R.id.star_left_2)
    AppCompatImageView starLeft2;
    @BindView(R.id.star_right_1)
    AppCompatImageView starRight1;
    @BindView(R.id.star_right_2)
    AppCompatImageView starRight2;
    @BindView(R.id.star_right_3)
    AppCompatImageView starRight3;
    /**
     * Made visible only when the tapped card's flip animation ends.
     */
    @BindView(R.id.choose_card_result_view)
    RelativeLayout chooseCardResultView;
    /**
     * Released in onDetachedFromWindow, after which every bound view field is null.
     */
    private Unbinder unbinder;

    private MultiTypeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so setCards changes it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<CardFlipBean> cardFlipBeans = new ArrayList<>();
    private OnChooseCardEndListener onChooseCardEndListener;
    /**
     * Null until the first tap and never reset in this class, so each instance accepts only one
     * pick.
     */
    private CardFlipBean studentChoice;

    public CardChoiceView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // and ButterKnife then assigns the annotated fields from that hierarchy.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_card_choice_view,this,true));
        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardFlipVB cardFlipVB = new CardFlipVB();
        adapter.register(CardFlipBean.class,cardFlipVB);
        cardFlipVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Ignores taps after the first, including taps made while the first flip is still
                // running.
                if (studentChoice != null) return;
                // The adapter shows cardFlipBeans in its shuffled order, so the position indexes
                // the bean that was actually tapped.
                studentChoice = cardFlipBeans.get(position);
                resultCardText.setText(studentChoice.getCardText());
                // If the image fails to load, the result card shows avatar_default instead.
                Glide.with(getContext()).load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default).into(resultCardImg);
                // The listener hears about the pick before the flip begins, not after the
                // animations.
                if (CardChoiceView.this.onChooseCardEndListener != null){
                    CardChoiceView.this.onChooseCardEndListener.onCardClick(studentChoice);
                }
                ((CardFlipView) view).flipCard(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the flipped card so that only the result card, which starts at
                        // this card's position, is seen there.
                        view.setVisibility(INVISIBLE);
                        chooseCardResultView.setVisibility(VISIBLE);
                        // Passes the tapped view so that its on-screen position and size can be
                        // read.
                        showChosenView(view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        cardList.setAdapter(adapter);
    }

    /**
     * Performs the same setup as the one-argument constructor, for views inflated from XML with
     * attributes.
     */
    public CardChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_card_choice_view,this,true));
        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardFlipVB cardFlipVB = new CardFlipVB();
        adapter.register(CardFlipBean.class,cardFlipVB);
        cardFlipVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (studentChoice != null) return;
                studentChoice = cardFlipBeans.get(position);
                resultCardText.setText(studentChoice.getCardText());
                Glide.with(getContext()).load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default).into(resultCardImg);
                if (CardChoiceView.this.onChooseCardEndListener != null){
                    CardChoiceView.this.onChooseCardEndListener.onCardClick(studentChoice);
                }
                ((CardFlipView) view).flipCard(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(INVISIBLE);
                        chooseCardResultView.setVisibility(VISIBLE);
                        showChosenView(view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        cardList.setAdapter(adapter);
    }

    /**
     * Performs the same setup again, with a default style attribute as well.
     */
    public CardChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_card_choice_view,this,true));
        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardFlipVB cardFlipVB = new CardFlipVB();
        adapter.register(CardFlipBean.class,cardFlipVB);
        cardFlipVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (studentChoice != null) return;
                studentChoice = cardFlipBeans.get(position);
                resultCardText.setText(studentChoice.getCardText());
                Glide.with(getContext()).load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default).into(resultCardImg);
                if (CardChoiceView.this.onChooseCardEndListener != null){
                    CardChoiceView.this.onChooseCardEndListener.onCardClick(studentChoice);
                }
                ((CardFlipView) view).flipCard(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(INVISIBLE);
                        chooseCardResultView.setVisibility(VISIBLE);
                        showChosenView(view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        cardList.setAdapter(adapter);
    }

    /**
     * A null card list leaves the current cards and layout unchanged, and a null image map leaves
     * every card without an image.
     */
    public void setCards(List<String> cards, Map<String,String> cardImgMap){
        if (cards != null){
            cardFlipBeans.clear();
            for (int i = 0; i < cards.size(); i++) {
                CardFlipBean cardFlipBean = new CardFlipBean();
                String text = cards.get(i);
                cardFlipBean.setCardText(text);
                if (cardImgMap != null){
                    // Images are looked up by the card's text, so two cards with the same text get
                    // the same image.
                    cardFlipBean.setCardImg(cardImgMap.get(text));
                }
                cardFlipBeans.add(cardFlipBean);
            }
            // Shuffling after the beans are built means the grid order does not follow the order
            // of the input list.
            Collections.shuffle(cardFlipBeans);
            chooseCardTitle.setText(getContext().getString(R.string.lesson_onclass_acting_time_card_subtitle, cards.size()));
            int spanCount = 1;
            int size = cards.size();
            // The column count is capped at 3. For example, 5 cards give 3 columns (rows of 3 and
            // 2), 2 cards give 2, and 1 or 0 cards give 1.
            if (size >= 3){
                spanCount = 3;
            }else if (size >= 2){
                spanCount = 2;
            }else {
                spanCount = 1;
            }

            // Spacing of dp_6 between cells is applied using the same span count as the grid.
            cardList.addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_6),spanCount));
            cardList.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnChooseCardListener(OnChooseCardEndListener onChooseCardEndListener){
        this.onChooseCardEndListener = onChooseCardEndListener;
    }

    /**
     * onCardClick fires on the picking tap; onCardChooseEnd fires about one second after the
     * result card finishes growing.
     */
    public interface OnChooseCardEndListener {
        void onCardClick(CardFlipBean cardFlipBean);
        void onCardChooseEnd();
    }

    // Grows the result card from the tapped card's position and size to its own layout bounds.
    private void showChosenView(View view){
        // The tapped card's screen position and size are recorded now, while it is still laid out
        // in the grid.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        final int startX = loc[0];
        final int startY = loc[1];
        final int w = view.getWidth();
        final int h = view.getHeight();
        // The result card's container has only just been made visible, so its screen position is
        // read in a pre-draw callback after the next layout pass; the listener removes itself
        // first so the setup runs only once.
        resultCard.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                resultCard.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] loc2 = new int[2];
                resultCard.getLocationOnScreen(loc2);
                // With the pivot at the top-left corner, scaling keeps that corner fixed, so the
                // translation lines it up exactly with the tapped card's corner.
                resultCard.setPivotX(0);
                resultCard.setPivotY(0);
                // For example, a tapped card at (100, 400) and a result card at (300, 200) give a
                // starting translation of (-200, 200).
                int x = startX - loc2[0];
                int y = startY - loc2[1];
                resultCard.setTranslationX(x);
                resultCard.setTranslationY(y);

                // The scale is computed from these fixed dimensions, not from the measured size,
                // so it matches only when the result card is laid out at dp_182 by dp_274.
                int resultCardWidth = getResources().getDimensionPixelSize(R.dimen.dp_182);
                int resultCardHeight = getResources().getDimensionPixelSize(R.dimen.dp_274);

                // For example, a tapped card 91 px wide against a 182 px result card starts at
                // scaleX 0.5; width and height are scaled separately, so the aspect ratio can
                // change during the animation.
                float toX = (float)w / resultCardWidth;
                float toY = (float)h / resultCardHeight;
                resultCard.setScaleX(toX);
                resultCard.setScaleY(toY);
                // The card is shown only after its starting transform is set, so it never flashes
                // at its final place.
                resultCard.setVisibility(VISIBLE);
                // Animates from the tapped card's bounds back to the card's own transform over 500
                // ms.
                resultCard.animate().setDuration(500)
                        .scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // If the view was detached during the animation, unbind has set
                                // the fields to null, so the rest is skipped.
                                if (chooseCardView == null) return;
                                chooseCardView.setVisibility(GONE);
                                resultTitle.setVisibility(VISIBLE);
                                showStars();
                                // The delay lets the result and stars show for one second before
                                // the end is reported.
                                chooseCardView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onChooseCardEndListener != null)
                                        {
                                            onChooseCardEndListener.onCardChooseEnd();
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                // Returning true lets this frame draw with the starting transform applied.
                return true;
            }
        });
    }

    /**
     * Each star gets a different duration, so the stars pulse out of step with each other.
     */
    private void showStars(){
        starLeft1.setVisibility(VISIBLE);
        starLeft2.setVisibility(VISIBLE);
        starRight1.setVisibility(VISIBLE);
        starRight2.setVisibility(VISIBLE);
        starRight3.setVisibility(VISIBLE);
        doScaleAnimate(starLeft1,230);
        doScaleAnimate(starLeft2,250);
        doScaleAnimate(starRight1,280);
        doScaleAnimate(starRight2,360);
        doScaleAnimate(starRight3,320);
    }

    /**
     * Shrinks the view to 80% about its centre and back, repeating forever; for example, a
     * duration of 230 ms spends 230 ms on each direction.
     */
    private void doScaleAnimate(View view,int duration){
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The unbinder is set to null after use because calling unbind a second time throws
        // IllegalStateException.
        if (unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
