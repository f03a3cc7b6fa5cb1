// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dictation. startListening listens (see {@link AudioCapture} for the audio sources and
 * end-points), saves the audio to asr_audio_path and delivers one onResult(result, true) whose
 * JSON holds a ws entry for every word it could read from the audio:
 * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":12,"cw":[{"sc":98,"w":"hello"}]}]}.
 * Words can only be read from the tone-code voice of this stand-in (see {@link StandInVoice});
 * other voice gives an empty ws list, and no voice on the microphone ends in onError 10118. No
 * punctuation is added. All callbacks come on the main thread.
 */
public class SpeechRecognizer {

    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AudioCapture session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(new Runnable() {
                @Override
                public void run() {
                    // onInit always gets ErrorCode.SUCCESS in this stub, one main-thread post
                    // after creation, while the SDK passes an error code instead when its engine
                    // fails to initialise, so an app's failure branch for onInit is never reached
                    // here.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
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

    /** Starts listening; a session still running is cancelled first. Returns an ErrorCode. */
    public int startListening(final RecognizerListener listener) {
        cancel();
        if (listener == null) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        session = new AudioCapture(new HashMap<>(params), SpeechConstant.ASR_AUDIO_PATH,
                SpeechConstant.ASR_SOURCE_PATH, new AudioCapture.Callbacks() {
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
                listener.onResult(new RecognizerResult(json(StandInVoice.analyse(pcm, count, rate), count, rate)), true);
            }
        };
        return session.start();
    }

    /** Audio for a session started with audio_source "-1": 16-bit mono PCM (a WAV header is skipped). */
    public int writeAudio(byte[] data, int offset, int length) {
        if (session == null || !session.isRunning()) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        session.write(data, offset, length);
        return ErrorCode.SUCCESS;
    }

    /** True from startListening until its result or error has been delivered, or cancel. */
    public boolean isListening() {
        return session != null && session.isRunning();
    }

    /** Stops listening; the audio so far is recognized and its result delivered. */
    public void stopListening() {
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

    private static String json(List<StandInVoice.Segment> segments, int count, int rate) {
        try {
            JSONArray ws = new JSONArray();
            for (StandInVoice.Segment segment : segments) {
                if (!segment.coded || segment.text.isEmpty()) {
                    continue;
                }
                JSONObject cw = new JSONObject();
                cw.put("sc", Math.round(segment.confidence * 100));
                cw.put("w", segment.text);
                JSONObject slot = new JSONObject();
                slot.put("bg", segment.startFrame);
                slot.put("cw", new JSONArray().put(cw));
                ws.put(slot);
            }
            JSONObject result = new JSONObject();
            result.put("sn", 1);
            result.put("ls", true);
            result.put("bg", 0);
            result.put("ed", count / Math.max(1, rate / 100));
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
