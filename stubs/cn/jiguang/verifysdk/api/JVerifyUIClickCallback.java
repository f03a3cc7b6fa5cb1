// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Clicks on a custom view added to the login page with JVerifyUIConfig.Builder.addCustomView. */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
