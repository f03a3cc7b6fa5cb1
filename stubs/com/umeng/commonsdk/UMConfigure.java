// Stand-in for UMeng's analytics SDK set-up (a cloud service that is not rebuilt here; the served jar
// does not pass the JVM's bytecode verifier): only what this app calls, written from its call sites.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;

    /**
     * This stub only keeps the key and channel and starts no SDK, unlike UMeng.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
