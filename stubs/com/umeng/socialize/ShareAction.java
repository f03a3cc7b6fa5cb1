// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): only what this app
// calls, written from its call sites.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One share. This build has none of the platforms' SDKs, so a share can never reach WeChat or QQ:
 * share() reports onStart and then onError (the platform's app is not installed, or its SDK is
 * missing) through the callback on the main thread. open() would show a board of the display list;
 * it shows nothing and goes on as if the first platform of the list was chosen (no callback at all
 * when the list is empty).
 */
public class ShareAction {

    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * This stub stores the text, web page and image but never reads them; UMeng would send them to
     * the chosen platform.
     */
    private String text;
    private UMWeb web;
    private UMImage image;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? Collections.<SHARE_MEDIA>emptyList() : Arrays.asList(platforms);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (!displayList.isEmpty()) {
            share(displayList.get(0));
        }
    }

    public void share() {
        if (platform != null) {
            share(platform);
        }
    }

    private void share(final SHARE_MEDIA target) {
        final String reason;
        if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            reason = target + ": the app " + target.getAppPackage() + " is not installed";
        } else if (!PlatformConfig.isConfigured(target)) {
            reason = target + ": no app key is configured";
        } else {
            reason = target + ": the platform's share SDK is not part of this build";
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onStart(target);
                callback.onError(target, new IllegalStateException("share failed, " + reason));
            }
        });
    }
}
