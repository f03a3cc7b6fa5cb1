/*
 * Wraps one lazily created MediaPlayer behind its own State, which each method checks before it
 * touches the player, so calls that would not fit the player's current state are skipped. prepare
 * resets the player, sets the source and starts asynchronous preparation. The callbacks registered
 * in obtainPlayer then move the state on, start playback that start() asked for early, and report
 * the end through notifyEnd. The clip counter and the mp != player checks drop posted ends and
 * callbacks that belong to an earlier clip or a released player.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import timber.log.Timber;

/**
 * A player for one short clip at a time (recordings, speech files, word audio), built on
 * {@link MediaPlayer}. Use: {@link #prepare} with the clip, then {@link #start}. Preparing runs in
 * the background, so start may come at once: playback then begins as soon as the clip is ready,
 * and {@link #isPlaying} is already true in between. The end listener is told when the clip has
 * played to its end, or when it cannot be played; not after {@link #stop}, {@link #pause} or a
 * new prepare. A clip is a file path, an http(s), file or content URI, or an asset given as
 * "asset:///name" or "file:///android_asset/name".
 */
public class MyExoPlayer {

    private static final String ASSET_PREFIX = "asset:///";
    private static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";

    private enum State {IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, ERROR}

    /**
     * Left to the owner: the screens set it to false once they have played something on this
     * player. The player itself does not change it.
     */
    public boolean isFirst = true;

    private final Context context;
    /**
     * Main-looper handler, used only to post the end of a clip that failed to load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Counts prepare, stop and release calls, so an end posted for an earlier clip is dropped.
     */
    private int clip;
    private State state = State.IDLE;
    /**
     * start() came while the clip was still being prepared.
     */
    private boolean playWhenReady;
    private String path;

    private OnPlayerEndListener onPlayerEndListener;
    private OnPrepareListener onPrepareListener;

    public MyExoPlayer(Context context) {
        // The application context outlives any screen that creates the player; it is used only to
        // open assets and content URIs.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Loads the clip, in place of the one before (which stops without telling the end listener).
     * A clip that cannot be opened ends at once: the end listener is told if start() follows.
     * Call it on the main thread, like the other methods.
     */
    public void prepare(String path) {
        // An ERROR end that start() posted for the previous clip now sees a different counter and
        // is dropped.
        clip++;
        this.path = path;
        playWhenReady = false;
        MediaPlayer mediaPlayer = obtainPlayer();
        // Reset returns the player to idle from any state, which setDataSource requires, and it
        // stops the previous clip without an end callback.
        mediaPlayer.reset();
        state = State.IDLE;
        try {
            setDataSource(mediaPlayer, path);
            // PREPARING is set before prepareAsync because onPrepared acts only while the state is
            // still PREPARING.
            state = State.PREPARING;
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "cannot play %s", path);
            // An empty path, a missing asset and a source the player rejects all end here; the
            // reset leaves the player idle for the next prepare, and ERROR makes a later start()
            // report the end.
            mediaPlayer.reset();
            state = State.ERROR;
        }
    }

