// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/** Events that receivers send (requests such as InterEvent.CODE_REQUEST_PAUSE, or their own codes). */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
