// Robolectric runs this in place of MyApplication (robolectric.properties): the app itself, started
// after its "baseUrl" setting, the one HostManagerDialog writes, points at the stand-in server.
package com.zendabex.student.ai;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.mmkv.MMKV;
import com.zendabex.baselibrary.extensions.SettingExtKt;
import stubserver.TestServer;

public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // each test starts a new application in the same process
        org.koin.core.context.GlobalContext.INSTANCE.stop();
        // Android creates the manifest's content providers before the application; Robolectric does not
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                "com.zendabex.student.ai.com.liulishuo.okdownload");
        MMKV.initialize(this);
        // a device has free storage (the downloader checks it); Robolectric's StatFs reports none
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        SettingExtKt.setSettingString(null, "baseUrl", TestServer.get().baseUrl);
        // Android gives each activity the screenOrientation its manifest entry declares; Robolectric
        // does not, and the eye-care break reads it (ActivityLifecycleCallbacksImpl)
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    int declared = getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) activity.setRequestedOrientation(declared);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // not in the manifest
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        super.onCreate();
    }
}
