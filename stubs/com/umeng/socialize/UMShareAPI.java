// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): only what this app
// calls, written from its call sites.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * isInstall asks the package manager whether the platform's app (WeChat com.tencent.mm, QQ
 * com.tencent.mobileqq) is installed; on a machine without them every platform is "not installed",
 * and the app then offers no share board.
 */
public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        PackageManager pm = (activity != null ? activity : context).getPackageManager();
        try {
            pm.getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Results of the platform apps come back here; this stand-in never starts one, so none is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
