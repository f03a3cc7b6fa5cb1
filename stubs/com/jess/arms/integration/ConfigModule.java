// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * App configuration read by {@link com.jess.arms.base.delegate.AppDelegate}. Implementations are
 * named in the manifest as &lt;meta-data android:name="class name" android:value="ConfigModule"/&gt;
 * and need a public no-argument constructor.
 */
public interface ConfigModule {
    /**
     * Sets the framework options (base URL, error listener, OkHttp setup ...).
     */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    /**
     * Adds callbacks that receive the Application's attachBaseContext, onCreate and onTerminate.
     */
    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    /**
     * Adds callbacks registered on the Application for every Activity.
     */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * Adds callbacks registered on the fragment manager of every FragmentActivity.
     */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
