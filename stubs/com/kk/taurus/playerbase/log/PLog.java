// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.log;

import android.util.Log;

public final class PLog {

    private PLog() {
    }

    public static void d(String tag, String message) {
        // This stub always logs; PlayerBase's PLog logs only while PLog.LOG_OPEN is true.
        Log.d(tag, message);
    }
}
