/*
 * Shows a full-screen rest break that the back key cannot close: a looping 60-frame animation
 * plays, a bundled audio track plays and is then followed by a spoken prompt from the iFlytek
 * synthesizer, and a 20-second countdown runs before the close control appears. initData must call
 * initView before setListener, because setListener uses the views that initView looks up. The
 * countdown that initView posts depends on setListener assigning countDownTimer before the 600 ms
 * delay ends. Tapping close resets the timer kept through ChildrenModeUtils in the "ChildMode"
 * preferences and finishes the screen. Lifecycle callbacks pause and resume the animation, stop
 * any speech in progress, and release the media player.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.AnimationView;
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 护眼
 */
public class HuyanLandscapeActivity extends BaseActivity implements CustomAdapt {

    protected AnimationView tree_loading;
    protected ViewGroup view_countdown_top, view_huyan_timer_top;
    protected TextView huyan_close_top, huyan_timer_top;

    /**
     * Created in setListener and started from the runnable that initView posts, so it is null
     * until setListener has run.
     */
    protected CountDownTimer countDownTimer;
    protected MediaPlayer mediaPlayer;
    /**
     * Kept in a field only so that onPause can stop speech that is in progress; playTTS replaces
     * it on each call.
     */
    private SpeechSynthesizer speechSynthesizer;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_huyan_landspace;
    }

    /**
     * AutoSize scales this layout against the screen width, using the 640 dp design width returned
     * by getSizeInDp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: setListener reads the views that initView looks up and assigns
        // countDownTimer, which the delayed runnable in initView then starts.
        initView();

        setListener();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Left empty so that the system back action does nothing; the close control is the only way to
     * leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before the default handling, matching the empty
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {

        huyan_close_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置护眼定时
                ChildrenModeUtils.getInstance().resetTime(getSharedPreferences("ChildMode", MODE_PRIVATE));

                finish();
            }
        });

        // Runs for 20000 ms with a tick every 1000 ms. The label comes from the tick counter, not
        // from the remaining time: after the third tick, count is 3 and the label reads "17s".
        countDownTimer = new CountDownTimer(20000, 1000) {
            int count = 0;

            @Override
            public void onTick(long l) {
                count++;
                huyan_timer_top.setText((20 - count + "s"));
            }

            @Override
            public void onFinish() {
                // The counter is reset so that starting the same timer again would count down from
                // 20s once more.
                count = 0;

                // Swapping visibility here means close can only be tapped after the whole
                // countdown has finished.
                huyan_close_top.setVisibility(View.VISIBLE);
                view_huyan_timer_top.setVisibility(View.GONE);
            }
        };

        //初始化树叶动画
        List<AnimationView.AnimData> animDataList = new ArrayList<>();
        // Builds one AnimData for each drawable id in images, in array order, so the 60 frames
        // play from tree_1 to tree_60 and then repeat.
        for (int i = 0; i < images.length; i++) {
            AnimationView.AnimData data = new AnimationView.AnimData();
            data.filePath = images[i];
            animDataList.add(data);
        }

        tree_loading.setData(animDataList);
        tree_loading.setIsRepeat(true);
        tree_loading.start();

        mediaPlayer = new MediaPlayer();

        try {
            // Builds an android.resource URI from the package name and the raw resource id, so the
            // track is read from the app's own resources.
            mediaPlayer.setDataSource(HuyanLandscapeActivity.this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.eye_care_music));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // When the track ends, the player is released and the spoken prompt starts, so the
            // speech always follows the music.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();

                    playTTS();
                }
            });
        } catch (IOException e) {
            // If the data source cannot be set, the music is skipped and the spoken prompt starts
            // at once.
            playTTS();
            e.printStackTrace();
        }
    }

    private void initView() {

        tree_loading = findViewById(R.id.tree_loading);
        view_countdown_top = findViewById(R.id.view_countdown_top);
        view_huyan_timer_top = findViewById(R.id.view_huyan_timer_top);
        huyan_timer_top = findViewById(R.id.huyan_timer_top);
        huyan_close_top = findViewById(R.id.huyan_close_top);

        // Starts the label at the full 20 seconds, matching the length of the countdown in
        // setListener.
        huyan_timer_top.setText(20 + "s");

        // The post runs later on the main thread, after initData has returned from setListener, so
        // countDownTimer is set by the time the runnable runs.
        huyan_timer_top.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDownTimer.start();
            }
        }, 600);
    }

    private void playTTS() {

        // Each call creates a new synthesizer and overwrites the field; the second argument passes
        // no init listener.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(HuyanLandscapeActivity.this, null);

        //参数为空
        speechSynthesizer.setParameter("params", null);
        //设置使用云端引擎合成
        speechSynthesizer.setParameter("engine_type", "cloud");
        //设置合成语速
        speechSynthesizer.setParameter("speed", "75");
        //设置合成音调
        speechSynthesizer.setParameter("pitch", "50");
        //设置合成音量
        speechSynthesizer.setParameter("volume", "100");
        //压缩format
        speechSynthesizer.setParameter("audio_format", "wav");
        speechSynthesizer.setParameter("voice_name", "nannan");

        //TTS语言种类
        speechSynthesizer.setParameter("language", "zh_cn");
        // Speaks the prompt string resource; every listener callback is empty, so completion and
        // errors have no effect on the screen.
        speechSynthesizer.startSpeaking(getString(R.string.huyan_voice_text), new SynthesizerListener() {

            public void onSpeakBegin() {
            }

            public void onSpeakPaused() {
            }

            public void onSpeakResumed() {
            }

            public void onBufferProgress(int i, int i1, int i2, String s) {
            }

            public void onSpeakProgress(int i, int i1, int i2) {
            }

            public void onCompleted(SpeechError speechError) {
            }

            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });
    }

    /**
     * Frame ids for the leaf animation, in playback order; setListener turns each entry into one
     * AnimData.
     */
    protected static final int[] images = { R.drawable.tree_1, R.drawable.tree_2, R.drawable.tree_3, R.drawable.tree_4, R.drawable.tree_5, R.drawable.tree_6, R.drawable.tree_7, R.drawable.tree_8, R.drawable.tree_9, R.drawable.tree_10, R.drawable.tree_11, R.drawable.tree_12, R.drawable.tree_13, R.drawable.tree_14, R.drawable.tree_15, R.drawable.tree_16, R.drawable.tree_17, R.drawable.tree_18, R.drawable.tree_19, R.drawable.tree_20, R.drawable.tree_21, R.drawable.tree_22, R.drawable.tree_23, R.drawable.tree_24, R.drawable.tree_25, R.drawable.tree_26, R.drawable.tree_27, R.drawable.tree_28, R.drawable.tree_29, R.drawable.tree_30, R.drawable.tree_31, R.drawable.tree_32, R.drawable.tree_33, R.drawable.tree_34, R.drawable.tree_35, R.drawable.tree_36, R.drawable.tree_37, R.drawable.tree_38, R.drawable.tree_39, R.drawable.tree_40, R.drawable.tree_41, R.drawable.tree_42, R.drawable.tree_43, R.drawable.tree_44, R.drawable.tree_45, R.drawable.tree_46, R.drawable.tree_47, R.drawable.tree_48, R.drawable.tree_49, R.drawable.tree_50, R.drawable.tree_51, R.drawable.tree_52, R.drawable.tree_53, R.drawable.tree_54, R.drawable.tree_55, R.drawable.tree_56, R.drawable.tree_57, R.drawable.tree_58, R.drawable.tree_59, R.drawable.tree_60 };

    @Override
    public void onPause() {
        super.onPause();

        if (tree_loading != null) {
            tree_loading.pause();
        }

        // Speech is stopped only while it is playing, and onResume does not restart it.
        if (speechSynthesizer != null && speechSynthesizer.isSpeaking()) {
            speechSynthesizer.stopSpeaking();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tree_loading != null) {
            tree_loading.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }
}
