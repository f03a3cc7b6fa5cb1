package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;

/**
 * Called when the coin animation finishes; it counts the counter up from coinCount to coinCount +
 * coins.
 */
public class LessonOnClassWatchingTimeActivity$CoinClickListener implements View.OnClickListener {
    public final LessonOnClassWatchingTimeActivity activity;
    public final int coins;
    public final View.OnClickListener listener;

    public LessonOnClassWatchingTimeActivity$CoinClickListener(LessonOnClassWatchingTimeActivity activity, int coins, View.OnClickListener listener) {
        this.activity = activity;
        this.coins = coins;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: coinCount 12 and coins 3 make the counter run from 12 to 15.
        int totalCoins = activity.coinCount + coins;
        // If the views are already unbound, nothing happens, so the next step and the coin update
        // are skipped.
        if (activity.tvCoinNum != null) {
            // Gives the counter the same duration as the coin flight so the two move in step.
            activity.tvCoinNum.setDuration(activity.coinAnimateView.getDuration());
            activity.tvCoinNum.setAnimEndListener(new LessonOnClassWatchingTimeActivity$CoinClickListener$CoinAnimEndListener(this, totalCoins));
            activity.tvCoinNum.startAnim(activity.coinCount, totalCoins);
        }
    }
}
