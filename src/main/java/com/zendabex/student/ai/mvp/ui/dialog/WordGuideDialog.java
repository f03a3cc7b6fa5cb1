/*
 * Shows a full-screen pronunciation guide for one word and plays either the reference audio or a
 * slice of the reader's own recording. Everything shown is set in the constructor, from the
 * optional Word entry and the WordGuideBean. Both play buttons go through stopPlay(), which
 * cancels any pending segment stop before new playback starts. A single MediaPlayer is created
 * lazily and reused, and it is released only in dismiss(). show() and dismiss() pair up through a
 * flag: the word card is brought back only if this guide hid it.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Word;
import com.zendabex.student.ai.mvp.model.entity.WordGuideBean;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Pronunciation guide opened from the word card when the reader's score for a word was low. It
 * shows the word, the score and a hint, and lets the reader compare the standard reading with the
 * part of their own recording where they read this word. While it is open the word card is hidden;
 * closing the guide brings the card back.
 */
public class WordGuideDialog extends Dialog implements View.OnClickListener {
    /**
     * The speech engine reports word positions in frames of 10 milliseconds.
     */
    private static final int FRAME_MILLIS = 10;

    private final Context context;
    private final Word word;
    private final WordGuideBean wordGuideBean;
    private DictionaryDialog dictionaryDialog;
    /**
     * Set only when show() actually hid a visible card, so dismiss() never shows a card the guide
     * did not hide.
     */
    private boolean hidDictionaryDialog;

    private AppCompatTextView btnPlayStandard;
    private AppCompatTextView btnPlayMine;

    /**
     * Created on the first play and reused through reset() for later plays; dismiss() releases it
     * and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in stopPlay() can cancel a stop that is still pending.
     */
    private final Runnable stopSegmentRunnable = new Runnable() {
        @Override
        public void run() {
            stopPlay();
        }
    };

