// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * One listening session of the evaluator or the recognizer (not part of the real SDK). It gathers
 * 16-bit mono audio from the source that the parameters name and decides when speech has ended:
 * <ul>
 * <li>audio_source "-1": audio handed to writeAudio, until stop();</li>
 * <li>audio_source "-2": the file named by the source-path parameter, read at once;</li>
 * <li>otherwise the microphone (android.media.AudioRecord, source from audio_source, default MIC),
 * read every 100 ms on the main looper, until stop(), speech_timeout, vad_bos ms without voice or
 * vad_eos ms of silence after voice.</li>
 * </ul>
 * Every callback goes through the main looper. When the audio is complete it is saved to the
 * audio-path parameter (WAV or PCM) and handed to {@link #finish}, which the engine implements.
 */
abstract class AudioCapture {

    static final int TICK_MS = 100;
    static final int DEFAULT_VAD_BOS = 5000;
    static final int DEFAULT_VAD_EOS = 1800;
    static final int MAX_SPEECH_MS = 60000;

    interface Callbacks {
        void onBegin();

        void onVolume(int volume, byte[] data);

        void onEnd();

        void onError(SpeechError error);
    }

    final Handler main = new Handler(Looper.getMainLooper());
    final int rate;
    private final Map<String, String> params;
    private final String audioPathKey;
    private final String sourcePathKey;
    private final Callbacks callbacks;

    private short[] audio = new short[16000];
    private int count;
    private boolean running;
    private boolean cancelled;
    private boolean ended;

    private AudioRecord recorder;
    private long startUptime;
    private int voicedRun;
    private boolean voiceSeen;
    private int lastVoiceSample;

    AudioCapture(Map<String, String> params, String audioPathKey, String sourcePathKey, Callbacks callbacks) {
        this.params = params;
        this.audioPathKey = audioPathKey;
        this.sourcePathKey = sourcePathKey;
        this.callbacks = callbacks;
        int r = intParam(SpeechConstant.SAMPLE_RATE, StandInVoice.SAMPLE_RATE);
        this.rate = r == 8000 ? 8000 : StandInVoice.SAMPLE_RATE;
    }

    /**
     * The whole audio of the session (count samples at {@link #rate}), once it is saved; called on
     * the main looper. Microphone sessions without voice end in error 10118 instead.
     */
    abstract void finish(short[] pcm, int count, boolean voiceHeard);

    int intParam(String key, int fallback) {
        String value = params.get(key);
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String param(String key) {
        return params.get(key);
    }

    boolean isRunning() {
        return running;
    }

    /** Starts the session; returns an ErrorCode. */
    int start() {
        running = true;
        final int source = intParam(SpeechConstant.AUDIO_SOURCE, MediaRecorder.AudioSource.MIC);
        post(new Runnable() {
            @Override
            public void run() {
                callbacks.onBegin();
            }
        });
        if (source == -1) {
            return ErrorCode.SUCCESS;
        }
        if (source == -2) {
            String path = param(sourcePathKey);
            byte[] data = readFile(path);
            if (data == null) {
                fail(new SpeechError(ErrorCode.ERROR_FILE_ACCESS));
                return ErrorCode.ERROR_FILE_ACCESS;
            }
            write(data, 0, data.length);
            stop();
            return ErrorCode.SUCCESS;
        }
        try {
            int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int size = Math.max(min, rate * 2);
            recorder = new AudioRecord(source, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            recorder.startRecording();
        } catch (RuntimeException e) {
            releaseRecorder();
            fail(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD));
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        startUptime = SystemClock.uptimeMillis();
        main.postDelayed(tick, TICK_MS);
        return ErrorCode.SUCCESS;
    }

    /** Audio from writeAudio (or the source file). */
    void write(byte[] data, int offset, int length) {
        if (!running || ended) {
            return;
        }
        final short[] pcm = StandInVoice.fromBytes(data, offset, length);
        append(pcm, pcm.length);
        if (pcm.length > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVolume(StandInVoice.volume(pcm, 0, pcm.length),
                            StandInVoice.toBytes(pcm, 0, pcm.length));
                }
            });
        }
        if (count >= maxSamples()) {
            stop();
        }
    }

    /** Ends listening and goes on to the result with the audio so far. */
    void stop() {
        if (!running || ended) {
            return;
        }
        ended = true;
        main.removeCallbacks(tick);
        if (recorder != null) {
            readMicrophone();
        }
        releaseRecorder();
        post(new Runnable() {
            @Override
            public void run() {
                callbacks.onEnd();
                complete();
            }
        });
    }

    /** Ends the session without any further callback. */
    void cancel() {
        cancelled = true;
        running = false;
        ended = true;
        main.removeCallbacks(tick);
        releaseRecorder();
    }

    private int maxSamples() {
        int timeout = intParam(SpeechConstant.KEY_SPEECH_TIMEOUT, -1);
        int ms = timeout > 0 ? Math.min(timeout, MAX_SPEECH_MS) : MAX_SPEECH_MS;
        return (int) ((long) ms * rate / 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || ended) {
                return;
            }
            int before = count;
            if (!readMicrophone()) {
                releaseRecorder();
                ended = true;
                fail(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD));
                return;
            }
            if (count > before) {
                callbacks.onVolume(StandInVoice.volume(audio, before, count),
                        StandInVoice.toBytes(audio, before, count - before));
            }
            int elapsedMs = (int) ((long) count * 1000 / rate);
            int bos = intParam(SpeechConstant.VAD_BOS, DEFAULT_VAD_BOS);
            int eos = intParam(SpeechConstant.VAD_EOS, DEFAULT_VAD_EOS);
            boolean silentTooLong = !voiceSeen && bos > 0 && elapsedMs >= bos;
            boolean pauseAfterVoice = voiceSeen && eos > 0
                    && (long) (count - lastVoiceSample) * 1000 / rate >= eos;
            if (count >= maxSamples() || silentTooLong || pauseAfterVoice) {
                stop();
            } else {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * Reads what the microphone has recorded since the start, up to the time that has passed
     * (reads do not block). Returns false when the microphone fails.
     */
    private boolean readMicrophone() {
        if (recorder == null) {
            return true;
        }
        long due = (SystemClock.uptimeMillis() - startUptime) * rate / 1000;
        int max = maxSamples();
        short[] buffer = new short[rate / 10];
        while (count < due && count < max) {
            int want = (int) Math.min(buffer.length, Math.min(due, max) - count);
            int read = recorder.read(buffer, 0, want, AudioRecord.READ_NON_BLOCKING);
            if (read < 0) {
                return false;
            }
            if (read == 0) {
                break;
            }
            append(buffer, read);
        }
        return true;
    }

    private void append(short[] pcm, int n) {
        if (count + n > audio.length) {
            audio = Arrays.copyOf(audio, Math.max(audio.length * 2, count + n));
        }
        System.arraycopy(pcm, 0, audio, count, n);
        int frame = Math.max(1, rate / 100);
        // Voice is two voiced 10 ms frames in a row, so that a click does not count.
        int firstFrame = count / frame;
        count += n;
        for (int f = firstFrame; (f + 1) * frame <= count; f++) {
            if (StandInVoice.rms(audio, f * frame, (f + 1) * frame) > StandInVoice.VOICE_RMS) {
                if (++voicedRun >= 2) {
                    voiceSeen = true;
                    lastVoiceSample = (f + 1) * frame;
                }
            } else {
                voicedRun = 0;
            }
        }
    }

    private void complete() {
        if (cancelled) {
            return;
        }
        running = false;
        String path = param(audioPathKey);
        if (!TextUtils.isEmpty(path)) {
            try {
                StandInVoice.writeFile(path, audio, count, rate,
                        StandInVoice.wantsWav(path, param(SpeechConstant.AUDIO_FORMAT)));
            } catch (IOException e) {
                callbacks.onError(new SpeechError(ErrorCode.ERROR_FILE_ACCESS));
                return;
            }
        }
        if (count == 0 || (!voiceSeen && isMicrophone())) {
            callbacks.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
            return;
        }
        finish(audio, count, voiceSeen);
    }

    private boolean isMicrophone() {
        int source = intParam(SpeechConstant.AUDIO_SOURCE, MediaRecorder.AudioSource.MIC);
        return source >= 0;
    }

    private void fail(final SpeechError error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                running = false;
                callbacks.onError(error);
            }
        });
    }

    /** Runs on the main looper unless the session was cancelled meanwhile. */
    void post(final Runnable runnable) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // not recording
            }
            recorder.release();
            recorder = null;
        }
    }

    private static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return off == data.length ? data : Arrays.copyOf(data, off);
        } catch (IOException e) {
            return null;
        }
    }
}
