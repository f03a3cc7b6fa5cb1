// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.AppComponentImpl;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the framework's part of the Application's work. Made in attachBaseContext, it reads the
 * {@link ConfigModule}s named in the manifest (meta-data whose value is "ConfigModule") and
 * collects their lifecycle callbacks; in onCreate it builds the {@link AppComponent} from their
 * options, registers the Activity callbacks on the Application and the Fragment callbacks on the
 * fragment manager of every FragmentActivity created.
 */
public class AppDelegate implements App, AppLifecycles {
    private static final String MODULE_VALUE = "ConfigModule";

    private Application mApplication;
    private AppComponent mAppComponent;
    private List<ConfigModule> mModules;
    private List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks mFragmentLifecycleRegistrar;

    public AppDelegate(Context context) {
        this.mModules = parseConfigModules(context);
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Application application) {
        this.mApplication = application;

        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        mAppComponent = new AppComponentImpl(application, builder.build());

        AppManager.getAppManager().init(application);

        for (ConfigModule module : mModules) {
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        // Only the ConfigModules' Fragment callbacks are registered here. MVPArms also registers
        // its own Activity and Fragment lifecycle callbacks, which set up its base Activities and
        // Fragments.
        mFragmentLifecycleRegistrar = new FragmentLifecycleRegistrar(mFragmentLifecycles);
        application.registerActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);

        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(Application application) {
        if (mFragmentLifecycleRegistrar != null) {
            application.unregisterActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);
        }
        if (mActivityLifecycles != null) {
            for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
                application.unregisterActivityLifecycleCallbacks(lifecycle);
            }
        }
        if (mAppLifecycles != null) {
            for (AppLifecycles lifecycle : mAppLifecycles) {
                lifecycle.onTerminate(application);
            }
        }
        AppManager.getAppManager().release();
        this.mFragmentLifecycleRegistrar = null;
        this.mActivityLifecycles = null;
        this.mAppLifecycles = null;
        this.mModules = null;
        this.mAppComponent = null;
        this.mApplication = null;
    }

    /**
     * Available once {@link #onCreate(Application)} has run.
     */
    @Override
    public AppComponent getAppComponent() {
        Preconditions.checkNotNull(mAppComponent,
                "%s == null, first call %s#onCreate(Application) in %s#onCreate()",
                AppComponent.class.getName(), getClass().getName(),
                mApplication == null ? Application.class.getName() : mApplication.getClass().getName());
        return mAppComponent;
    }

    /**
     * Instantiates the classes named by application meta-data whose value is
     * "ConfigModule".
     */
    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        modules.add(newConfigModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        }
        return modules;
    }

    private static ConfigModule newConfigModule(String className) {
        Object module;
        try {
            module = Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find ConfigModule implementation " + className, e);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule implementation " + className, e);
        }
        if (!(module instanceof ConfigModule)) {
            throw new RuntimeException("Expected instanceof ConfigModule, but found: " + module);
        }
        return (ConfigModule) module;
    }

    /**
     * Registers the ConfigModules' Fragment callbacks (recursively, so child fragments too) on each
     * FragmentActivity when it is created.
     */
    private static final class FragmentLifecycleRegistrar implements Application.ActivityLifecycleCallbacks {
        private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;

        FragmentLifecycleRegistrar(List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles) {
            this.mFragmentLifecycles = fragmentLifecycles;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
