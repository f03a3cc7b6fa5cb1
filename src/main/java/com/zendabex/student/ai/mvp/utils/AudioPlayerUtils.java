/*
 * Keeps at most one MediaPlayer alive and swaps it for every new clip. play() releases the old
 * player, resolves the audio string to a data source and prepares it asynchronously; onPrepared
 * then starts it unless pause() came first. The mediaPlayer field marks the current player, so
 * callbacks from a replaced player change no state. releasePlayer() is the single place that drops
 * the player and clears the prepared and paused flags together.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import timber.log.Timber;

/**
 * One shared MediaPlayer for short clips (feedback sounds, answer audio). A new play replaces the
 * clip that is playing. The lifecycle callbacks pause it with the screen, resume it when the screen
 * comes back and stop it when a screen is destroyed.
 *
 * The audio passed to {@link #play} may be a URL or URI ("http://...", "file://...",
 * "android.resource://..."), an absolute file path, the name of a raw resource ("as_rt", "rub")
 * or a path inside the assets.
 */
public class AudioPlayerUtils {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AudioPlayerUtils instance;

    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and release; before that start() and pause() are not allowed on
     * a MediaPlayer, so pause() and resume() then only change the flag.
     */
    private boolean prepared;
    // Set by pause(): the clip is resumed, or started once prepared, only by resume().
    private boolean paused;

    private AudioPlayerUtils() {
    }

    public static AudioPlayerUtils getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerUtils.class) {
                if (instance == null) {
                    instance = new AudioPlayerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Plays the clip once. The listener (may be null) is told when the clip ends, and also when it
     * cannot be played, so a flow waiting on it always goes on.
     */
    public void play(Context context, String audio, final MediaPlayer.OnCompletionListener listener) {
        // The previous player's listeners are removed before it is released, so a replaced clip
        // never reports completion.
        stop();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        paused = false;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A callback queued by a player that has since been replaced is dropped here.
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (!paused) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases the finished player first, then tells the listener even if this player
                // was already replaced.
                if (mp == mediaPlayer) {
                    releasePlayer();
                }
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Timber.w("play audio error %d, %d", what, extra);
                if (mp == mediaPlayer) {
                    releasePlayer();
                }
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                // Handled here, so the player does not call the completion listener again.
                return true;
            }
        });
        try {
            setDataSource(context, player, audio);
            // prepareAsync returns at once; playback begins in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            Timber.w(e, "cannot play %s", audio);
            // A source that cannot be set ends the clip at once: the player is released and the
            // listener still hears completion, with the released player as its argument.
            releasePlayer();
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    private void setDataSource(Context context, MediaPlayer player, String audio) throws Exception {
        if (TextUtils.isEmpty(audio)) {
            throw new IllegalArgumentException("no audio");
        }
        // The order matters: anything with a scheme goes by URI, a leading slash marks a file
        // path, then a raw resource of that name is tried, and only a name with no raw resource
        // (id 0) is opened from the assets.
        if (audio.contains("://")) {
            player.setDataSource(context, Uri.parse(audio));
            return;
        }
        if (audio.startsWith("/")) {
            player.setDataSource(audio);
            return;
        }
        int rawId = context.getResources().getIdentifier(audio, "raw", context.getPackageName());
        if (rawId != 0) {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId));
            return;
        }
        // openFd throws when the asset cannot be opened, and play() catches that; the descriptor
        // is closed in finally once setDataSource has returned.
        AssetFileDescriptor afd = context.getAssets().openFd(audio);
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        // Set even before preparation, so that onPrepared leaves the clip stopped until resume()
        // is called.
        paused = true;
        if (prepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Timber.w(e);
            }
        }
    }

    /**
     * Goes on with a clip that pause() stopped; does nothing otherwise.
     */
    public void resume() {
        if (mediaPlayer == null || !paused) {
            return;
        }
        paused = false;
        // When the clip is not yet prepared, clearing paused is enough, because onPrepared will
        // start it.
        if (prepared) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Timber.w(e);
            }
        }
    }

    /**
     * Stops the clip without telling its listener.
     */
    public void stop() {
        releasePlayer();
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        // The field is cleared and the listeners are removed before release, so nothing raised by
        // the released player reaches play()'s callbacks.
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        paused = false;
        if (player != null) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
        }
    }
}
