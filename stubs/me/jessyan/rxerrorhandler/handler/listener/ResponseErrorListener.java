// Stand-in for RxErrorHandler (not served by Maven Central): only what this app calls, written from its call sites.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Receives every error that reaches an {@link me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber}.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
