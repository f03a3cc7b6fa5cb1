// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speech synthesis. The text is rendered as the tone-code voice of {@link StandInVoice} (saved to
 * tts_audio_path when that is set: WAV when audio_format is "wav" or the path ends in .wav, else raw
 * PCM) and "spoken" for as long as that audio lasts at the set speed (0..100, 50 = normal): the
 * listener gets onSpeakBegin, onBufferProgress, onSpeakProgress every 100 ms with the word being
 * spoken, then onCompleted(null), all on the main thread. Nothing is played through the speaker.
 * stopSpeaking ends it without further callbacks.
 */
public class SpeechSynthesizer {

    private static final int TICK_MS = 100;

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Increases with every start and stop, so the callbacks of an older session are dropped. */
    private int generation;
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.main.post(new Runnable() {
                @Override
                public void run() {
                    // As in the recognizer, this stub always reports SUCCESS to onInit, where the
                    // SDK reports an error code when initialisation fails.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** A null value removes the key; "params" with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Speaks text; anything still being spoken is stopped first. Returns an ErrorCode. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        final int session = generation;
        short[] pcm = synthesize(text, params.get(SpeechConstant.TTS_AUDIO_PATH), listener, session);
        if (pcm == null) {
            return text == null || text.trim().isEmpty() ? ErrorCode.ERROR_EMPTY_UTTERANCE : ErrorCode.ERROR_FILE_ACCESS;
        }
        speaking = true;
        int rate = StandInVoice.SAMPLE_RATE;
        int speed = Math.max(1, Math.min(100, intParam(SpeechConstant.SPEED, 50)));
        final long durationMs = Math.max(TICK_MS, (long) pcm.length * 1000 / rate * 50 / speed);
        final List<StandInVoice.Token> tokens = StandInVoice.tokenize(text);
        final long start = SystemClock.uptimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (session != generation) {
                    return;
                }
                if (listener != null) {
                    listener.onSpeakBegin();
                    // A single onBufferProgress call at 100 percent, covering the whole text,
                    // stands for all buffering here, while the SDK reports buffering progress in
                    // several steps as synthesis proceeds.
                    listener.onBufferProgress(100, 0, text.length(), "");
                }
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (session != generation) {
                            return;
                        }
                        long elapsed = SystemClock.uptimeMillis() - start;
                        int percent = (int) Math.min(100, elapsed * 100 / durationMs);
                        int at = (int) ((long) text.length() * percent / 100);
                        int beg = 0;
                        int end = 0;
                        for (StandInVoice.Token token : tokens) {
                            if (token.start <= at) {
                                beg = token.start;
                                end = token.end;
                            }
                        }
                        if (listener != null) {
                            listener.onSpeakProgress(percent, beg, end);
                        }
                        if (session != generation) {
                            return;
                        }
                        if (percent < 100) {
                            main.postDelayed(this, TICK_MS);
                        } else {
                            speaking = false;
                            generation++;
                            if (listener != null) {
                                listener.onCompleted(null);
                            }
                        }
                    }
                }, TICK_MS);
            }
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * Writes the speech of text to the file uri without speaking it; the listener gets
     * onBufferProgress(100, ..) and onCompleted(null). Returns an ErrorCode.
     */
    public int synthesizeToUri(final String text, String uri, final SynthesizerListener listener) {
        final int session = generation;
        if (TextUtils.isEmpty(uri)) {
            post(session, listener, new SpeechError(ErrorCode.ERROR_FILE_ACCESS));
            return ErrorCode.ERROR_FILE_ACCESS;
        }
        if (synthesize(text, uri, listener, session) == null) {
            return text == null || text.trim().isEmpty() ? ErrorCode.ERROR_EMPTY_UTTERANCE : ErrorCode.ERROR_FILE_ACCESS;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBufferProgress(100, 0, text.length(), "");
                    listener.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        generation++;
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /**
     * Renders text and writes it to path when a path is given. On failure (empty text, file not
     * written) the listener is told and null is returned.
     */
    private short[] synthesize(String text, String path, SynthesizerListener listener, int session) {
        if (text == null || text.trim().isEmpty()) {
            post(session, listener, new SpeechError(ErrorCode.ERROR_EMPTY_UTTERANCE));
            return null;
        }
        short[] pcm = StandInVoice.render(text, StandInVoice.SAMPLE_RATE);
        if (!TextUtils.isEmpty(path)) {
            try {
                StandInVoice.writeFile(path, pcm, pcm.length, StandInVoice.SAMPLE_RATE,
                        StandInVoice.wantsWav(path, params.get(SpeechConstant.AUDIO_FORMAT)));
            } catch (IOException e) {
                post(session, listener, new SpeechError(ErrorCode.ERROR_FILE_ACCESS));
                return null;
            }
        }
        return pcm;
    }

    private void post(final int session, final SynthesizerListener listener, final SpeechError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (session == generation && listener != null) {
                    listener.onCompleted(error);
                }
            }
        });
    }

    private int intParam(String key, int fallback) {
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
}
