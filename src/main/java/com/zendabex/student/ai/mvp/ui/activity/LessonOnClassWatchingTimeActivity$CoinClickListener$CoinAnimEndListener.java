package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

/**
 * Runs once the counter has counted up; it commits the new total, then moves to the next step.
 */
public class LessonOnClassWatchingTimeActivity$CoinClickListener$CoinAnimEndListener implements RaiseNumberTextView.AnimEndListener {
    public final LessonOnClassWatchingTimeActivity$CoinClickListener outer;
    public final int totalCoins;

    public LessonOnClassWatchingTimeActivity$CoinClickListener$CoinAnimEndListener(LessonOnClassWatchingTimeActivity$CoinClickListener clickListener, int totalCoins) {
        this.outer = clickListener;
        this.totalCoins = totalCoins;
    }

    @Override
    public void onAnimEnd() {
        // The total was worked out when the animation began, so it is assigned here rather than
        // added again.
        outer.activity.coinCount = totalCoins;
        outer.activity.earnedCoins += outer.coins;
        if (outer.listener != null) {
            outer.listener.onClick(null);
        }
    }
}
