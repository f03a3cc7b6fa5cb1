// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/** Hands out bundles for events. Each call gives a fresh one, so a listener may keep it. */
public final class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        // A new Bundle on every call in this stub, unlike PlayerBase, whose pool hands back a few
        // cleared bundles in turn.
        return new Bundle();
    }
}
