// Stand-in for FFmpegCommand (com.coder.ffmpeg, not served by Maven Central): only what this app
// calls, written from its call sites.
package com.coder.ffmpeg.call;

/** Told how one FFmpegCommand.runCmd ended: onComplete on success, onError(code, message) else. */
public abstract class CommonCallBack {

    public void onComplete() {
    }

    public void onError(int errorCode, String errorMsg) {
    }
}