    /**
     * Plays the prepared clip, or plays it as soon as it is prepared; a clip that has ended plays
     * again from the start, a paused one goes on. A clip that could not be loaded ends at once.
     */
    public void start() {
        switch (state) {
            case PREPARING:
                playWhenReady = true;
                break;
            case PREPARED:
            case PAUSED:
            case COMPLETED:
                // From PREPARED this begins playback, from PAUSED it resumes at the paused
                // position, and from COMPLETED the clip plays again from the beginning.
                player.start();
                state = State.STARTED;
                break;
            case ERROR:
                // Posted, so that an end listener set right after start() is told as well.
                final int failed = clip;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A prepare, stop or release after start() changes clip, so the end of the
                        // failed clip is never reported for a newer one.
                        if (failed == clip && state == State.ERROR) {
                            notifyEnd();
                        }
                    }
                });
                break;
            // IDLE (before prepare, or after stop or release) and STARTED change nothing.
            default:
                break;
        }
    }

    /**
     * Pauses the clip; start() goes on from there.
     */
    public void pause() {
        // Clearing the flag also cancels a start() that came during preparation, so the clip then
        // waits at PREPARED without playing.
        playWhenReady = false;
        if (state == State.STARTED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    /**
     * Stops the clip; it must be prepared again before it can play.
     */
    public void stop() {
        clip++;
        playWhenReady = false;
        if (player != null) {
            // After reset the player is idle and ready for the next prepare, and a callback that
            // still arrives fails its state check.
            player.reset();
        }
        state = State.IDLE;
    }

    /**
     * True while the clip plays or is about to (started but still being prepared).
     */
    public boolean isPlaying() {
        return state == State.STARTED || (state == State.PREPARING && playWhenReady);
    }

    /**
     * Frees the player. A later prepare() opens a new one.
     */
    public void release() {
        clip++;
        playWhenReady = false;
        if (player != null) {
            player.release();
            // With the field null, obtainPlayer builds a new player with new listeners, and
            // callbacks from the released one fail the mp != player check.
            player = null;
        }
        state = State.IDLE;
    }

    /**
     * The clip given to the last prepare().
     */
    public String getPath() {
        return path;
    }

    public void setOnPlayerEndListener(OnPlayerEndListener onPlayerEndListener) {
        this.onPlayerEndListener = onPlayerEndListener;
    }

    public void setOnPrepareListener(OnPrepareListener onPrepareListener) {
        this.onPrepareListener = onPrepareListener;
    }

    private MediaPlayer obtainPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            // Listeners are registered only here, once per MediaPlayer instance; prepare and stop
            // reuse that instance through reset.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores callbacks from a released player, and callbacks arriving after a
                    // stop or a new prepare has changed the state.
                    if (mp != player || state != State.PREPARING) {
                        return;
                    }
                    state = State.PREPARED;
                    if (onPrepareListener != null) {
                        // The prepare listener runs before the automatic start, so it sees the
                        // clip prepared but not yet playing.
                        onPrepareListener.onPrepared();
                    }
                    // The listener may have stopped or replaced the clip.
                    if (state == State.PREPARED && playWhenReady) {
                        playWhenReady = false;
                        mp.start();
                        state = State.STARTED;
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only a clip that was playing completes; after stop or a new prepare the
                    // state differs and the end listener is not told.
                    if (mp != player || state != State.STARTED) {
                        return;
                    }
                    state = State.COMPLETED;
                    notifyEnd();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp != player) {
                        return true;
                    }
                    Timber.w("cannot play %s (%d, %d)", path, what, extra);
                    // The end is reported only when the clip was playing or start() was waiting
                    // for it. An error during a preparation nobody started just leaves ERROR, and
                    // a later start() reports the end through its posted runnable.
                    boolean wanted = state == State.STARTED || playWhenReady;
                    playWhenReady = false;
                    mp.reset();
                    state = State.ERROR;
                    if (wanted) {
                        notifyEnd();
                    }
                    // Handled: no completion call follows.
                    return true;
                }
            });
        }
        return player;
    }

    private void setDataSource(MediaPlayer mediaPlayer, String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("no clip");
        }
        String asset = null;
        if (path.startsWith(ASSET_PREFIX)) {
            asset = path.substring(ASSET_PREFIX.length());
        } else if (path.startsWith(ANDROID_ASSET_PREFIX)) {
            asset = path.substring(ANDROID_ASSET_PREFIX.length());
        }
        if (asset != null) {
            // openFd throws for a missing asset; the IOException reaches prepare, which marks the
            // clip ERROR.
            AssetFileDescriptor afd = context.getAssets().openFd(asset);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed once setDataSource has returned or thrown.
                afd.close();
            }
        } else if (path.contains("://")) {
            mediaPlayer.setDataSource(context, Uri.parse(path));
        } else {
            // A path without a scheme is taken as a plain file path.
            mediaPlayer.setDataSource(path);
        }
    }

    /**
     * Reads the listener first, so it may clear or replace itself when called.
     */
    private void notifyEnd() {
        OnPlayerEndListener listener = onPlayerEndListener;
        if (listener != null) {
            listener.onEnd();
        }
    }

    /**
     * Told when the clip has played to its end or could not be played.
     */
    public interface OnPlayerEndListener {
        void onEnd();
    }

    /**
     * Told when the clip given to prepare() is ready to play.
     */
    public interface OnPrepareListener {
        void onPrepared();
    }
}
