/*
 * Configures the iFlytek engines for English. The evaluator and recognizer factories each create a
 * fresh engine, clear its parameters and apply a fixed English set, leaving the recording paths to
 * the caller. Reading aloud and file synthesis share one static synthesizer that is made on first
 * use with the application context, so every call resets its parameters before use, and speech()
 * stops the previous reading first. Both write WAV files at getSpeechFilePath(), so text read once
 * can be found on disk later.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;

/**
 * The iFlytek engines as the screens use them:
 * <ul>
 * <li>{@link #getEvaluator}: a speech evaluator set up for English reading, one per call;</li>
 * <li>{@link #getSpeechRecognizer}: an English dictation engine, one per call;</li>
 * <li>{@link #speech}, {@link #stop}, {@link #isSpeaking}: one shared synthesizer that reads text
 * aloud. What it reads is also kept as a WAV file in the speech folder, named by the MD5 of the
 * text, so the screens can play it again from there ({@link #getSpeechFilePath});</li>
 * <li>{@link #getSpeechFile}: makes that file without reading the text aloud.</li>
 * </ul>
 * Call everything on the main thread; the listeners are called there too.
 */
public class IflytekUtils {

    /**
     * Category of {@link #getEvaluator}: the text is one word.
     */
    public static final int CATEGORY_WORD = 1;
    /**
     * Category of {@link #getEvaluator}: the text is a sentence.
     */
    public static final int CATEGORY_SENTENCE = 2;
    /**
     * Category of {@link #getEvaluator}: the text is a passage of several sentences.
     */
    public static final int CATEGORY_CHAPTER = 3;

    /**
     * Locale code passed as LANGUAGE to all three engines.
     */
    private static final String LANGUAGE_EN = "en_us";

    /**
     * Created lazily by getSynthesizer and kept for the whole process; speech and getSpeechFile
     * reuse it and reset its parameters each time.
     */
    private static SpeechSynthesizer synthesizer;

    private IflytekUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * A new speech evaluator for English reading. The caller may still change its parameters (the
     * screens set vad_bos, vad_eos and ise_audio_path) before startEvaluating.
     *
     * @param audioSource   the Android audio source to record from (MediaRecorder.AudioSource, 0
     *                      is the default microphone)
     * @param category      {@link #CATEGORY_WORD}, {@link #CATEGORY_SENTENCE} or
     *                      {@link #CATEGORY_CHAPTER}; anything else counts as a sentence
     * @param speechTimeout the longest recording in milliseconds, -1 for the engine's own limit
     * @param channels      channels to record; the engine records mono, the only value the
     *                      screens pass
     * @param audioPath     where the evaluated audio is saved, an absolute path; empty (or a name
     *                      that is no absolute path) leaves it to the caller's ise_audio_path
     */
    public static SpeechEvaluator getEvaluator(Context context, int audioSource, int category,
                                               int speechTimeout, int channels, String audioPath) {
        // The application context, not the screen's, is handed to the engine.
        SpeechEvaluator evaluator = SpeechEvaluator.createEvaluator(appContext(context), null);
        // Clears any earlier parameters before the fixed set is applied.
        evaluator.setParameter(SpeechConstant.PARAMS, null);
        evaluator.setParameter(SpeechConstant.LANGUAGE, LANGUAGE_EN);
        // e.g. CATEGORY_WORD gives read_word, and an unknown value such as 7 gives read_sentence.
        evaluator.setParameter(SpeechConstant.ISE_CATEGORY, categoryName(category));
        evaluator.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        evaluator.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
        evaluator.setParameter(SpeechConstant.AUDIO_SOURCE, String.valueOf(audioSource));
        // -1 is passed on unchanged, which stands for the engine's own limit.
        evaluator.setParameter(SpeechConstant.KEY_SPEECH_TIMEOUT, String.valueOf(speechTimeout));
        // A relative path is ignored, so the ise_audio_path the caller sets later decides where
        // the audio goes.
        if (!TextUtils.isEmpty(audioPath) && new File(audioPath).isAbsolute()) {
            evaluator.setParameter(SpeechConstant.ISE_AUDIO_PATH, audioPath);
        }
        return evaluator;
    }

    /**
     * A new dictation engine for English, without punctuation in its results. The caller sets
     * asr_audio_path before startListening.
     */
    public static SpeechRecognizer getSpeechRecognizer(Context context) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(appContext(context), null);
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.LANGUAGE, LANGUAGE_EN);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // ASR_PTT "0" drops punctuation from the results.
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // Waits up to 4000 ms for speech to begin and ends after 2000 ms of silence.
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        recognizer.setParameter(SpeechConstant.VAD_EOS, "2000");
        return recognizer;
    }

