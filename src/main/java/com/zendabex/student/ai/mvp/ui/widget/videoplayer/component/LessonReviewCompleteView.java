/*
 * Displays a coin reward panel when the player controller signals play state 5. The panel shows
 * itself, hooks a listener onto the supplied AudioPlayer and starts it. On player event -99016 it
 * plays a coin sound and computes the window offset between the flying-coin view and the counter,
 * then starts the coin flight. When the flight's callback runs, the counter counts up by
 * addCoinNum, coinNum is updated, and endListener is notified. The base total and the reward are
 * set beforehand with setCoinNum and setAddCoinNum.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import java.text.MessageFormat;

/**
 * 复习视频播放完成后显示的金币奖励视图
 */

public class LessonReviewCompleteView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private RaiseNumberTextView tvCoinNum;
    private CoinAnimateView coinAnimateView;
    private AudioPlayer mediaPlayer;
    /**
     * Current coin total. It is only rewritten by setCoinNum or at the end of a count-up.
     */
    private int coinNum = 0;
    /**
     * Amount added when the trigger event arrives; changing it before the event changes the
     * reward.
     */
    private int addCoinNum = 0;
    /**
     * Distance in window pixels from the coin view to the counter. For example, a counter at (540,
     * 60) and coins at (240, 460) give 300 and -400.
     */
    private float animateXDistance;
    private float animateYDistance;
    /**
     * Receives null as its View argument when the number animation ends.
     */
    private View.OnClickListener endListener;

    public LessonReviewCompleteView(Context context) {
        super(context);
        init();
    }

    public LessonReviewCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LessonReviewCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置金币动画结束监听器
     */
    public void setEndListener(View.OnClickListener listener) {
        this.endListener = listener;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    /**
     * Hidden until playback completes. The clickable flag keeps taps on the panel from reaching
     * views under it.
     */
    private void init() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lesson_preview_video_complete_view, this, true);
        tvCoinNum = findViewById(R.id.coin_num);
        coinAnimateView = findViewById(R.id.coinAnimateView);
        tvCoinNum.setText(MessageFormat.format("{0}", coinNum));
        setClickable(true);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Updates the base value immediately; call before the trigger so the count-up starts from the
     * right number.
     */
    public void setCoinNum(int num) {
        coinNum = num;
        tvCoinNum.setText(MessageFormat.format("{0}", coinNum));
    }

    public void setAddCoinNum(int num) {
        addCoinNum = num;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 5: 播放完成
        if (playState == 5) {
            setVisibility(VISIBLE);
            bringToFront();
            // setMediaPlayer must have been called, or this dereference fails. The listener is
            // attached before start() so it sees that playback's events.
            mediaPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int i, Bundle bundle) {
                    if (i == -99016) {
                        // 收取金币音效
                        SoundPoolManager.INSTANCE.play(getContext(), R.raw.coin_effect);
                        // 设置飞出动画
                        int[] targetLocation = new int[2];
                        // Window coordinates are used for both points so the subtraction yields a
                        // direct translation.
                        tvCoinNum.getLocationInWindow(targetLocation); // 窗口坐标 - 图标未变换前的真实坐标
                        int[] curLocation = new int[2];
                        coinAnimateView.getLocationInWindow(curLocation); // 窗口坐标 - 图标未变换前的真实坐标
                        animateXDistance = targetLocation[0] - curLocation[0];
                        animateYDistance = targetLocation[1] - curLocation[1];
                        playCoinAnimation(addCoinNum);
                    }
                }
            });
            mediaPlayer.start();
        } else {
            setVisibility(GONE);
        }
    }

    public void playCoinAnimation(int coin) {
        // The number animation begins only inside the callback handed to CoinAnimateView, so the
        // counter moves after the coins are launched, not with them.
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // START 数字动画
                final int startNumber = coinNum;
                final int endNumber = coinNum + coin;
                // With no counter view, neither the count-up nor endListener runs.
                if (tvCoinNum != null) {
                    // Matching durations keep the count-up in step with the coin animation.
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {
                            coinNum = endNumber;
                            if (endListener != null) endListener.onClick(null);
                        }
                    });
                    tvCoinNum.start(startNumber, endNumber);
                }
                // END
            }
        });
    }

    @Override
    public void onPlayerStateChanged(int playerState) {}

    @Override
    public void setProgress(int duration, int position) {}

    @Override
    public void onLockStateChanged(boolean isLocked) {}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tvCoinNum != null) {
            tvCoinNum.pause();
            tvCoinNum.clearAnimator();
        }
    }

    public AudioPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Supplies the player whose events trigger the reward; required before state 5.
     */
    public void setMediaPlayer(AudioPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void adjustView(int position, int alternant) {}

    @Override
    public void show(Animation animation) {}

    @Override
    public void hide(Animation animation) {}
}
