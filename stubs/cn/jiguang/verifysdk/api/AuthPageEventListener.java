// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

/** Events of the one-tap login page (for example 2: page closed, 8: privacy box checked). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
