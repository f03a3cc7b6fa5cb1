// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * The Application callbacks that the Application hands on to {@link AppDelegate}; ConfigModules
 * may add their own.
 */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
