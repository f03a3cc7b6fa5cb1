// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.render;

import android.view.View;

/** Size of a render view for a video size and an aspect ratio inside the space its parent offers. */
final class RenderMeasure {

    private int mVideoWidth;
    private int mVideoHeight;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio == null ? AspectRatio.AspectRatio_FIT_PARENT : aspectRatio;
    }

    void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0) {
            switch (mAspectRatio) {
                case AspectRatio_MATCH_PARENT:
                    break;
                case AspectRatio_FILL_WIDTH:
                    height = (int) ((long) width * mVideoHeight / mVideoWidth);
                    break;
                default:
                    if (height > 0 && (long) width * mVideoHeight > (long) height * mVideoWidth) {
                        width = (int) ((long) height * mVideoWidth / mVideoHeight);
                    } else {
                        height = (int) ((long) width * mVideoHeight / mVideoWidth);
                    }
                    break;
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
