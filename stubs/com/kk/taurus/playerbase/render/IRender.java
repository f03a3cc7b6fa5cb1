// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.render;

import android.view.Surface;
import android.view.View;

/** The view the video is drawn on. */
public interface IRender {

    int RENDER_TYPE_TEXTURE_VIEW = 0;
    int RENDER_TYPE_SURFACE_VIEW = 1;

    void setRenderCallback(IRenderCallback callback);

    void updateVideoSize(int videoWidth, int videoHeight);

    void updateAspectRatio(AspectRatio aspectRatio);

    View getRenderView();

    void release();

    interface IRenderCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();
    }
}