    /**
     * Reads the text aloud; anything still being read is stopped first. The listener may be null.
     */
    public static void speech(Context context, String text, SynthesizerListener listener) {
        speech(context, text, false, listener);
    }

    /**
     * Reads the text aloud; anything still being read is stopped first.
     *
     * @param isNarration true for a narration (the instructions of a page), which is read at the
     *                    normal speed; other text is read a little slower, for the pupil to follow
     * @param listener    may be null
     */
    public static void speech(Context context, String text, boolean isNarration, SynthesizerListener listener) {
        SpeechSynthesizer tts = getSynthesizer(context);
        // Stopped before the parameters change, so the old reading does not pick up the new
        // settings or file path.
        tts.stopSpeaking();
        // The reset also clears the TTS_AUDIO_PATH of the previous text, so empty text writes no
        // file.
        setSynthesizerParameters(tts, isNarration);
        if (!TextUtils.isEmpty(text)) {
            tts.setParameter(SpeechConstant.TTS_AUDIO_PATH, getSpeechFilePath(text));
        }
        // Empty text is refused by the engine, which tells the listener.
        tts.startSpeaking(text, listener);
    }

    /**
     * Stops reading, without calling the listener again.
     */
    public static void stop() {
        // There is nothing to stop before a speech or getSpeechFile call has created the engine.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    public static boolean isSpeaking() {
        return synthesizer != null && synthesizer.isSpeaking();
    }

    /**
     * Makes the speech file of the text ({@link #getSpeechFilePath}) without reading it aloud.
     * The listener gets onSuccess with the file's path, or onFail with the reason.
     */
    public static void getSpeechFile(Context context, String text, final OnRequestListener listener) {
        // Empty text fails at once with the engine's empty-utterance message, without creating the
        // synthesizer.
        if (TextUtils.isEmpty(text)) {
            if (listener != null) {
                listener.onFail(new SpeechError(ErrorCode.ERROR_EMPTY_UTTERANCE).getErrorDescription());
            }
            return;
        }
        final String path = getSpeechFilePath(text);
        SpeechSynthesizer tts = getSynthesizer(context);
        // No TTS_AUDIO_PATH is set here, because synthesizeToUri takes the path directly and does
        // not play the audio.
        setSynthesizerParameters(tts, false);
        tts.synthesizeToUri(text, path, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (listener == null) {
                    return;
                }
                // The error alone is not trusted: success also needs the file to be on disk.
                if (error == null && FileUtils.exists(path)) {
                    listener.onSuccess(path);
                } else {
                    // A half-written file would be taken for a finished one next time.
                    FileUtils.removeFile(path);
                    // With no engine error, the path is passed as the message.
                    listener.onFail(error != null ? error.getErrorDescription() : path);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    /**
     * Where the speech of the text is kept: speech folder / MD5 of the text + ".wav".
     */
    public static String getSpeechFilePath(String text) {
        // The file name depends only on the text, so a file made once is found again for the same
        // text.
        return FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav";
    }

    private static SpeechSynthesizer getSynthesizer(Context context) {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(appContext(context), null);
        }
        return synthesizer;
    }

    private static void setSynthesizerParameters(SpeechSynthesizer tts, boolean isNarration) {
        tts.setParameter(SpeechConstant.PARAMS, null);
        tts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        tts.setParameter(SpeechConstant.LANGUAGE, LANGUAGE_EN);
        // Only the speed differs between narration and other text; pitch and volume stay fixed.
        tts.setParameter(SpeechConstant.SPEED, isNarration ? "50" : "40");
        tts.setParameter(SpeechConstant.PITCH, "50");
        tts.setParameter(SpeechConstant.VOLUME, "100");
        // WAV matches the .wav name that getSpeechFilePath gives.
        tts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
    }

    private static String categoryName(int category) {
        switch (category) {
            case CATEGORY_WORD:
                return "read_word";
            case CATEGORY_CHAPTER:
                return "read_chapter";
            default:
                return "read_sentence";
        }
    }

    private static Context appContext(Context context) {
        // Null is passed through, so the engine factory receives null; an application context of
        // null falls back to the given context.
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /**
     * Result of {@link #getSpeechFile}.
     */
    public interface OnRequestListener {
        /**
         * @param object the path of the speech file
         */
        void onSuccess(Object object);

        /**
         * msg is the engine's error description, or the file path when synthesis reported no error
         * but left no file.
         */
        void onFail(String msg);
    }
}
