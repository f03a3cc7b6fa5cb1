// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): only what this app
// calls, written from its call sites.
package com.umeng.socialize.media;

import android.content.Context;

/** A share image: a drawable resource or an image URL. */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    /** The drawable resource, or 0 for an image URL. */
    public int getResId() {
        return resId;
    }

    public String getImageUrl() {
        return url;
    }
}
