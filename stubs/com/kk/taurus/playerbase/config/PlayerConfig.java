// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.config;

/** Global player settings. */
public final class PlayerConfig {

    private static volatile int sTimerCounterInterval = 1000;
    private static volatile boolean sUseDefaultNetworkEventProducer;

    private PlayerConfig() {
    }

    /** Period, in milliseconds, of the progress timer that players run while playing. */
    public static void setTimerCounterInterval(int interval) {
        sTimerCounterInterval = interval > 0 ? interval : 1000;
    }

    public static int getTimerCounterInterval() {
        return sTimerCounterInterval;
    }

    /** Recorded only: no network event producer is built in this stand-in. */
    public static void setUseDefaultNetworkEventProducer(boolean use) {
        sUseDefaultNetworkEventProducer = use;
    }

    public static boolean isUseDefaultNetworkEventProducer() {
        return sUseDefaultNetworkEventProducer;
    }
}
