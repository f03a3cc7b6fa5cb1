// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

/**
 * The outcome of JVerificationInterface.loginAuth, on the main thread: code 6000 with the login
 * token as content on success, 6002 when the user cancelled, anything else a failure.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
