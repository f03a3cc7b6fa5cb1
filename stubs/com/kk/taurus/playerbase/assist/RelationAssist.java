// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.provider.IDataProvider;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.SuperContainer;

/**
 * One player whose view (the SuperContainer) can be moved between containers, e.g. the pages of
 * a pager. The receivers' events go to the OnReceiverEventListener, which decides what to do.
 */
public class RelationAssist {

    private final AVPlayer mPlayer;
    private final SuperContainer mSuperContainer;
    private DataSource mDataSource;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;

    public RelationAssist(Context context) {
        mSuperContainer = new SuperContainer(context);
        mPlayer = new AVPlayer();
        mPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                mSuperContainer.dispatchPlayerEvent(eventCode, bundle);
                if (mOnPlayerEventListener != null) mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
        });
        mPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                mSuperContainer.dispatchErrorEvent(eventCode, bundle);
            }
        });
        mSuperContainer.bindPlayer(mPlayer);
        mSuperContainer.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                if (mOnReceiverEventListener != null) mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        });
    }

    public SuperContainer getSuperContainer() {
        return mSuperContainer;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    public ReceiverGroup getReceiverGroup() {
        return mSuperContainer.getReceiverGroup();
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void setRenderType(int renderType) {
        mSuperContainer.setRenderType(renderType);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mSuperContainer.setAspectRatio(aspectRatio);
    }

    /**
     * Moves the player's view into the container (filling it). With updateRender a new render
     * is made, so the video surface is rebuilt in its new place.
     */
    public void attachContainer(ViewGroup container, boolean updateRender) {
        ViewParent parent = mSuperContainer.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mSuperContainer);
        if (updateRender) {
            mSuperContainer.rebuildRender();
        } else {
            mSuperContainer.ensureRender();
        }
        if (container != null) {
            container.addView(mSuperContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The source for the next play(). */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        mPlayer.setDataProvider(dataProvider);
    }

    /** Opens the source and plays it from the start. */
    public void play() {
        if (mDataSource == null) return;
        mSuperContainer.ensureRender();
        mPlayer.setDataSource(mDataSource);
        mPlayer.start();
    }

    public void rePlay(int msc) {
        mPlayer.rePlay(msc);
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

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    /** Releases the player and takes its view out of its container. */
    public void destroy() {
        mPlayer.destroy();
        mSuperContainer.release();
        ViewParent parent = mSuperContainer.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mSuperContainer);
    }
}
