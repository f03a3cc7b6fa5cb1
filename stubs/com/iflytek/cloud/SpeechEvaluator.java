// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Speech evaluation. startEvaluating listens (see {@link AudioCapture} for the audio sources and
 * end-points), saves the audio to ise_audio_path, and scores it against the text with
 * {@link IseScorer}. The result is one onResult(result, true) with XML like
 * <pre>
 * &lt;xml_result&gt;&lt;read_sentence ..&gt;&lt;rec_paper&gt;
 *   &lt;read_chapter content total_score accuracy_score fluency_score integrity_score except_info ..&gt;
 *     &lt;sentence content ..&gt;&lt;word content beg_pos end_pos total_score ../&gt;..&lt;/sentence&gt;
 *   &lt;/read_chapter&gt;
 * &lt;/rec_paper&gt;&lt;/read_sentence&gt;&lt;/xml_result&gt;
 * </pre>
 * (read_word for the word category or a "[word]" text). A microphone session that hears no voice
 * ends in onError 10118; written audio without voice gives except_info 28673. All callbacks come on
 * the main thread, in the order onBeginOfSpeech, onVolumeChanged..., onEndOfSpeech, onResult.
 */
public class SpeechEvaluator {

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AudioCapture session;

    private SpeechEvaluator() {
    }

    /**
     * The listener always gets SUCCESS on a later turn of the main loop, and no app id or engine
     * is checked. This stub differs from the SDK, where SpeechUtility must be created first or no
     * working evaluator is returned.
     */
    public static SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) {
            evaluator.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return evaluator;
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

    /**
     * Starts a session for text (a "[word]" header line marks a word list). params is not used.
     * A session still running is cancelled first. Returns an ErrorCode; 0 when started.
     */
    public int startEvaluating(final String text, String params, final EvaluatorListener listener) {
        cancel();
        if (listener == null) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        if (StandInVoice.tokenize(IseScorer.body(text)).isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ErrorCode.ERROR_EMPTY_UTTERANCE));
                }
            });
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        final Map<String, String> snapshot = new HashMap<>(this.params);
        final String category = snapshot.get(SpeechConstant.ISE_CATEGORY);
        session = new AudioCapture(snapshot, SpeechConstant.ISE_AUDIO_PATH, SpeechConstant.ISE_SOURCE_PATH,
                new AudioCapture.Callbacks() {
                    @Override
                    public void onBegin() {
                        listener.onBeginOfSpeech();
                    }

                    @Override
                    public void onVolume(int volume, byte[] data) {
                        listener.onVolumeChanged(volume, data);
                    }

                    @Override
                    public void onEnd() {
                        listener.onEndOfSpeech();
                    }

                    @Override
                    public void onError(SpeechError error) {
                        listener.onError(error);
                    }
                }) {
            @Override
            void finish(short[] pcm, int count, boolean voiceHeard) {
                // Scoring runs on the device through IseScorer. Nothing is sent to an engine, so
                // the scores only approximate what the real ISE service would return for the same
                // audio.
                String xml = IseScorer.evaluate(text, category, pcm, count, rate);
                listener.onResult(new EvaluatorResult(xml), true);
            }
        };
        return session.start();
    }

    /** Audio for a session started with audio_source "-1": 16-bit mono PCM (a WAV header is skipped). */
    public boolean writeAudio(byte[] data, int offset, int length) {
        if (session == null || !session.isRunning()) {
            return false;
        }
        session.write(data, offset, length);
        return true;
    }

    /** True from startEvaluating until its result or error has been delivered, or cancel. */
    public boolean isEvaluating() {
        return session != null && session.isRunning();
    }

    /** Stops listening; the audio so far is evaluated and its result delivered. */
    public void stopEvaluating() {
        if (session != null) {
            session.stop();
        }
    }

    /** Stops the session; no further callback comes. */
    public void cancel() {
        if (session != null) {
            session.cancel();
            session = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
