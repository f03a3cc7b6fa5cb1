// Stand-in for FFmpegCommand (com.coder.ffmpeg, not served by Maven Central): only what this app
// calls, written from its call sites. These only build ffmpeg command lines for
// FFmpegCommand.runCmd.
package com.coder.ffmpeg.utils;

public final class FFmpegUtils {

    private FFmpegUtils() {
    }

    /** Re-encodes the audio of srcFile into targetFile (the codec follows targetFile's extension). */
    public static String[] transformAudio(String srcFile, String targetFile) {
        return new String[]{"ffmpeg", "-y", "-i", srcFile, targetFile};
    }

    /** Copies the video stream of srcFile into targetFile, without its audio. */
    public static String[] extractVideo(String srcFile, String targetFile) {
        return new String[]{"ffmpeg", "-y", "-i", srcFile, "-vcodec", "copy", "-an", targetFile};
    }

    /** Puts the video stream of videoFile and the audio of audioFile together into targetFile. */
    public static String[] mixAudioVideo(String videoFile, String audioFile, String targetFile) {
        return new String[]{"ffmpeg", "-y", "-i", videoFile, "-i", audioFile,
                "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-c:a", "aac", "-shortest", targetFile};
    }
}
