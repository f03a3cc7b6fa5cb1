// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/** An error of a speech session, with the engine's numeric code (see {@link ErrorCode}). */
public class SpeechError extends Exception {

    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode) {
        this(errorCode, ErrorCode.describe(errorCode));
    }

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
