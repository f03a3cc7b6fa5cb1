// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

/** The outcome of JVerificationInterface.init, on the main thread. */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
