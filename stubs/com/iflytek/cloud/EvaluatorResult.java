// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/** An evaluation result: XML in the form that the app's XmlResultParser reads. */
public class EvaluatorResult {

    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
