// Stand-in for PlayerBase's ExoPlayer module (com.kk.taurus.exoplayer, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.exoplayer;

import android.app.Application;

import com.kk.taurus.playerbase.config.PlayerLibrary;

/**
 * The app registers this decoder at start-up. In this stand-in every player plays through
 * android.media.MediaPlayer, so registering only makes sure the player library has its context.
 */
public final class ExoMediaPlayer {

    private ExoMediaPlayer() {
    }

    public static void init(Application application) {
        if (PlayerLibrary.getAppContext() == null) PlayerLibrary.init(application);
    }
}
