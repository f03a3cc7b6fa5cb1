/*
 * Lets a student pick one card from a grid and animates the pick into a large result card.
 * setCards fills the bean list that backs the adapter and picks the grid's column count. A tap on
 * a tile is accepted only while no choice is held; it fills the result card, reports the choice
 * through onCardClick and calls showChosenView. That method waits for the next pre-draw, starts
 * the result card at the tapped tile's screen position and size, and grows it into place over 500
 * ms; then the grid is hidden, the title and pulsing stars appear, and onCardChooseEnd fires a
 * second later. reset() returns the view to the choosing state.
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

import androidx.annotation.Nullable;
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
import com.zendabex.student.ai.mvp.ui.adapter.CardItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardReChoiceView extends FrameLayout {
    @BindView(R.id.card_list)
    RecyclerView cardList;
    @BindView(R.id.choose_card_view)
    LinearLayout chooseCardView;
    @BindView(R.id.result_title)
    AppCompatTextView resultTitle;
    @BindView(R.id.result_card_img)
    AppCompatImageView resultCardImg;
    @BindView(R.id.result_card_text)
    AppCompatTextView resultCardText;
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
    @BindView(R.id.choose_card_result_view)
    RelativeLayout chooseCardResultView;

    /**
     * The adapter is built on this same list object, so setCards clears and refills it in place
     * and then notifies; replacing the list would leave the adapter showing the old one.
     */
    private List<CardFlipBean> cardFlipBeans = new ArrayList<>();
    MultiTypeAdapter adapter;
    private OnChooseCardEndListener onChooseCardEndListener;
    /**
     * Non-null from the first accepted tap until reset(); while set, every further tap on a tile
     * is ignored.
     */
    private CardFlipBean studentChoice;

    /**
     * Inflates the layout directly into this FrameLayout, binds the views and sets the adapter;
     * the grid gets no layout manager until setCards runs.
     */
    public CardReChoiceView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_re_choice_view, this, true);
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardItemVB cardItemVB = new CardItemVB();
        adapter.register(CardFlipBean.class, cardItemVB);
        cardItemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Locks the choice: only the first tap after construction or reset() is handled.
                if (studentChoice != null) {
                    return;
                }
                lastChoiceView = v;
                // The adapter position indexes straight into cardFlipBeans, since the adapter
                // renders that list in order.
                studentChoice = cardFlipBeans.get(position);

                //update view
                resultCardText.setText(studentChoice.getCardText());
                Glide.with(getContext())
                        .load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default)
                        .into(resultCardImg);

                // onCardClick fires at once, before any animation; onCardChooseEnd follows about
                // 1.5 s later (500 ms grow plus the 1000 ms delay).
                if (onChooseCardEndListener != null) {
                    onChooseCardEndListener.onCardClick(studentChoice);
                }

                // INVISIBLE keeps the tile in the layout, so showChosenView can still read its
                // screen position and size, and the result card appears to lift out of that slot.
                v.setVisibility(INVISIBLE);
                chooseCardResultView.setVisibility(VISIBLE);
                showChosenView(v);
            }
        });

        cardList.setAdapter(adapter);
    }

    /**
     * Same setup as the one-argument constructor, with XML attributes passed to the superclass.
     */
    public CardReChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_re_choice_view, this, true);
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardItemVB cardItemVB = new CardItemVB();
        adapter.register(CardFlipBean.class, cardItemVB);
        cardItemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (studentChoice != null) {
                    return;
                }
                lastChoiceView = v;
                studentChoice = cardFlipBeans.get(position);

                //update view
                resultCardText.setText(studentChoice.getCardText());
                Glide.with(getContext())
                        .load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default)
                        .into(resultCardImg);

                if (onChooseCardEndListener != null) {
                    onChooseCardEndListener.onCardClick(studentChoice);
                }

                v.setVisibility(INVISIBLE);
                chooseCardResultView.setVisibility(VISIBLE);
                showChosenView(v);
            }
        });

        cardList.setAdapter(adapter);
    }

    /**
     * Same setup again, also passing the default style attribute.
     */
    public CardReChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_re_choice_view, this, true);
        unbinder = ButterKnife.bind(this, rootView);

        adapter = new MultiTypeAdapter(cardFlipBeans);
        CardItemVB cardItemVB = new CardItemVB();
        adapter.register(CardFlipBean.class, cardItemVB);
        cardItemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (studentChoice != null) {
                    return;
                }
                lastChoiceView = v;
                studentChoice = cardFlipBeans.get(position);

                //update view
                resultCardText.setText(studentChoice.getCardText());
                Glide.with(getContext())
                        .load(studentChoice.getCardImg())
                        .error(R.mipmap.avatar_default)
                        .into(resultCardImg);

                if (onChooseCardEndListener != null) {
                    onChooseCardEndListener.onCardClick(studentChoice);
                }

                v.setVisibility(INVISIBLE);
                chooseCardResultView.setVisibility(VISIBLE);
                showChosenView(v);
            }
        });

        cardList.setAdapter(adapter);
    }

    /**
     * Does nothing when cardTexts is null; otherwise builds one bean per text in order, replacing
     * any earlier cards.
     */
    public void setCards(List<String> cardTexts, Map<String, String> cardImgs) {
        if (cardTexts != null) {
            cardFlipBeans.clear();
            for (int i = 0; i < cardTexts.size(); i++) {
                CardFlipBean cardFlipBean = new CardFlipBean();
                String text = cardTexts.get(i);
                cardFlipBean.setCardText(text);
                // The image is looked up by the card's text, so a text with no key in cardImgs
                // gets a null image.
                if (cardImgs != null) {
                    cardFlipBean.setCardImg(cardImgs.get(text));
                }
                cardFlipBeans.add(cardFlipBean);
            }

            // Columns follow the card count: 0 or 1 card gives 1 column, exactly 2 gives 2, and 3
            // or more gives 3; for example 5 cards lay out as 3 columns over 2 rows.
            int spanCount = 2;
            if (cardTexts.size() >= 3) {
                spanCount = 3;
            } else if (cardTexts.size() < 2) {
                spanCount = 1;
            }

            cardList.addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_6), spanCount));
            cardList.setLayoutManager(new GridLayoutManager(getContext(), spanCount));

            adapter.notifyDataSetChanged();
        }
    }

    public void setOnChooseCardListener(OnChooseCardEndListener onChooseCardEndListener) {
        this.onChooseCardEndListener = onChooseCardEndListener;
    }

    /**
     * The tile hidden by the last accepted tap, kept so reset() can make it visible again.
     */
    private View lastChoiceView;
    /**
     * The start position is read now, in screen coordinates, because the tile's location is known
     * while the result card may not be laid out yet.
     */
    private void showChosenView(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0], startY = location[1];
        int width = view.getWidth();
        int height = view.getHeight();

        //配置初始位置
        resultCard.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup and animation run once per call rather than on every
                // frame.
                resultCard.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                resultCard.getLocationOnScreen(location);
                // A top-left pivot makes scaling grow from the same corner that the translation
                // lines up with the tile's corner.
                resultCard.setPivotX(0);
                resultCard.setPivotY(0);
                // Offset from the card's laid-out spot to the tile; for example a tile at (40,
                // 600) and a card at (200, 300) give a translation of (-160, 300).
                int translationX = startX - location[0];
                int translationY = startY - location[1];

                resultCard.setTranslationX(translationX);
                resultCard.setTranslationY(translationY);

                int rt_width = getResources().getDimensionPixelSize(R.dimen.dp_182);
                int rt_height = getResources().getDimensionPixelSize(R.dimen.dp_274);

                // dp_182 by dp_274 is treated as the card's full size; a tile 91 px wide against a
                // 182 px width gives scaleX 0.5, so the card starts exactly the tile's size.
                float ratio_w = ((float)width)/rt_width;
                float ratio_h = ((float)height)/rt_height;

                resultCard.setScaleX(ratio_w);
                resultCard.setScaleY(ratio_h);
                // Made visible only after the start transform is applied, so no frame shows it at
                // full size in its final place.
                resultCard.setVisibility(VISIBLE);

                //do anim
                resultCard.animate()
                        .setDuration(500)
                        .scaleX(1)
                        .scaleY(1)
                        .translationX(0)
                        .translationY(0)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //动画结束切换
                                chooseCardView.setVisibility(View.GONE);
                                resultTitle.setVisibility(VISIBLE);
                                showStars();
                                //延迟一秒触发回调
                                chooseCardView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //回调处理下一步
                                        if (onChooseCardEndListener != null) {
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
                        })
                        .start();
                // Returning true lets this same frame draw, now with the start transform in place.
                return true;
            }
        });

    }

    /**
     * Each star pulses with its own period, so they twinkle out of step.
     */
    private void showStars() {
        starLeft1.setVisibility(VISIBLE);
        starLeft2.setVisibility(VISIBLE);
        starRight1.setVisibility(VISIBLE);
        starRight2.setVisibility(VISIBLE);
        starRight3.setVisibility(VISIBLE);
        doScaleAnimate(starLeft1, 230);
        doScaleAnimate(starLeft2, 250);
        doScaleAnimate(starRight1, 280);
        doScaleAnimate(starRight2, 360);
        doScaleAnimate(starRight3, 320);

    }

    /**
     * The int argument is used as the length of one shrink from full size to 80%; with REVERSE and
     * INFINITE the view then swells back, so a full pulse takes twice that, such as 460 ms for
     * 230.
     */
    private void doScaleAnimate(View v, int delay) {
        // Both pivots are at 0.5 of the view's own size, so each star shrinks about its centre.
        ScaleAnimation lightScale = new ScaleAnimation(1.0f,0.8f,1f,0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        lightScale.setDuration(delay);
        lightScale.setRepeatCount(Animation.INFINITE);
        lightScale.setRepeatMode(Animation.REVERSE);
        v.startAnimation(lightScale);
    }

    Unbinder unbinder;
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running grow animation is finished while the views are still bound.
        if (resultCard != null) {
            resultCard.animate().cancel();
            resultCard.setScaleX(1f);
            resultCard.setScaleY(1f);
            resultCard.setTranslationX(0f);
            resultCard.setTranslationY(0f);
        }
        // Bindings are cleared on detach. Any later use of the bound views, such as reset(),
        // will find those fields null.
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference makes a second detach skip unbind(), which would otherwise
            // throw because the binding is already cleared.
            unbinder = null;
        }
    }

    /**
     * onCardClick carries the chosen bean at tap time; onCardChooseEnd signals that the result
     * display has finished.
     */
    public interface OnChooseCardEndListener {
        void onCardChooseEnd();
        void onCardClick(CardFlipBean answerOfCurrentQuestion);
    }

    /**
     * Clears the lock so the next tap is accepted again, and puts the grid, result container,
     * title, card and stars back to their choosing-state visibility.
     */
    public void reset() {
        studentChoice = null;
        // Null before any tap has been accepted, so nothing is restored in that case.
        if (lastChoiceView != null) {
            lastChoiceView.setVisibility(VISIBLE);
        }

        chooseCardView.setVisibility(VISIBLE);
        chooseCardResultView.setVisibility(INVISIBLE);
        resultTitle.setVisibility(INVISIBLE);
        resultCard.setVisibility(INVISIBLE);
        starLeft1.setVisibility(INVISIBLE);
        starLeft2.setVisibility(INVISIBLE);
        starRight1.setVisibility(INVISIBLE);
        starRight2.setVisibility(INVISIBLE);
        starRight3.setVisibility(INVISIBLE);

    }
}
