// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.http.log;

/**
 * Holder of the HTTP log levels. The app only ever sets {@link Level#NONE}, so no request is
 * logged and no logging interceptor is added to the OkHttp client.
 */
public final class RequestInterceptor {

    /**
     * MVPArms also has REQUEST, RESPONSE and ALL levels; only NONE exists here.
     */
    public enum Level {
        /**
         * Print nothing.
         */
        NONE
    }

    private RequestInterceptor() {
    }
}
