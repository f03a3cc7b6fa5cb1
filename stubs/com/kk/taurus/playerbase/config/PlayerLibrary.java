// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.config;

import android.content.Context;

/** Keeps the application context that players need to open raw, asset and content sources. */
public final class PlayerLibrary {

    private static Context sAppContext;

    private PlayerLibrary() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sAppContext = app != null ? app : context;
    }

    /** The context given to {@link #init(Context)}, or null before it was called. */
    public static Context getAppContext() {
        return sAppContext;
    }
}
