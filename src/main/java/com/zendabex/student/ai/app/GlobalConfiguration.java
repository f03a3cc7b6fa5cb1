/*
 * Configuration hook for the jess.arms framework that sets up networking and registers this app's
 * lifecycle callbacks. applyOptions sets the base URL from the stored "baseUrl" setting, falling
 * back to BuildConfig.API_HOST, turns HTTP logging off, and installs the error listener and three
 * OkHttp interceptors. The inject methods each add one callback instance. No app lifecycle hooks
 * are added.
 */
package com.zendabex.student.ai.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.zendabex.student.ai.BuildConfig;
import com.zendabex.student.ai.network.interceptor.AddCookiesInterceptor;
import com.zendabex.student.ai.network.interceptor.AddHeaderInterceptor;
import com.zendabex.student.ai.network.interceptor.ReceivedCookiesInterceptor;

import java.util.List;

import okhttp3.OkHttpClient;

public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE)
                .baseurl(com.zendabex.baselibrary.extensions.SettingExtKt.getSettingString(null, "baseUrl", BuildConfig.API_HOST))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        // OkHttp calls application interceptors in the order they are added.
                        // ReceivedCookiesInterceptor therefore sees each request first and gets
                        // the response back last, while AddHeaderInterceptor runs closest to the
                        // network.
                        builder.addInterceptor(new ReceivedCookiesInterceptor())
                                .addInterceptor(new AddCookiesInterceptor())
                                .addInterceptor(new AddHeaderInterceptor(context));
                    }
                });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // A single instance serves all activities, so its networkDisposable field is shared across
        // them.
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleCallbacksImpl());
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    }
}
