// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served by Maven Central): only what
// this app calls, written from its call sites.
package com.iflytek.cloud;

/** Told once an engine made by createEvaluator/createSynthesizer/createRecognizer is ready. */
public interface InitListener {
    void onInit(int code);
}
