/*
 * Renders the player's title bar with a back button and a marquee title. The back button leaves
 * fullscreen, forcing portrait, only when the controller reports fullscreen. The bar hides while
 * controls are locked, and its padding is set for landscape orientations. Controller show/hide
 * requests take effect only in fullscreen. attach must run before the back button, show or hide
 * are used, since they call mControlWrapper without a null check.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import xyz.doikki.videocontroller.MarqueeTextView;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.zendabex.student.ai.R;

/**
 * 视频标题栏, 全屏时显示返回按钮和标题
 */

public class TitleView extends FrameLayout implements IControlComponent{

    private ControlWrapper mControlWrapper;

    private LinearLayout mTitleContainer;

    private MarqueeTextView mTitle;

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void init() {
        // Starts visible, unlike components that wait for a state change.
        setVisibility(View.VISIBLE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_title_view, this, true);
        mTitleContainer = findViewById(R.id.title_container);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Outside fullscreen, or when no Activity is found in the context chain, tapping
                // back does nothing.
                if (activity != null && mControlWrapper.isFullScreen()) {
                    // Orientation is set to portrait before the controller leaves fullscreen.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                }
            }
        });

        mTitle = findViewById(R.id.title);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // 11: 全屏模式
        if(playerState == 11){
            mTitle.setNeedFocus(true);
        }else{
            mTitle.setNeedFocus(false);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {}

    @Override
    public void setProgress(int duration, int position) {}

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // While locked, the title bar is removed from layout so it cannot be used.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void adjustView(int position, int alternant) {
        if (position == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleContainer.setPadding(0, 0, 0, 0);
        } else if (position == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mTitleContainer.setPadding(alternant, 0, 0, 0);
        } else if (position == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            mTitleContainer.setPadding(0, 0, alternant, 0);
        }
    }

    @Override
    public void show(Animation animation) {
        // Only in fullscreen, and only when currently hidden, so repeated show calls do not
        // restart the enter animation.
        if (mControlWrapper.isFullScreen()) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (animation != null) {
                    startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void hide(Animation animation) {
        // Only in fullscreen and only when currently visible; outside fullscreen the bar's
        // visibility is not changed here.
        if (mControlWrapper.isFullScreen()) {
            if (getVisibility() == VISIBLE) {
                if (animation != null) {
                    setVisibility(GONE);
                    startAnimation(animation);
                }
            }
        }
    }
}
