// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/** The error codes this stand-in reports. */
public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** No speech was heard before the front end-point timeout (vad_bos), or no audio was given. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** The microphone could not be opened or read. */
    public static final int ERROR_AUDIO_RECORD = 20006;
    /** Nothing to evaluate or synthesize: the text is empty. */
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    /** A file named by a parameter could not be read or written. */
    public static final int ERROR_FILE_ACCESS = 20010;
    /** Evaluation result: no voice, or the voice is too quiet (except_info). */
    public static final int MSP_ERROR_ASE_EXCEPT_SILENCE = 28673;
    /** Evaluation result: what was said is not the given text (except_info). */
    public static final int MSP_ERROR_ASE_EXCEPT_NONACCURACY = 28676;

    private ErrorCode() {
    }

    static String describe(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case MSP_ERROR_NO_DATA:
                return "no speech was detected";
            case ERROR_AUDIO_RECORD:
                return "the microphone could not be recorded";
            case ERROR_EMPTY_UTTERANCE:
                return "the text is empty";
            case ERROR_FILE_ACCESS:
                return "an audio file could not be read or written";
            case MSP_ERROR_ASE_EXCEPT_SILENCE:
                return "no voice, or the voice is too quiet";
            case MSP_ERROR_ASE_EXCEPT_NONACCURACY:
                return "the speech does not match the text";
            default:
                return "speech error";
        }
    }
}
