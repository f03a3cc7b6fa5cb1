// Stand-in for RxErrorHandler (not served by Maven Central): only what this app calls, written from its call sites.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Hands stream errors to the app's {@link ResponseErrorListener} together with a Context.
 */
public final class RxErrorHandler {
    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    /**
     * @param responseErrorListener may be null: errors are then dropped
     */
    public RxErrorHandler(Context context, ResponseErrorListener responseErrorListener) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        this.mContext = context;
        this.mResponseErrorListener = responseErrorListener;
    }

    public void handleError(Throwable t) {
        if (mResponseErrorListener != null) {
            mResponseErrorListener.handleResponseError(mContext, t);
        }
    }
}
