// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app-wide OkHttp client and Retrofit.
 */
public final class ClientModule {
    private static final int TIME_OUT = 10;

    private ClientModule() {
    }

    /**
     * OkHttp client with 10 s connect and read timeouts, then whatever the configuration adds
     * (interceptors ...).
     */
    public static OkHttpClient provideClient(Application application, OkhttpConfiguration configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Only the timeouts and this configuration apply here. In MVPArms, the client also gets
        // the RequestInterceptor as a network interceptor, plus any global interceptors.
        if (configuration != null) {
            configuration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    /**
     * Retrofit on the base URL, with Gson conversion and RxJava 2 call adapters.
     */
    public static Retrofit provideRetrofit(OkHttpClient client, String baseUrl, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Lets the app add to the OkHttp client before it is built.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }
}
