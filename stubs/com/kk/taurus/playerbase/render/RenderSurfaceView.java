// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/** Render on a SurfaceView. */
public class RenderSurfaceView extends SurfaceView implements IRender {

    private final RenderMeasure mRenderMeasure = new RenderMeasure();
    private IRenderCallback mCallback;
    private boolean mSurfaceReady;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceReady = true;
                if (mCallback != null) mCallback.onSurfaceCreated(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                if (mCallback != null) mCallback.onSurfaceDestroyed();
            }
        });
    }

    @Override
    public void setRenderCallback(IRenderCallback callback) {
        mCallback = callback;
        if (callback != null && mSurfaceReady) callback.onSurfaceCreated(getHolder().getSurface());
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        mRenderMeasure.setVideoSize(videoWidth, videoHeight);
        if (videoWidth > 0 && videoHeight > 0) getHolder().setFixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        mRenderMeasure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void release() {
        mCallback = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mRenderMeasure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mRenderMeasure.getMeasuredWidth(), mRenderMeasure.getMeasuredHeight());
    }
}
