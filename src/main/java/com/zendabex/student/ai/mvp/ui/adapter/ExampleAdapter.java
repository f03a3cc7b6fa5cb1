/*
 * Shows a numbered list of examples, where each item is a list of strings with the sentence first
 * and its meaning second. A tap on a row's voice icon does nothing unless a listener is set.
 * Otherwise it reaches the WordActivity through the listener, does nothing while an evaluation
 * runs, stops the activity's original and recording players and any animating icon, and then plays
 * the sentence's audio. The activity's players, play buttons and currentVoiceImage are state
 * shared between this adapter and that activity.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.base.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.cloud.SpeechEvaluator;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.activity.SpeechEvaluationListener;
import com.zendabex.student.ai.mvp.ui.activity.WordActivity;
import com.zendabex.student.ai.mvp.ui.activity.WordActivityCallback;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

import java.text.MessageFormat;
import java.util.List;

public class ExampleAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {
    /**
     * Animation frames given to each row's VoiceImageView on every bind.
     */
    public int[] voiceImages = {R.mipmap.com_speech_listening_voice_gif1,
            R.mipmap.com_speech_listening_voice_gif2, R.mipmap.com_speech_listening_voice_gif3};
    /**
     * When set, it must be a SpeechEvaluationListener, or the cast in the click handler throws
     * ClassCastException.
     */
    public ExampleCallback listener;

    public ExampleAdapter(int layoutResId, @Nullable List<List<String>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<String> item) {
        VoiceImageView voiceImage = helper.getView(R.id.example_voice_image);
        voiceImage.setImages(voiceImages);
        // Numbering is one-based: at position 0, an item starting with " Hello " shows "1. Hello".
        // Each item needs at least two strings, or the next line's get(1) throws.
        helper.setText(R.id.example_name, MessageFormat.format("{0}. {1}", (helper.getAdapterPosition() + 1), item.get(0).trim()));
        helper.setText(R.id.example_meaning, MessageFormat.format("    {0}", item.get(1).trim()));
        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String text = item.get(0).trim();
                    WordActivity activity = ((SpeechEvaluationListener) listener).activity;
                    SpeechEvaluator speechEvaluator = activity.speechEvaluator;
                    // Ignore clicks while an evaluation is running
                    if (speechEvaluator == null || !speechEvaluator.isEvaluating()) {
                        // Stopping a playing track and clearing its button's selected state keeps
                        // the activity's play toggle in step with the player.
                        MediaPlayer originalPlayer = activity.originalPlayer;
                        if (originalPlayer != null && originalPlayer.isPlaying()) {
                            activity.originalPlayer.stop();
                            activity.playOriginal.setSelected(false);
                        }
                        MediaPlayer recordPlayer = activity.recordPlayer;
                        if (recordPlayer != null && recordPlayer.isPlaying()) {
                            activity.recordPlayer.stop();
                            activity.playRecord.setSelected(false);
                        }
                        VoiceImageView currentVoiceImage = activity.currentVoiceImage;
                        if (currentVoiceImage != null && currentVoiceImage.isAnimating()) {
                            // The previous row's animation and audio are stopped before anything
                            // new starts, so only one example sounds at a time.
                            activity.currentVoiceImage.stopAnimation();
                            AppUtils.stopAudio();
                            // A second click on the playing item only stops it
                            if (activity.currentVoiceImage == voiceImage) {
                                return;
                            }
                        }
                        // The callback gets this row's icon, which differs from any icon stopped
                        // above, since a repeated tap on the playing icon has already returned.
                        AppUtils.playWordAudio(activity, text, new WordActivityCallback(activity, voiceImage));
                    }
                }
            }
        });
    }

    /**
     * An empty interface, used only as the type of the listener field.
     */
    public interface ExampleCallback {
    }

    /**
     * Passing null turns off audio playback on taps.
     */
    public void setListener(ExampleCallback listener) {
        this.listener = listener;
    }
}
