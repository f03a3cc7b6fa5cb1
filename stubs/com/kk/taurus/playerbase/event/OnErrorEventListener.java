// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/** Error events. Extras: int_arg1/int_arg2 the decoder's what/extra, string_data a message. */
public interface OnErrorEventListener {

    /** The data provider could not resolve the source; the provider's bundle is passed on. */
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;
    /** The source could not be handed to the decoder. */
    int ERROR_EVENT_COMMON = -88011;
    int ERROR_EVENT_UNKNOWN = -88012;
    int ERROR_EVENT_SERVER_DIED = -88013;
    int ERROR_EVENT_IO = -88015;
    int ERROR_EVENT_MALFORMED = -88016;
    int ERROR_EVENT_UNSUPPORTED = -88018;
    int ERROR_EVENT_TIMED_OUT = -88019;

    void onErrorEvent(int eventCode, Bundle bundle);
}
