// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

/**
 * A video view: an AVPlayer shown in a SuperContainer. The source (through the data provider if
 * one is set) is opened on start(); the receivers' requests go to the OnVideoViewEventHandler.
 */
public class BaseVideoView extends FrameLayout {

    private final SuperContainer mSuperContainer;
    private AVPlayer mPlayer;
    private DataSource mDataSource;
    private IDataProvider mDataProvider;
    private boolean mVolumeSet;
    private float mLeftVolume;
    private float mRightVolume;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnVideoViewEventHandler mEventHandler;

    private final OnPlayerEventListener mInternalPlayerListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            mSuperContainer.dispatchPlayerEvent(eventCode, bundle);
            if (mOnPlayerEventListener != null) mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    };

    private final OnErrorEventListener mInternalErrorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            mSuperContainer.dispatchErrorEvent(eventCode, bundle);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSuperContainer = new SuperContainer(context);
        addView(mSuperContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSuperContainer.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                if (mEventHandler != null) mEventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
        });
        mPlayer = newPlayer();
    }

    private AVPlayer newPlayer() {
        AVPlayer player = new AVPlayer();
        player.setOnPlayerEventListener(mInternalPlayerListener);
        player.setOnErrorEventListener(mInternalErrorListener);
        player.setDataProvider(mDataProvider);
        if (mVolumeSet) player.setVolume(mLeftVolume, mRightVolume);
        mSuperContainer.bindPlayer(player);
        return player;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    /** Handles the receivers' requests (pause, resume, seek, replay, retry ...). */
    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    public void setRenderType(int renderType) {
        mSuperContainer.setRenderType(renderType);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mSuperContainer.setAspectRatio(aspectRatio);
    }

    /** The source to play (what played before stops); it is opened by the next start(). */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        livePlayer().setDataSource(dataSource);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        mDataProvider = dataProvider;
        mPlayer.setDataProvider(dataProvider);
    }

    public void setVolume(float left, float right) {
        mVolumeSet = true;
        mLeftVolume = left;
        mRightVolume = right;
        mPlayer.setVolume(left, right);
    }

    /** Opens the source if it is not open yet, and plays (or goes on playing after a pause). */
    public void start() {
        mSuperContainer.ensureRender();
        livePlayer().start();
    }

    /** The player, made anew (with the source) after stopPlayback(). */
    private AVPlayer livePlayer() {
        if (mPlayer.getState() == IPlayer.STATE_END) {
            mPlayer = newPlayer();
            if (mDataSource != null) mPlayer.setDataSource(mDataSource);
        }
        return mPlayer;
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    /** Plays the source again from msc. */
    public void rePlay(int msc) {
        mSuperContainer.ensureRender();
        livePlayer().rePlay(msc);
    }

    /** Releases the player and removes the covers and the render. */
    public void stopPlayback() {
        mPlayer.destroy();
        mSuperContainer.release();
    }

    public int getState() {
        return mPlayer.getState();
    }

    public boolean isInPlaybackState() {
        return mPlayer.isInPlaybackState();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }
}