    /**
     * @param word          the dictionary entry of the word; may be null, the guide then uses the
     *                      word read by the speech engine
     * @param wordGuideBean the reader's result for the word: score, recording and its position
     */
    public WordGuideDialog(Context context, Word word, WordGuideBean wordGuideBean) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.word = word;
        this.wordGuideBean = wordGuideBean;
        // The content view is set in the constructor, so it is ready before show() resizes the
        // window.
        initView();
    }

    /**
     * The word card this guide was opened from. It is hidden while the guide is shown and shown
     * again when the guide closes.
     */
    public void setDictionaryDialog(DictionaryDialog dictionaryDialog) {
        this.dictionaryDialog = dictionaryDialog;
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_word_guide, null);
        AppCompatTextView wordView = view.findViewById(R.id.word_guide_word);
        AppCompatTextView phoneticView = view.findViewById(R.id.word_guide_phonetic);
        AppCompatTextView scoreView = view.findViewById(R.id.word_guide_score);
        AppCompatTextView hintView = view.findViewById(R.id.word_guide_hint);
        btnPlayStandard = view.findViewById(R.id.btn_play_standard);
        btnPlayMine = view.findViewById(R.id.btn_play_mine);

        wordView.setText(getWordText());
        // The phonetic line is hidden when there is no dictionary entry or the entry has no
        // phonetic text.
        if (word != null && !TextUtils.isEmpty(word.getP())) {
            phoneticView.setText(word.getP());
        } else {
            phoneticView.setVisibility(View.GONE);
        }

        // Without a result the score is 0, which shows "0" and the nothing-heard hint. Otherwise
        // 42.6 rounds to "43".
        float score = wordGuideBean != null ? wordGuideBean.getScore() : 0;
        scoreView.setText(MessageFormat.format("{0}", Math.round(score)));
        // Same bands as the word card: nothing heard at all, or heard but below 60.
        hintView.setText(Html.fromHtml(context.getString(score <= 0 ? R.string.word_card_guide_1 : R.string.word_card_guide_2)));

        // The reader's own part can only be played when a recording was kept.
        if (wordGuideBean == null || TextUtils.isEmpty(wordGuideBean.getAudio())) {
            // A disabled view does not call its click listener, so playMine() cannot run from this
            // button; the lower alpha only marks it as inactive.
            btnPlayMine.setEnabled(false);
            btnPlayMine.setAlpha(0.5f);
        }

        btnPlayStandard.setOnClickListener(this);
        btnPlayMine.setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        // The window fills the screen, so a tap on the root outside the inner views that handle
        // their own clicks closes the guide, like the close button does.
        view.findViewById(R.id.word_guide_root).setOnClickListener(this);

        setContentView(view);
    }

    /**
     * Prefers the dictionary spelling, then the text the engine heard, then an empty string; with
     * an empty string nothing is spoken.
     */
    private String getWordText() {
        if (word != null && !TextUtils.isEmpty(word.getW())) {
            return word.getW();
        }
        return wordGuideBean != null ? wordGuideBean.getContent() : "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play_standard) {
            playStandard();
        } else if (id == R.id.btn_play_mine) {
            playMine();
        } else if (id == R.id.btn_close || id == R.id.word_guide_root) {
            dismiss();
        }
    }

    /**
     * The dictionary recording of the word, or speech synthesis when the entry has none.
     */
    private void playStandard() {
        // Stopping first also cancels a pending segment stop, which could otherwise cut off the
        // new playback partway.
        stopPlay();
        if (word != null && !TextUtils.isEmpty(word.getUrl())) {
            // An end of 0 is not after the start, so the whole file plays.
            play(word.getUrl(), 0, 0);
        } else {
            String text = getWordText();
            if (!TextUtils.isEmpty(text)) {
                // Synthesis does not touch the MediaPlayer; stopPlay() above has already silenced
                // it.
                IflytekUtils.speech(context, text, null);
            }
        }
    }

    /**
     * Only the word's part of the reader's recording, from its begin to its end position.
     */
    private void playMine() {
        stopPlay();
        if (wordGuideBean == null || TextUtils.isEmpty(wordGuideBean.getAudio())) {
            return;
        }
        // Example: begin 120 and end 185 give 1200 to 1850 ms, so playback seeks to 1.2 s and
        // stops after 650 ms.
        play(wordGuideBean.getAudio(), wordGuideBean.getBeg_pos() * FRAME_MILLIS, wordGuideBean.getEnd_pos() * FRAME_MILLIS);
    }

    /**
     * Plays a local path or URL from startMillis; with an end after the start, playback stops
     * there, otherwise it runs to the end of the file.
     */
    private void play(String source, final int startMillis, final int endMillis) {
        // Stops any running synthesis, so it does not talk over the file about to play.
        IflytekUtils.stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
        }
        try {
            // reset() returns the player to the idle state, which setDataSource requires after an
            // earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(source);
            // The listeners are set on each call so that they capture this call's start and end.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (startMillis > 0) {
                        mp.seekTo(startMillis);
                    }
                    mp.start();
                    // The stop delay is the length of the segment, counted from the moment
                    // playback starts. When the end is not after the start, for example 0 and 0 or
                    // a missing end position, the file plays to its end.
                    if (endMillis > startMillis) {
                        handler.postDelayed(stopSegmentRunnable, endMillis - startMillis);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AppToast.makeText(context, "播放出错~（" + what + ")");
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
            // Prepares in the background so that a network source does not block the main thread;
            // playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(stopSegmentRunnable);
        if (mediaPlayer != null) {
            try {
                // isPlaying() and stop() throw IllegalStateException in some player states, which
                // is why the call is wrapped.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        // The word card is hidden, not dismissed: its dismiss releases its player for good.
        if (dictionaryDialog != null && dictionaryDialog.isShowing()) {
            dictionaryDialog.hide();
            hidDictionaryDialog = true;
        }
        // The window is sized here, just before super.show(), so the guide covers the whole screen
        // and its root catches taps anywhere.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialog_zoom);
        super.show();
    }

    @Override
    public void dismiss() {
        // The window closes first, then playback and synthesis stop and the player is released; a
        // later play would create a new player.
        super.dismiss();
        stopPlay();
        IflytekUtils.stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (hidDictionaryDialog && dictionaryDialog != null) {
            // The flag is cleared before the card is shown again, so a second dismiss() does not
            // show it twice.
            hidDictionaryDialog = false;
            dictionaryDialog.show();
        }
    }
}
