// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.player;

import android.os.Bundle;

public interface OnBufferingListener {
    void onBufferingUpdate(int bufferPercentage, Bundle extra);
}
