// Stand-in for FFmpegCommand (com.coder.ffmpeg, not served by Maven Central): only what this app
// calls, written from its call sites. The real library runs ffmpeg through its native library,
// which cannot be had on this host, so this plain stand-in runs nothing: every command is answered
// through the callback's onError, at once and on the calling thread.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.CommonCallBack;

public final class FFmpegCommand {

    /** Error code reported for every command, since ffmpeg cannot run here. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private FFmpegCommand() {
    }

    public static void runCmd(String[] cmd, CommonCallBack callBack) {
        if (callBack == null) {
            return;
        }
        String line = cmd == null ? "" : String.join(" ", cmd);
        callBack.onError(ERROR_NOT_AVAILABLE, "ffmpeg is not available on this host: " + line);
    }

    /** Nothing runs, so there is nothing to stop. */
    public static void cancel() {
    }
}
