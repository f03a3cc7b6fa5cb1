// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.di.module;

import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * The options that ConfigModules set in applyOptions, read when the AppComponent builds its
 * objects.
 */
public final class GlobalConfigModule {
    private final String mApiUrl;
    private final RequestInterceptor.Level mPrintHttpLogLevel;
    private final ResponseErrorListener mErrorListener;
    private final ClientModule.OkhttpConfiguration mOkhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mPrintHttpLogLevel = builder.printHttpLogLevel;
        this.mErrorListener = builder.responseErrorListener;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The Retrofit base URL; an IllegalStateException if no ConfigModule set one.
     */
    public String provideBaseUrl() {
        // This throws when no URL is set; MVPArms instead falls back to a built-in default base
        // URL.
        if (mApiUrl == null || mApiUrl.isEmpty()) {
            throw new IllegalStateException("Base URL required: set it with GlobalConfigModule.Builder#baseurl");
        }
        return mApiUrl;
    }

    public RequestInterceptor.Level providePrintHttpLogLevel() {
        // Null falls back to NONE here, while MVPArms falls back to ALL.
        return mPrintHttpLogLevel == null ? RequestInterceptor.Level.NONE : mPrintHttpLogLevel;
    }

    /**
     * The listener given to the RxErrorHandler; null if none was set.
     */
    public ResponseErrorListener provideResponseErrorListener() {
        return mErrorListener;
    }

    /**
     * Null if none was set.
     */
    public ClientModule.OkhttpConfiguration provideOkhttpConfiguration() {
        return mOkhttpConfiguration;
    }

    public static final class Builder {
        private String apiUrl;
        private RequestInterceptor.Level printHttpLogLevel;
        private ResponseErrorListener responseErrorListener;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.apiUrl = baseUrl;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
