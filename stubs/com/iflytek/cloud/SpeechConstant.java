// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/**
 * Parameter names for setParameter. The values are the names the app also passes as literals
 * ("vad_bos", "ise_audio_path", "category", ...).
 */
public final class SpeechConstant {

    public static final String APPID = "appid";
    /** "params" with a null value clears every parameter set before. */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TYPE_LOCAL = "local";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String DOMAIN = "domain";
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_LEVEL = "result_level";
    public static final String TEXT_ENCODING = "text_encoding";
    /** Evaluation category: "read_word", "read_sentence" or "read_chapter". */
    public static final String ISE_CATEGORY = "category";
    /** Milliseconds of silence at the start after which listening gives up (default 5000). */
    public static final String VAD_BOS = "vad_bos";
    /** Milliseconds of silence after speech that end the recording (default 1800). */
    public static final String VAD_EOS = "vad_eos";
    /** Longest recording in milliseconds; -1 for the engine's limit (60000). */
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";
    /** "1" (default) records the microphone, "-1" takes writeAudio, "-2" reads ISE/ASR_SOURCE_PATH. */
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String SAMPLE_RATE = "sample_rate";
    /** "wav" writes the audio files below with a WAV header, "pcm" as raw 16-bit samples. */
    public static final String AUDIO_FORMAT = "audio_format";
    /** Where the evaluator saves the audio it evaluated. */
    public static final String ISE_AUDIO_PATH = "ise_audio_path";
    /** Where the recognizer saves the audio it listened to. */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    /** Where the synthesizer saves the audio it speaks. */
    public static final String TTS_AUDIO_PATH = "tts_audio_path";
    public static final String ISE_SOURCE_PATH = "ise_source_path";
    public static final String ASR_SOURCE_PATH = "asr_source_path";
    /** "1" (default) lets the recognizer add punctuation, "0" leaves it out. */
    public static final String ASR_PTT = "asr_ptt";
    public static final String VOICE_NAME = "voice_name";
    /** Synthesizer speed, 0..100, default 50. */
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
    public static final String STREAM_TYPE = "stream_type";
    public static final String KEY_REQUEST_FOCUS = "request_audio_focus";

    private SpeechConstant() {
    }
}
