// Stand-in for JVerification (cn.jiguang.verifysdk.api, Jiguang one-tap login; not served by Maven
// Central): only what this app calls, written from its call sites.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One-tap login through the mobile operator. The operator gateway and the Jiguang service behind
 * it are not part of this build, so the service is never available here: init reports failure,
 * checkVerifyEnable is false, and loginAuth reports failure code {@link #CODE_LOGIN_FAILED} (never
 * 6000) without opening a login page. Callbacks come on the main thread.
 */
public class JVerificationInterface {

    /** init: the SDK could not be initialised (8000 would be success). */
    public static final int CODE_INIT_FAILED = 8004;
    /** loginAuth: no login token could be fetched (6000 would be success). */
    public static final int CODE_LOGIN_FAILED = 6001;

    private static final String TAG = "JVerification";

    private static boolean debugMode;
    /** The look of the login page, kept for when one would be shown. */
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * This stub ignores context and timeoutMs and posts the failure at once, unlike the SDK, which
     * tries to initialise within timeoutMs.
     */
    public static void init(Context context, int timeoutMs, final RequestCallback<String> callback) {
        log("init: one-tap login service not available");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_INIT_FAILED, "init failed: the one-tap login service is not available");
                }
            });
        }
    }

    /** Whether the current network allows one-tap login; never, as the SDK cannot initialise here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** The login page is never shown by this stand-in, so the listener gets no page event. */
    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        log("loginAuth: one-tap login service not available");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(CODE_LOGIN_FAILED, "fetch login token failed: one-tap login is not available", "");
                }
            });
        }
    }

    /** Closes the login page; none is ever open here. */
    public static void dismissLoginAuthActivity() {
        log("dismissLoginAuthActivity: no login page open");
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
