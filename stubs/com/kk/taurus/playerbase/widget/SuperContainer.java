// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.render.RenderSurfaceView;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The view part of a player: the render the video is drawn on, and above it the covers of the
 * receiver group, stacked by level. It passes the player's events to the receivers, the
 * gestures made on it to receivers implementing OnTouchGestureListener, and the receivers'
 * events to its owner.
 */
public class SuperContainer extends FrameLayout {

    private final FrameLayout mRenderContainer;
    private final FrameLayout mCoverContainer;
    private final List<BaseCover> mCovers = new ArrayList<>();
    private final GestureDetector mGestureDetector;

    private ReceiverGroup mReceiverGroup;
    private OnReceiverEventListener mOnReceiverEventListener;

    private IRender mRender;
    private int mRenderType = IRender.RENDER_TYPE_SURFACE_VIEW;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int mVideoWidth;
    private int mVideoHeight;
    private Surface mSurface;
    private AVPlayer mPlayer;

    private final ReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener =
            new ReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, BaseReceiver receiver) {
                    if (receiver instanceof BaseCover) addCover((BaseCover) receiver);
                }

                @Override
                public void onReceiverRemove(String key, BaseReceiver receiver) {
                    if (receiver instanceof BaseCover) removeCover((BaseCover) receiver);
                }
            };

    private final OnReceiverEventListener mGroupEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (mOnReceiverEventListener != null) mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    };

    public SuperContainer(Context context) {
        super(context);
        mRenderContainer = new FrameLayout(context);
        addView(mRenderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onSingleTapConfirmed(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) l.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                MotionEvent first = e1 != null ? e1 : e2;
                for (OnTouchGestureListener l : gestureListeners()) l.onScroll(first, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- receivers

    /** Where the receivers' events go (the player's owner). */
    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (receiverGroup == mReceiverGroup) return;
        detachReceiverGroup();
        mReceiverGroup = receiverGroup;
        if (receiverGroup == null) return;
        for (BaseReceiver receiver : receiverGroup.getReceivers()) {
            if (receiver instanceof BaseCover) addCover((BaseCover) receiver);
        }
        receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
        receiverGroup.setOnReceiverEventListener(mGroupEventListener);
    }

    public ReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    private void detachReceiverGroup() {
        if (mReceiverGroup != null) {
            mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
            mReceiverGroup.setOnReceiverEventListener(null);
        }
        for (BaseCover cover : new ArrayList<>(mCovers)) removeCover(cover);
        mReceiverGroup = null;
    }

    private void addCover(BaseCover cover) {
        View view = cover.getView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        int level = cover.getCoverLevel();
        int index = 0;
        while (index < mCovers.size() && mCovers.get(index).getCoverLevel() <= level) index++;
        mCovers.add(index, cover);
        mCoverContainer.addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeCover(BaseCover cover) {
        if (mCovers.remove(cover)) mCoverContainer.removeView(cover.getView());
    }

    /** Gives a player event to the receivers (and the timer to OnTimerUpdateListener receivers). */
    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE && bundle != null) {
            mVideoWidth = bundle.getInt(EventKey.INT_ARG1);
            mVideoHeight = bundle.getInt(EventKey.INT_ARG2);
            if (mRender != null) mRender.updateVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mReceiverGroup == null) return;
        List<BaseReceiver> receivers = mReceiverGroup.getReceivers();
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && bundle != null) {
            int curr = bundle.getInt(EventKey.INT_ARG1);
            int duration = bundle.getInt(EventKey.INT_ARG2);
            int buffer = bundle.getInt(EventKey.INT_ARG3);
            for (BaseReceiver receiver : receivers) {
                if (receiver instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) receiver).onTimerUpdate(curr, duration, buffer);
                }
            }
        }
        for (BaseReceiver receiver : receivers) receiver.onPlayerEvent(eventCode, bundle);
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        if (mReceiverGroup == null) return;
        for (BaseReceiver receiver : mReceiverGroup.getReceivers()) receiver.onErrorEvent(eventCode, bundle);
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> listeners = new ArrayList<>();
        if (mReceiverGroup != null) {
            for (BaseReceiver receiver : mReceiverGroup.getReceivers()) {
                if (receiver instanceof OnTouchGestureListener) listeners.add((OnTouchGestureListener) receiver);
            }
        }
        return listeners;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListeners().isEmpty()) return super.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener l : gestureListeners()) l.onEndGesture();
        }
        return true;
    }

    // ---------------------------------------------------------------- render

    /** The player whose video this container shows. */
    public void bindPlayer(AVPlayer player) {
        mPlayer = player;
        if (player != null && mSurface != null) player.setSurface(mSurface);
    }

    public void setRenderType(int renderType) {
        if (renderType == mRenderType && mRender != null) return;
        mRenderType = renderType;
        if (mRender != null) rebuildRender();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio == null ? AspectRatio.AspectRatio_FIT_PARENT : aspectRatio;
        if (mRender != null) mRender.updateAspectRatio(mAspectRatio);
    }

    /** Makes the render if there is none yet. */
    public void ensureRender() {
        if (mRender == null) rebuildRender();
    }

    /** Replaces the render by a new one of the current type. */
    public void rebuildRender() {
        // In this stub the container builds and owns the render view itself, choosing a
        // RenderSurfaceView or a RenderTextureView by mRenderType, and passes each created or
        // destroyed surface to the bound player; in PlayerBase the render is made outside the
        // container and only added to it through setRenderView.
        releaseRender();
        IRender render = mRenderType == IRender.RENDER_TYPE_TEXTURE_VIEW
                ? new RenderTextureView(getContext()) : new RenderSurfaceView(getContext());
        mRender = render;
        render.updateAspectRatio(mAspectRatio);
        render.updateVideoSize(mVideoWidth, mVideoHeight);
        render.setRenderCallback(new IRender.IRenderCallback() {
            @Override
            public void onSurfaceCreated(Surface surface) {
                mSurface = surface;
                if (mPlayer != null) mPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceDestroyed() {
                mSurface = null;
                if (mPlayer != null) mPlayer.setSurface(null);
            }
        });
        mRenderContainer.addView(render.getRenderView(),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void releaseRender() {
        if (mRender == null) return;
        mRender.release();
        mRenderContainer.removeView(mRender.getRenderView());
        mRender = null;
        if (mSurface != null) {
            mSurface = null;
            if (mPlayer != null) mPlayer.setSurface(null);
        }
    }

    /** Removes the covers and the render; the receiver group itself is left as it is. */
    public void release() {
        detachReceiverGroup();
        releaseRender();
        mPlayer = null;
    }
}
