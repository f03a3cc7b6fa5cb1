// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Carries out the receivers' requests on a BaseVideoView. Subclasses see every receiver event
 * in onAssistHandle and may override single requests.
 */
public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                requestPause(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                requestResume(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                requestSeek(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                requestReplay(assist, bundle);
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                requestRetry(assist, bundle);
                break;
            default:
                // Every other code is ignored here, while PlayerBase's handler also carries out
                // stop and reset requests.
                break;
        }
    }

    public void requestPause(BaseVideoView videoView, Bundle bundle) {
        videoView.pause();
    }

    /** Resumes a paused video; one that is no longer open is opened again where it was. */
    public void requestResume(BaseVideoView videoView, Bundle bundle) {
        if (videoView.isInPlaybackState()) {
            videoView.resume();
        } else {
            requestRetry(videoView, bundle);
        }
    }

    /** Seeks to EventKey.INT_DATA. */
    public void requestSeek(BaseVideoView videoView, Bundle bundle) {
        if (bundle != null) videoView.seekTo(bundle.getInt(EventKey.INT_DATA));
    }

    public void requestReplay(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(0);
    }

    /** Opens the source again, at EventKey.INT_DATA if given, else at the current position. */
    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        int position = bundle != null && bundle.containsKey(EventKey.INT_DATA)
                ? bundle.getInt(EventKey.INT_DATA) : videoView.getCurrentPosition();
        videoView.rePlay(position);
    }
}
