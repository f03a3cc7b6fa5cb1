// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.http.imageloader;

/**
 * The app-wide image loader handed out by the AppComponent. The app only injects it into
 * presenters and never loads through it (it calls Glide directly), so it has no loading methods.
 */
public final class ImageLoader {
    /**
     * Unlike MVPArms's ImageLoader, this one has no loading strategy and no methods to load or
     * clear images.
     */
    public ImageLoader() {
    }
}
