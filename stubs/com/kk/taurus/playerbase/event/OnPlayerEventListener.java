// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Player events, with PlayerBase's values (-99001 ... -99031). Extras travel under
 * {@link EventKey} keys.
 */
public interface OnPlayerEventListener {

    /** A source was handed to the decoder. */
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_RESET = -99008;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    /** int_data: the position asked for. */
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    /** The first video frame was drawn. */
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    /** Playback reached the end. */
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    /** int_arg1: video width, int_arg2: video height. */
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99017;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    /** int_arg1: position, int_arg2: duration, int_arg3: buffer percentage (all ms / %). */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    /** int_data: the new IPlayer.STATE_* value. */
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
