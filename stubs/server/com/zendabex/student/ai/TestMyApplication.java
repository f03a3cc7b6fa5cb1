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
        // Android creates the manifest's content providers before the application; Robolectric does not
        org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                "com.zendabex.student.ai.com.liulishuo.okdownload");
        MMKV.initialize(this);
        SettingExtKt.setSettingString(null, "baseUrl", TestServer.get().baseUrl);
        super.onCreate();
    }
}
