/*
 * Runs one AnimatorSet with two phases in order: a pop-up scale from nothing, then a flight by the
 * given offset while the coin shrinks. A new playAnimation cancels the old set, and each set's end
 * listener hides the coin and puts it back in its laid-out place. The caller hears of the arrival
 * through an OnClickListener called with this view.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

/**
 * The coin (star) that pops up in the middle of a screen and flies to the coin counter. It stays
 * invisible, but laid out, until playAnimation, so callers can read its window position first and
 * pass the offset to the counter.
 */
public class CoinAnimateView extends AppCompatImageView {

    /**
     * How long the pop-up takes before the coin starts flying.
     */
    private static final long POP_DURATION = 400;
    /**
     * How long the flight to the counter takes; getDuration reports this, so a counter that counts
     * up over the same time ends together with the next award's flight.
     */
    private static final long FLY_DURATION = 800;

    /**
     * The set that is playing, kept so the next call can cancel it.
     */
    private AnimatorSet animatorSet;

    public CoinAnimateView(Context context) {
        super(context);
        init();
    }

    public CoinAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoinAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.mipmap.star);
        // INVISIBLE rather than GONE keeps the view measured, so getLocationInWindow gives the
        // real start point of the flight.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Pops the coin up where the view is laid out, then flies it xDistance/yDistance pixels
     * (usually the offset to the coin counter) while it shrinks. endListener is called with this
     * view once the coin has arrived; the coin is hidden and put back in place by then. coin is
     * the number of coins won: more coins give a slightly bigger pop.
     */
    public void playAnimation(int coin, float xDistance, float yDistance, final OnClickListener endListener) {
        if (animatorSet != null) {
            // Listeners are removed before cancelling, so the old set's end handler neither hides
            // the new coin nor tells the old caller it arrived.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // The old flight may have left the view moved and scaled; the new one starts from the
        // laid-out place at full size.
        reset();
        setVisibility(View.VISIBLE);

        // Example: coin 3 gives 1.2 + 0.3 = 1.5. Zero or negative coins give 1.2, and 5 or more
        // give 1.7.
        float popScale = 1.2f + Math.min(Math.max(coin, 0), 5) * 0.1f;
        ObjectAnimator popX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0f, popScale);
        ObjectAnimator popY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0f, popScale);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(popX, popY);
        pop.setDuration(POP_DURATION);
        // The overshoot briefly grows the coin past popScale before it settles.
        pop.setInterpolator(new OvershootInterpolator());

        ObjectAnimator flyX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, xDistance);
        ObjectAnimator flyY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, yDistance);
        // The shrink starts at popScale, so there is no jump in size between the two phases.
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(this, View.SCALE_X, popScale, 0.4f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(this, View.SCALE_Y, popScale, 0.4f);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(flyX, flyY, shrinkX, shrinkY);
        fly.setDuration(FLY_DURATION);
        fly.setInterpolator(new AccelerateInterpolator());

        animatorSet = new AnimatorSet();
        // Pop then flight, 1200 ms in all.
        animatorSet.playSequentially(pop, fly);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the Android animator reports onAnimationCancel before onAnimationEnd,
                // so this flag reaches the end handler in time.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden before reset, so the jump back to the start place is not seen.
                setVisibility(View.INVISIBLE);
                reset();
                // A cancelled flight never arrived, so the counter is not told.
                if (!cancelled && endListener != null) {
                    endListener.onClick(CoinAnimateView.this);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * The flight time in milliseconds, used by callers as the length of the counter's count-up.
     */
    public long getDuration() {
        // Only the flight time; the 400 ms pop before it is not included.
        return FLY_DURATION;
    }

    /**
     * Back to the laid-out place at full scale; the visibility is left to the caller.
     */
    private void reset() {
        setTranslationX(0f);
        setTranslationY(0f);
        setScaleX(1f);
        setScaleY(1f);
    }
}
