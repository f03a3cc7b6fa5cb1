// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/**
 * A dictation result: JSON {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":..,"cw":[{"sc":..,"w":".."}]}]},
 * one ws entry per recognized word.
 */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
