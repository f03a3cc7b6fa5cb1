/*
 * Controls a plain lesson video player with a loading spinner, a pause overlay and a back button.
 * setPlayState maps player states to the visibility of the spinner, button and overlay. Both the
 * back button and the end state hand off to one backClickListener.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.zendabex.student.ai.R;

public class LessonOnClassVideoController2 extends BaseVideoController {


    @BindView(R.id.btn_play)
    public AppCompatImageView btnPlay;
    @BindView(R.id.pause_view)
    public LinearLayout pauseView;
    @BindView(R.id.m_loadingProgress)
    public ProgressBar mLoadingProgress;

    /**
     * Shared by back-button taps and play state 5; set it through setBackClickListener.
     */
    public View.OnClickListener backClickListener;

    public LessonOnClassVideoController2(Context context) {
        super(context, null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_controller_lesson_oncalss_video;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // States -1 and 7 only hide the spinner, and 1 and 6 show it. State 0 selects and disables
        // the play button, and 2 re-enables it. States 3 and 4 flip the button's selected state
        // and hide or show the pause overlay.
        switch (playState) {
            case -1:
            case 7:
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 0:
                btnPlay.setSelected(true);
                btnPlay.setClickable(false);
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 2:
                btnPlay.setClickable(true);
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 3:
                btnPlay.setSelected(true);
                pauseView.setVisibility(View.GONE);
                break;
            case 4:
                btnPlay.setSelected(false);
                pauseView.setVisibility(VISIBLE);
                break;
            case 1:
            case 6:
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case 5:
                mLoadingProgress.setVisibility(View.GONE);
                btnPlay.setVisibility(GONE);
                pauseView.setVisibility(GONE);
                // The listener is invoked with a null view here, so it must not depend on its
                // argument.
                if (backClickListener != null) {
                    backClickListener.onClick(null);
                }
                break;
        }
    }

    @OnClick({R.id.btn_play, R.id.btn_toggle, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
            case R.id.btn_toggle:
                togglePlay();
                break;
            case R.id.btn_back:
                // Controls are hidden before the listener runs, the same as on the end-of-playback
                // path in setPlayState.
                btnPlay.setVisibility(GONE);
                pauseView.setVisibility(GONE);
                if (backClickListener != null) {
                    backClickListener.onClick(view);
                }
                break;
        }
    }

    public void setBackClickListener(View.OnClickListener clickListener) {
        this.backClickListener = clickListener;
    }
}
