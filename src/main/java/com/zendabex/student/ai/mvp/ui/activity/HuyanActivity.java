/*
 * Shows a screen with a 20-second countdown, a looping tree animation, music and then synthesized
 * speech. initData finds the views, and setListener starts the animation, prepares
 * R.raw.eye_care_music asynchronously and schedules the countdown. When the music ends, or cannot
 * be loaded, playTTS speaks R.string.huyan_voice_text through the iFlytek SpeechSynthesizer. The
 * back key is swallowed, so the only exit is the close view, which appears when the countdown
 * finishes and resets the time kept in the ChildMode preferences before finishing.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.AnimationView;
import com.zendabex.student.ai.mvp.ui.widget.CircleBar;
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils;

import java.io.IOException;
import java.util.ArrayList;

public class HuyanActivity extends BaseActivity {
    protected MediaPlayer mediaPlayer;
    protected CircleBar huyan_progress;
    protected TextView huyan_timer;
    protected CountDownTimer countDownTimer;
    protected ViewGroup view_countdown_bottom;
    protected ImageView view_close_bottom;
    protected AnimationView tree_loading;

    /**
     * Sixty frames that tree_loading plays in array order and repeats; adding a drawable here adds
     * a frame with no other change.
     */
    protected static final int[] images = new int[] {
            R.drawable.tree_1, R.drawable.tree_2, R.drawable.tree_3, R.drawable.tree_4,
            R.drawable.tree_5, R.drawable.tree_6, R.drawable.tree_7, R.drawable.tree_8,
            R.drawable.tree_9, R.drawable.tree_10, R.drawable.tree_11, R.drawable.tree_12,
            R.drawable.tree_13, R.drawable.tree_14, R.drawable.tree_15, R.drawable.tree_16,
            R.drawable.tree_17, R.drawable.tree_18, R.drawable.tree_19, R.drawable.tree_20,
            R.drawable.tree_21, R.drawable.tree_22, R.drawable.tree_23, R.drawable.tree_24,
            R.drawable.tree_25, R.drawable.tree_26, R.drawable.tree_27, R.drawable.tree_28,
            R.drawable.tree_29, R.drawable.tree_30, R.drawable.tree_31, R.drawable.tree_32,
            R.drawable.tree_33, R.drawable.tree_34, R.drawable.tree_35, R.drawable.tree_36,
            R.drawable.tree_37, R.drawable.tree_38, R.drawable.tree_39, R.drawable.tree_40,
            R.drawable.tree_41, R.drawable.tree_42, R.drawable.tree_43, R.drawable.tree_44,
            R.drawable.tree_45, R.drawable.tree_46, R.drawable.tree_47, R.drawable.tree_48,
            R.drawable.tree_49, R.drawable.tree_50, R.drawable.tree_51, R.drawable.tree_52,
            R.drawable.tree_53, R.drawable.tree_54, R.drawable.tree_55, R.drawable.tree_56,
            R.drawable.tree_57, R.drawable.tree_58, R.drawable.tree_59, R.drawable.tree_60,
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_huyan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    /**
     * Left empty together with onKeyDown below, so back cannot close the screen before the
     * countdown ends.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before the default handling can reach
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {
        view_close_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildrenModeUtils.getInstance().resetTime(getSharedPreferences("ChildMode", Context.MODE_PRIVATE));
                finish();
            }
        });
        // Twenty seconds at one-second intervals, and count drives both the bar and the label:
        // after 5 ticks the bar shows step 5 of the 20 set in initView and the label reads 15s.
        countDownTimer = new CountDownTimer(20000, 1000) {
            int count = 0;
            @Override
            public void onTick(long l) {
                count++;
                huyan_progress.update(count, 0);
                huyan_timer.setText((20 - count) + "s");
            }

            @Override
            public void onFinish() {
                // Swapping the bottom views hides the countdown and shows the close button, which
                // is the only way out of this screen.
                count = 0;
                view_close_bottom.setVisibility(View.VISIBLE);
                view_countdown_bottom.setVisibility(View.GONE);
            }
        };
        ArrayList<AnimationView.AnimData> animDatas = new ArrayList<>();
        for(int i=0; i<images.length; i++) {
            AnimationView.AnimData animData = new AnimationView.AnimData();
            animData.filePath = images[i];
            animDatas.add(animData);
        }
        tree_loading.setData(animDatas);
        tree_loading.setIsRepeat(true);
        tree_loading.start();
        // prepareAsync returns at once and onPrepared starts playback later; an IOException from
        // setDataSource skips the music and goes straight to speech.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.eye_care_music));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Speech begins only after the music has played to its end.
                    mp.release();
                    playTTS();
                }
            });
        } catch (IOException e) {
            playTTS();
            e.printStackTrace();
        }
        // Starts the countdown 600 ms after setup; posting through a view runs the start on the
        // main thread.
        view_countdown_bottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDownTimer.start();
            }
        }, 600);
    }

    private void initView() {
        huyan_progress = findViewById(R.id.huyan_progress);
        huyan_timer = findViewById(R.id.huyan_timer);
        view_countdown_bottom = findViewById(R.id.view_countdown_bottom);
        view_close_bottom = findViewById(R.id.view_close_bottom);
        tree_loading = findViewById(R.id.tree_loading);
        // Sets the bar to 20 steps to match the 20 one-second ticks and the starting 20s label.
        huyan_progress.setBackgroundColor(getResources().getColor(R.color.white));
        huyan_progress.setColor(getResources().getColor(R.color.c_0fb3fe));
        huyan_progress.setMaxstepnumber(20);
        huyan_timer.setText("20s");
    }

    private SpeechSynthesizer speechSynthesizer;
    /**
     * Creates a new synthesizer on each call; clearing params first leaves only the values set
     * below in effect.
     */
    private void playTTS() {
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, null);
        // 合成参数设置
        speechSynthesizer.setParameter("params", null);// 清空参数
        speechSynthesizer.setParameter("engine_type", "cloud");// 设置合成引擎
        speechSynthesizer.setParameter("speed", "75");// 设置语速
        speechSynthesizer.setParameter("pitch", "50");// 设置音调
        speechSynthesizer.setParameter("volume", "100");// 设置音量
        speechSynthesizer.setParameter("audio_format", "wav");// 设置音频格式
        speechSynthesizer.setParameter("voice_name", "nannan");// 设置发音人
        speechSynthesizer.setParameter("language", "zh_cn");// 设置合成语言
        // Every listener callback is empty, so nothing else happens when speech ends or fails.
        speechSynthesizer.startSpeaking(getString(R.string.huyan_voice_text), new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Pausing freezes the animation and stops speech rather than pausing it, so onResume does not
     * bring the speech back; the countdown and music are not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != tree_loading)
            tree_loading.pause();
        if (null != speechSynthesizer && speechSynthesizer.isSpeaking())
            speechSynthesizer.stopSpeaking();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != tree_loading)
            tree_loading.resume();
    }

    /**
     * Releases the player and drops the reference before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
