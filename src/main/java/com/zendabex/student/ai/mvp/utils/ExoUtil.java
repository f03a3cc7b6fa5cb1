/*
 * Builds ExoPlayer pieces for playback: a SimpleExoPlayer with default settings, and a MediaSource
 * for a URI. The source reads bytes through a default data source and detects the container format
 * with the default extractors. The two are created independently; a caller prepares the player
 * with a source obtained here.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoUtil {

    public static SimpleExoPlayer getSimpleExoPlayer(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }

    public static MediaSource getMediaSource(Context context, Uri uri, boolean isLoop) {
        //创建一个默认的 DataSource.Factory
        DefaultBandwidthMeter mBandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getPackageName()), mBandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // 为指定的统一资源识别符创建 MediaSource
        if (isLoop) {
            // LoopingMediaSource without a count repeats the inner source endlessly. The two nulls
            // are the event handler and listener, so no load events are reported.
            return new LoopingMediaSource(new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null));
        } else {
            return new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
        }
    }
}
