// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnBufferingListener;
import com.kk.taurus.playerbase.provider.IDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * A player without a view, handing playback to android.media.MediaPlayer. A source given by
 * setDataSource is opened by the next start(): through the data provider when one is set at that
 * time, else directly. Each opening gets a new MediaPlayer, so callbacks of an old one are
 * ignored. Events (OnPlayerEventListener codes)
 * and errors are reported on the main thread; while playing, a timer reports progress every
 * PlayerConfig.getTimerCounterInterval() ms.
 */
public class AVPlayer implements IPlayer {

    private static final String TAG = "AVPlayer";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;
    // Bumped on every state change, so a status event is not sent once a listener moved on.
    private int mStateSerial;

    /** The source the app gave. */
    private DataSource mDataSource;
    /** The source handed to the decoder: the app's, or the one the provider resolved. */
    private DataSource mDecoderSource;

    private IDataProvider mDataProvider;
    // The app's source is opened (or given to the provider) by the next start().
    private boolean mSourcePending;
    private boolean mWaitingProvider;

    private boolean mPreparing;
    private boolean mStartWhenReady;
    private boolean mPendingResume;
    private int mStartPosition = -1;

    private int mBufferPercentage;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mVolumeSet;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private float mSpeed = 1f;
    private Surface mSurface;
    private boolean mDestroyed;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnBufferingListener mOnBufferingListener;
    private IDataProvider.OnProviderListener mOnProviderListener;

    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_STARTED || mMediaPlayer == null) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, getCurrentPosition());
            bundle.putInt(EventKey.INT_ARG2, getDuration());
            bundle.putInt(EventKey.INT_ARG3, mBufferPercentage);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            if (mState == STATE_STARTED) {
                mHandler.postDelayed(this, PlayerConfig.getTimerCounterInterval());
            }
        }
    };

    public AVPlayer() {
    }

    // ---------------------------------------------------------------- listeners and settings

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        mOnErrorEventListener = onErrorEventListener;
    }

    public void setOnBufferingListener(OnBufferingListener onBufferingListener) {
        mOnBufferingListener = onBufferingListener;
    }

    public void setOnProviderListener(IDataProvider.OnProviderListener onProviderListener) {
        mOnProviderListener = onProviderListener;
    }

    /** With a provider, the source is resolved by it when playback starts; null removes it. */
    public void setDataProvider(IDataProvider dataProvider) {
        if (mDataProvider == dataProvider) return;
        if (mDataProvider != null) {
            mDataProvider.setOnProviderListener(null);
            mDataProvider.destroy();
        }
        mDataProvider = dataProvider;
        mWaitingProvider = false;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(new ProviderBridge(dataProvider));
        }
    }

    public void setVolume(float left, float right) {
        mVolumeSet = true;
        mLeftVolume = left;
        mRightVolume = right;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setVolume(left, right);
            } catch (RuntimeException e) {
                Log.w(TAG, "setVolume", e);
            }
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mState == STATE_STARTED) applySpeed();
    }

    /** The surface the video is drawn on (set by the views' render). */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(surface);
            } catch (RuntimeException e) {
                Log.w(TAG, "setSurface", e);
            }
        }
    }

    // ---------------------------------------------------------------- source

    /** Replaces the source (stopping what plays); it is opened by the next start(). */
    public void setDataSource(DataSource dataSource) {
        // Without a data provider, PlayerBase's system player opens the source and starts
        // preparing as soon as it is set, while this stub waits for start() or rePlay().
        if (mDestroyed) return;
        stopTimer();
        releaseDecoder();
        if (mWaitingProvider && mDataProvider != null) mDataProvider.cancel();
        mDataSource = dataSource;
        mDecoderSource = null;
        mSourcePending = dataSource != null;
        mWaitingProvider = false;
        mStartWhenReady = false;
        mPendingResume = false;
        mStartPosition = -1;
        mVideoWidth = 0;
        mVideoHeight = 0;
        transition(STATE_IDLE, 0, null);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    // ---------------------------------------------------------------- control

    public void start() {
        startAt(-1);
    }

    public void start(int msc) {
        startAt(msc);
    }

    private void startAt(int msc) {
        if (mDestroyed) return;
        mPendingResume = false;
        if (mSourcePending) {
            openPendingSource(msc);
            return;
        }
        switch (mState) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETE:
                if (msc > 0) seekDecoder(msc);
                startDecoderNow();
                break;
            case STATE_STARTED:
                if (msc >= 0) seekTo(msc);
                break;
            case STATE_INITIALIZED:
                mStartWhenReady = true;
                if (msc >= 0) mStartPosition = msc;
                prepareDecoder();
                break;
            default:
                // IDLE, STOPPED, ERROR: wait for the provider, or open the source again.
                if (mWaitingProvider) {
                    mStartWhenReady = true;
                    if (msc >= 0) mStartPosition = msc;
                } else if (mDecoderSource != null) {
                    reopenAndStart(msc);
                }
                break;
        }
    }

    public void pause() {
        if (mDestroyed) return;
        if (mState == STATE_STARTED) {
            try {
                mMediaPlayer.pause();
            } catch (RuntimeException e) {
                Log.w(TAG, "pause", e);
            }
            stopTimer();
            transition(STATE_PAUSED, OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        } else if (mStartWhenReady) {
            // Not playing yet: do not start when ready, but let resume() start it.
            mStartWhenReady = false;
            mPendingResume = true;
        }
    }

    public void resume() {
        if (mDestroyed) return;
        if (mState == STATE_PAUSED) {
            try {
                mMediaPlayer.start();
            } catch (RuntimeException e) {
                Log.w(TAG, "resume", e);
                return;
            }
            applySpeed();
            startTimer();
            transition(STATE_STARTED, OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        } else if (mPendingResume) {
            mPendingResume = false;
            if (mState == STATE_PREPARED) {
                startDecoderNow();
            } else {
                mStartWhenReady = true;
                if (mState == STATE_INITIALIZED) prepareDecoder();
            }
        }
    }

    public void seekTo(int msc) {
        if (mDestroyed) return;
        if (isInPlaybackState()) {
            seekDecoder(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        } else {
            mStartPosition = msc;
        }
    }

    public void stop() {
        if (mDestroyed) return;
        mStartWhenReady = false;
        mPendingResume = false;
        if (isInPlaybackState()) {
            try {
                mMediaPlayer.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop", e);
            }
        } else if (mPreparing) {
            // A preparing decoder cannot be stopped; drop it. start() opens the source again.
            releaseDecoder();
        } else if (mState == STATE_IDLE && !mWaitingProvider) {
            return;
        }
        stopTimer();
        transition(STATE_STOPPED, OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    /** Plays the current source again from msc, opening it anew. */
    public void rePlay(int msc) {
        if (mDestroyed) return;
        mPendingResume = false;
        if (mSourcePending) {
            openPendingSource(msc);
        } else if (mDecoderSource != null) {
            reopenAndStart(msc);
        } else if (mWaitingProvider) {
            mStartWhenReady = true;
            mStartPosition = msc;
        } else if (mDataSource != null) {
            setDataSource(mDataSource);
            openPendingSource(msc);
        }
    }

    /** Drops the source; the player can be given a new one. */
    public void reset() {
        if (mDestroyed) return;
        stopTimer();
        if (mDataProvider != null) mDataProvider.cancel();
        releaseDecoder();
        mDataSource = null;
        mDecoderSource = null;
        mSourcePending = false;
        mWaitingProvider = false;
        mStartWhenReady = false;
        mPendingResume = false;
        mStartPosition = -1;
        mVideoWidth = 0;
        mVideoHeight = 0;
        transition(STATE_IDLE, OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    /** Releases everything; the player does nothing afterwards. */
    public void destroy() {
        if (mDestroyed) return;
        stopTimer();
        releaseDecoder();
        if (mDataProvider != null) {
            mDataProvider.setOnProviderListener(null);
            mDataProvider.destroy();
            mDataProvider = null;
        }
        mWaitingProvider = false;
        mStartWhenReady = false;
        transition(STATE_END, OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
        mOnBufferingListener = null;
        mOnProviderListener = null;
    }

    // ---------------------------------------------------------------- queries

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    /** True when the decoder is prepared: prepared, playing, paused or completed. */
    public boolean isInPlaybackState() {
        return mMediaPlayer != null
                && (mState == STATE_PREPARED || mState == STATE_STARTED
                || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETE);
    }

    public int getCurrentPosition() {
        if (!isInPlaybackState()) return 0;
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getDuration() {
        if (!isInPlaybackState()) return 0;
        try {
            int duration = mMediaPlayer.getDuration();
            return Math.max(duration, 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getAudioSessionId() {
        if (mMediaPlayer == null) return 0;
        try {
            return mMediaPlayer.getAudioSessionId();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    // ---------------------------------------------------------------- decoder

    /** Opens the app's source (or hands it to the provider) and plays it from msc once ready. */
    private void openPendingSource(int msc) {
        mSourcePending = false;
        mStartWhenReady = true;
        if (msc >= 0) mStartPosition = msc;
        if (mDataProvider != null) {
            mWaitingProvider = true;
            mDataProvider.cancel();
            mDataProvider.handleSourceData(mDataSource);
        } else if (openDecoder(mDataSource) && mState == STATE_INITIALIZED && mStartWhenReady) {
            prepareDecoder();
        }
    }

    /** Hands a source to a new MediaPlayer; false (and an error event) if it is refused. */
    private boolean openDecoder(DataSource source) {
        releaseDecoder();
        mDecoderSource = source;
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player == mMediaPlayer) onDecoderPrepared();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mMediaPlayer) onDecoderCompletion();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mMediaPlayer) onDecoderError(what, extra);
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (player == mMediaPlayer) onDecoderInfo(what);
                return false;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                if (player == mMediaPlayer) {
                    dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (player != mMediaPlayer) return;
                mBufferPercentage = percent;
                if (mOnBufferingListener != null) mOnBufferingListener.onBufferingUpdate(percent, null);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (player != mMediaPlayer) return;
                mVideoWidth = width;
                mVideoHeight = height;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_ARG1, width);
                bundle.putInt(EventKey.INT_ARG2, height);
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, bundle);
            }
        });
        try {
            if (mVolumeSet) mp.setVolume(mLeftVolume, mRightVolume);
            if (mSurface != null) mp.setSurface(mSurface);
            applyDataSource(mp, source);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + source, e);
            releaseDecoder();
            mStartWhenReady = false;
            transition(STATE_ERROR, 0, null);
            Bundle bundle = BundlePool.obtain();
            bundle.putString(EventKey.STRING_DATA, String.valueOf(e.getMessage()));
            dispatchErrorEvent(e instanceof IOException
                    ? OnErrorEventListener.ERROR_EVENT_IO : OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            return false;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, source);
        transition(STATE_INITIALIZED, OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        return true;
    }

    private static void applyDataSource(MediaPlayer mp, DataSource source) throws IOException {
        Context context = PlayerLibrary.getAppContext();
        String data = source.getData();
        Uri uri = source.getUri();
        String assetsPath = source.getAssetsPath();
        int rawId = source.getRawId();
        if (!TextUtils.isEmpty(data)) {
            String scheme = Uri.parse(data).getScheme();
            if (context != null && ("content".equals(scheme) || "android.resource".equals(scheme))) {
                mp.setDataSource(context, Uri.parse(data));
            } else {
                mp.setDataSource(data);
            }
        } else if (uri != null) {
            mp.setDataSource(requireContext(context), uri);
        } else if (!TextUtils.isEmpty(assetsPath)) {
            setAssetDataSource(mp, requireContext(context), assetsPath);
        } else if (rawId != -1 && rawId != 0) {
            Context ctx = requireContext(context);
            mp.setDataSource(ctx, Uri.parse("android.resource://" + ctx.getPackageName() + "/" + rawId));
        } else {
            throw new IOException("empty data source");
        }
    }

    private static Context requireContext(Context context) throws IOException {
        if (context == null) throw new IOException("PlayerLibrary.init(context) was not called");
        return context;
    }

    /** Plays an asset through its file descriptor, or from a copy in the cache when it is compressed. */
    private static void setAssetDataSource(MediaPlayer mp, Context context, String path) throws IOException {
        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd(path);
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "asset " + path + " has no descriptor (" + e + "), playing a cached copy");
        }
        if (afd != null) {
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            return;
        }
        File file = new File(new File(context.getCacheDir(), "playerbase_assets"), path);
        if (!file.isFile()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = context.getAssets().open(path); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
        }
        mp.setDataSource(file.getAbsolutePath());
    }

    private void prepareDecoder() {
        if (mPreparing || mMediaPlayer == null) return;
        mPreparing = true;
        try {
            mMediaPlayer.prepareAsync();
        } catch (RuntimeException e) {
            mPreparing = false;
            onDecoderError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void reopenAndStart(int msc) {
        stopTimer();
        int position = msc >= 0 ? msc : mStartPosition;
        if (openDecoder(mDecoderSource)) {
            mStartWhenReady = true;
            mStartPosition = position;
            prepareDecoder();
        }
    }

    private void startDecoderNow() {
        mStartWhenReady = false;
        mStartPosition = -1;
        try {
            mMediaPlayer.start();
        } catch (RuntimeException e) {
            Log.w(TAG, "start", e);
            return;
        }
        applySpeed();
        startTimer();
        transition(STATE_STARTED, OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
    }

    private void seekDecoder(int msc) {
        try {
            mMediaPlayer.seekTo(msc);
        } catch (RuntimeException e) {
            Log.w(TAG, "seekTo", e);
        }
    }

    private void applySpeed() {
        if (mSpeed == 1f || mMediaPlayer == null || Build.VERSION.SDK_INT < 23) return;
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (RuntimeException e) {
            Log.w(TAG, "setSpeed", e);
        }
    }

    private void releaseDecoder() {
        MediaPlayer mp = mMediaPlayer;
        mMediaPlayer = null;
        mPreparing = false;
        mBufferPercentage = 0;
        if (mp != null) {
            try {
                mp.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
        }
    }

    private void onDecoderPrepared() {
        mPreparing = false;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, mVideoWidth);
        bundle.putInt(EventKey.INT_ARG2, mVideoHeight);
        int serial = transition(STATE_PREPARED, OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, bundle);
        if (serial != mStateSerial || mState != STATE_PREPARED) return;
        if (mStartWhenReady) {
            if (mStartPosition > 0) seekDecoder(mStartPosition);
            startDecoderNow();
        } else if (mStartPosition > 0) {
            seekDecoder(mStartPosition);
            mStartPosition = -1;
        }
    }

    private void onDecoderCompletion() {
        stopTimer();
        transition(STATE_PLAYBACK_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
    }

    private void onDecoderError(int what, int extra) {
        stopTimer();
        mPreparing = false;
        mStartWhenReady = false;
        mPendingResume = false;
        transition(STATE_ERROR, 0, null);
        int code;
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            code = OnErrorEventListener.ERROR_EVENT_SERVER_DIED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            code = OnErrorEventListener.ERROR_EVENT_IO;
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            code = OnErrorEventListener.ERROR_EVENT_MALFORMED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            code = OnErrorEventListener.ERROR_EVENT_UNSUPPORTED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            code = OnErrorEventListener.ERROR_EVENT_TIMED_OUT;
        } else {
            code = OnErrorEventListener.ERROR_EVENT_UNKNOWN;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, what);
        bundle.putInt(EventKey.INT_ARG2, extra);
        dispatchErrorEvent(code, bundle);
    }

    private void onDecoderInfo(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- provider

    /** Listener put on a provider; answers of a provider that was replaced are ignored. */
    private final class ProviderBridge implements IDataProvider.OnProviderListener {
        private final IDataProvider mProvider;

        ProviderBridge(IDataProvider provider) {
            mProvider = provider;
        }

        private boolean stale() {
            return mDestroyed || mProvider != mDataProvider;
        }

        @Override
        public void onProviderDataStart() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (stale()) return;
                    if (mOnProviderListener != null) mOnProviderListener.onProviderDataStart();
                }
            });
        }

        @Override
        public void onProviderDataSuccess(final int code, final Bundle bundle) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (stale()) return;
                    if (mOnProviderListener != null) mOnProviderListener.onProviderDataSuccess(code, bundle);
                    if (code != IDataProvider.PROVIDER_CODE_SUCCESS_MEDIA_DATA || bundle == null || !mWaitingProvider) return;
                    Serializable data = bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                    if (!(data instanceof DataSource)) return;
                    mWaitingProvider = false;
                    boolean start = mStartWhenReady;
                    int position = mStartPosition;
                    if (!openDecoder((DataSource) data)) return;
                    mStartPosition = position;
                    if (start) {
                        mStartWhenReady = true;
                        prepareDecoder();
                    }
                }
            });
        }

        @Override
        public void onProviderError(final int code, final Bundle bundle) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (stale()) return;
                    if (mOnProviderListener != null) mOnProviderListener.onProviderError(code, bundle);
                    mWaitingProvider = false;
                    mStartWhenReady = false;
                    mPendingResume = false;
                    transition(STATE_ERROR, 0, null);
                    dispatchErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_PROVIDER_ERROR, bundle);
                }
            });
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    // ---------------------------------------------------------------- events

    /**
     * Moves to a state: sends the event, then the status change unless a listener already moved
     * the player on. Returns the serial of this change.
     */
    private int transition(int newState, int eventCode, Bundle bundle) {
        int old = mState;
        mState = newState;
        int serial = ++mStateSerial;
        if (eventCode != 0) dispatchPlayerEvent(eventCode, bundle);
        if (old != newState && serial == mStateSerial) {
            Bundle status = BundlePool.obtain();
            status.putInt(EventKey.INT_DATA, newState);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, status);
        }
        return serial;
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        OnPlayerEventListener listener = mOnPlayerEventListener;
        if (listener != null) listener.onPlayerEvent(eventCode, bundle);
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        OnErrorEventListener listener = mOnErrorEventListener;
        if (listener != null) listener.onErrorEvent(eventCode, bundle);
    }

    private void startTimer() {
        mHandler.removeCallbacks(mTimerRunnable);
        mHandler.postDelayed(mTimerRunnable, PlayerConfig.getTimerCounterInterval());
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mTimerRunnable);
    }
}
