// Robolectric runs this in place of MyApplication (robolectric.properties): the app itself, started
// after its "baseUrl" setting, the one HostManagerDialog writes, points at the stand-in server.
package com.zendabex.student.ai;

import com.tencent.mmkv.MMKV;
import com.zendabex.baselibrary.extensions.SettingExtKt;
import stubserver.TestServer;

public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // each test starts a new application in the same process
        org.koin.core.context.GlobalContext.INSTANCE.stop();
        MMKV.initialize(this);
        installProviders();
        // a device has free storage (the downloader checks it); Robolectric's StatFs reports none
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        SettingExtKt.setSettingString(null, "baseUrl", TestServer.get().baseUrl);
        super.onCreate();
    }

    /** Android creates the manifest's content providers before Application.onCreate; Robolectric here does not. */
    private void installProviders() {
        try {
            for (android.content.pm.ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                ((android.content.ContentProvider) Class.forName(provider.name).newInstance()).attachInfo(this, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
