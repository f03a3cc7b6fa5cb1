// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.assist;

/**
 * Requests that receivers send to the player's owner (OnReceiverEventListener /
 * OnVideoViewEventHandler), with PlayerBase's values. The app checks CODE_REQUEST_PAUSE,
 * CODE_REQUEST_RESUME and CODE_REQUEST_REPLAY.
 */
public interface InterEvent {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    /** int_data: position in ms. */
    int CODE_REQUEST_SEEK = -66005;
    /** optional int_data: position in ms to restart from. */
    int CODE_REQUEST_RETRY = -66011;
    int CODE_REQUEST_REPLAY = -66013;
}
