/*
 * Configures Umeng analytics and sharing, then forwards page, event and profile calls to
 * MobclickAgent. init must run first. It registers the file provider authority for WeChat and QQ
 * sharing, then starts UMConfigure with the app key from resources and the channel from manifest
 * metadata. Finally it sets automatic page collection and turns logging off.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zendabex.student.ai.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.text.MessageFormat;
import java.util.Map;

public class CollectorUtils {
    public static void init(Context context) {
        // Both platforms get the same authority: the package name plus ".provider", which here is
        // com.zendabex.student.ai.provider.
        PlatformConfig.setWXFileProvider(MessageFormat.format("{0}.provider", "com.zendabex.student.ai"));
        PlatformConfig.setQQFileProvider(MessageFormat.format("{0}.provider", "com.zendabex.student.ai"));
        // 友盟统计所对应应用的 AppKey
        UMConfigure.init(context, context.getString(R.string.umeng_key), getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 友盟调试模式 正式打包时关闭调试模式
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Reads the CHANNEL_VALUE manifest metadata and keeps "umeng" only if the package lookup
     * throws. Metadata without that key gives null from Bundle.getString, which replaces the
     * default.
     */
    private static String getChannel(Context context) {
        // 友盟渠道
        String channel = "umeng";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("CHANNEL_VALUE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Calls to onPageStart and onPageEnd should be made with the same tag, in start-then-end
     * order, so Umeng can time the page between them.
     */
    public static void onPageStart(String tag) {
        MobclickAgent.onPageStart(tag);
    }

    public static void onPageEnd(String tag) {
        MobclickAgent.onPageEnd(tag);
    }

    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    public static void onEvent(Context context, String eventID, String label) {
        MobclickAgent.onEvent(context, eventID, label);
    }

    /**
     * This overload goes through onEventObject, which accepts attribute values of any object type
     * in the map.
     */
    public static void onEvent(Context context, String eventID, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventID, map);
    }

    public static void onProfileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    public static void onProfileSignIn(String provider, String userID) {
        MobclickAgent.onProfileSignIn(provider, userID);
    }

    /**
     * Ends the account session started by either onProfileSignIn overload.
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
