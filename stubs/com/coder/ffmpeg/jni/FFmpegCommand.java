// Stand-in for FFmpegCommand (com.coder.ffmpeg, not served by Maven Central): only what this app
// calls, written from its call sites. The real library runs ffmpeg through its native library,
// which cannot be had on this host; this stand-in runs the same command line with the host's
// ffmpeg program (/usr/bin/ffmpeg, or "ffmpeg" on the PATH), on the calling thread, and answers
// through the callback: onComplete when it exits with 0, onError(exit code, its last output)
// otherwise, or onError(-1, ...) at once when the host has no ffmpeg.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpegCommand {

    /** Error code reported when ffmpeg cannot run here. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final List<Process> running = new ArrayList<>();

    private FFmpegCommand() {
    }

    public static void runCmd(String[] cmd, CommonCallBack callBack) {
        String line = cmd == null ? "" : String.join(" ", cmd);
        String program = program();
        if (cmd == null || cmd.length == 0 || program == null) {
            if (callBack != null) callBack.onError(ERROR_NOT_AVAILABLE, "ffmpeg is not available on this host: " + line);
            return;
        }
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        // the command names the program first ("ffmpeg"), as the library's commands do
        args.set(0, program);
        // The host ffmpeg runs here as a child process, so -nostdin keeps it from reading standard
        // input. The library runs commands through its native code inside the app instead.
        args.add(1, "-nostdin");
        Process process = null;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            synchronized (running) {
                running.add(process);
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) output.write(buffer, 0, n);
            }
            int code = process.waitFor();
            if (callBack == null) return;
            if (code == 0) {
                callBack.onComplete();
            } else {
                String text = new String(output.toByteArray(), StandardCharsets.UTF_8).trim();
                callBack.onError(code, text.substring(text.lastIndexOf('\n') + 1));
            }
        } catch (Exception e) {
            if (callBack != null) callBack.onError(ERROR_NOT_AVAILABLE, String.valueOf(e));
        } finally {
            if (process != null) {
                synchronized (running) {
                    running.remove(process);
                }
            }
        }
    }

    /** Stops the commands that are running. */
    public static void cancel() {
        synchronized (running) {
            for (Process process : running) process.destroy();
        }
    }

    private static String program() {
        if (new File("/usr/bin/ffmpeg").canExecute()) return "/usr/bin/ffmpeg";
        String path = System.getenv("PATH");
        if (path != null) for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.canExecute()) return file.getAbsolutePath();
        }
        return null;
    }
}
