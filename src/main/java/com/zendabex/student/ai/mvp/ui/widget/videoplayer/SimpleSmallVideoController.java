/*
 * A controller for an embedded video that builds its only view of its own, a centred spinner, in
 * code and leaves the rest to standard components added through addDefaultControlComponent. A tap
 * on the controller toggles the control bars through the control wrapper. onPlayStateChanged shows
 * the spinner only while the video is preparing or buffering. onBackPressed leaves full screen
 * before falling back to the base handling.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plain controller for a small video inside a screen: a tap shows or hides the play bar, a spinner
 * shows while the video loads, and the replay and error views come up when playback ends or
 * fails. No gestures change position, volume or brightness.
 */
public class SimpleSmallVideoController extends BaseVideoController {

    private ProgressBar loadingView;

    public SimpleSmallVideoController(Context context) {
        super(context);
    }

    public SimpleSmallVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSmallVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Everything is built in code, so there is no layout to inflate.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // onPlayStateChanged uses loadingView without a null check, so it must be created here
        // before any state change reaches it.
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no control wrapper, a tap does nothing.
                if (mControlWrapper != null) {
                    mControlWrapper.toggleShowState();
                }
            }
        });
    }

    /**
     * Adds the replay, error, title and play-bar views; title shows in the title bar in full
     * screen.
     */
    public void addDefaultControlComponent(String title) {
        CompleteView completeView = new CompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        VodControlView vodControlView = new VodControlView(getContext());
        addControlComponent(completeView, errorView, titleView, vodControlView);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Every other state, playing and error included, hides the spinner, so it does not stay up
        // once loading ends.
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                loadingView.setVisibility(VISIBLE);
                break;
            default:
                loadingView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves full screen before it leaves the screen.
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            // The result of stopFullScreen is passed back as whether the back press was consumed.
            return stopFullScreen();
        }
        return super.onBackPressed();
    }
}
