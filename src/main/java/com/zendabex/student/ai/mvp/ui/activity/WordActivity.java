/*
 * Shows one vocabulary entry passed in by the launching intent, and lets the learner hear it,
 * record themselves saying it and get a score. initData fills in the word, pronunciation and
 * meanings, and hides the example, synonym and antonym sections that have no data. Recording runs
 * the speech evaluator, which saves audio to temp.wav and reports through evaluatorListener. Only
 * a result whose except_info is "0" copies that file to word.wav, shows the score and reveals the
 * play-record button. The two MediaPlayers, the evaluator and the view playback are shared state:
 * each play action stops the others first, onPause stops all of them and onDestroy releases the
 * players.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.anthonycr.grant.PermissionsResultAction;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Word;
import com.zendabex.student.ai.mvp.ui.adapter.ExampleAdapter;
import com.zendabex.student.ai.mvp.ui.adapter.ParaphraseAdapter;
import com.zendabex.student.ai.mvp.ui.adapter.SynonymAdapter;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.umeng.analytics.MobclickAgent;

import core.common.tools.CommonUtils;
import core.statusbar.tools.StatusBarHelper;
import core.mvp.base.ui.BaseMvpActivity;
import core.mvp.base.di.component.ApplicationComponent;
import core.app.main.base.common.ui.activity.WordActivityCallback;
import core.app.main.base.common.ui.activity.WordSpeechCallback;
import core.app.main.base.common.ui.widget.decoration.ListDividerDecoration;
import core.app.main.base.common.util.ClickHandler;
import core.app.main.base.common.util.FileUtils;
import core.app.main.base.common.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ClickHandler<View> so that CommonUtils.setOnClickListeners can route the four
 * registered views to onClick.
 */
public class WordActivity extends BaseMvpActivity implements ClickHandler<View> {

    @BindView(R.id.tv_word)
    public AppCompatTextView tv_word;
    @BindView(R.id.pronunciation)
    public AppCompatTextView pronunciation;
    @BindView(R.id.interpretation_list)
    public RecyclerView interpretationList;
    @BindView(R.id.scoreUnit)
    public AppCompatTextView scoreUnit;
    @BindView(R.id.tv_score)
    public AppCompatTextView tv_score;
    @BindView(R.id.scoreLl)
    public LinearLayout scoreLl;
    @BindView(R.id.exampleList)
    public RecyclerView exampleList;
    @BindView(R.id.exampleLl)
    public LinearLayout exampleLl;
    @BindView(R.id.divider_bottom)
    public View dividerBottom;
    @BindView(R.id.synonymList)
    public RecyclerView synonymList;
    @BindView(R.id.synonymLl)
    public LinearLayout synonymLl;
    @BindView(R.id.antonymList)
    public RecyclerView antonymList;
    @BindView(R.id.antonymLl)
    public LinearLayout antonymLl;
    @BindView(R.id.play_record)
    public AppCompatImageView playRecord;
    @BindView(R.id.ll_play_record)
    public LinearLayout btnPlayRecord;
    @BindView(R.id.start_record)
    public AppCompatImageView startRecord;
    @BindView(R.id.ll_start_record)
    public LinearLayout btnStartRecord;
    @BindView(R.id.play_original)
    public AppCompatImageView playOriginal;
    @BindView(R.id.ll_play_original)
    public LinearLayout btnPlayOriginal;
    @BindView(R.id.button_ll)
    public LinearLayout buttonLl;
    @BindView(R.id.wave_line)
    public WaveLineView waveLine;
    @BindView(R.id.ll_voice)
    public LinearLayout llVoice;
    /**
     * Set once in initData from the "word" intent extra; every other method reads it without a
     * null check, so the launching intent must supply it.
     */
    public Word word;
    /**
     * Plays the saved attempt, word.wav; it is created on the first play-record click, reused
     * after reset(), and released and nulled in onDestroy.
     */
    public MediaPlayer recordPlayer;
    /**
     * Plays the reference audio from the word's URL; it is created on the first play-original
     * click and released in onDestroy.
     */
    public MediaPlayer originalPlayer;
    /**
     * Created on the first granted record click; it may stay null if creation fails, so every use
     * checks it first.
     */
    public SpeechEvaluator evaluator;

    /**
     * Created alongside the evaluator before the first evaluation starts, so evaluatorListener can
     * use it when results arrive.
     */
    public XmlResultParser resultParser;


    /**
     * Only checked here: when it is non-null and playing, the play actions and onPause stop it.
     */
    public VoiceImageView voiceView;




    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 2131427384;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setColor(this, getResources().getColor(2131034153), 0);
        setTitle(getString(2131624307));
        // A missing extra leaves word null, and the getW call below then fails.
        word = (Word) getIntent().getSerializableExtra("word");

        // The source extra may be absent, in which case the map sent with the word_detail
        // analytics event holds null for source.
        String clickSource = getIntent().getStringExtra("clickSource");
        Map<String, Object> map = new HashMap<>();
        map.put("source", clickSource);
        MobclickAgent.onEventObject(this, "word_detail", map);

        // Registers this activity as the click handler for the three buttons and the wave line; a
        // click on the wave line ends recording.
        CommonUtils.setOnClickListeners(this, new View[]{btnPlayRecord, btnStartRecord, btnPlayOriginal, waveLine});


        tv_word.setText(word.getW());
        pronunciation.setText(word.getP());
        waveLine.setMoveSpeed(180);
        // Meanings are always bound with no empty check, unlike the sections below.
        interpretationList.setAdapter(new ParaphraseAdapter(2131427477, word.getI()));
        // Examples show only when the list is non-null and non-empty; otherwise the whole
        // container is hidden. The row callback is given this activity.
        if (word.getE() != null && word.getE().size() != 0) {
            ExampleAdapter exampleAdapter = new ExampleAdapter(2131427468,
                    word.getE());
            exampleAdapter.setListener(new WordActivityCallback(this));
            exampleList.setAdapter(exampleAdapter);
            // Adds a 4 dp gap between example rows; the colour is fully transparent, so only the
            // spacing shows.
            exampleList.addItemDecoration(new ListDividerDecoration(LinearLayoutManager.VERTICAL,
                    CommonUtils.dp2px(this, 4), Color.parseColor("#00000000")));
        } else {
            exampleLl.setVisibility(View.GONE);
        }

        // The bottom divider shows when either synonyms or antonyms have entries; for example, two
        // synonyms and no antonyms still shows it.
        if ((word.getS() != null && word.getS().size() != 0)||(word.getA() != null && word.getA().size() != 0)){
            dividerBottom.setVisibility(View.VISIBLE);
        }else {
            dividerBottom.setVisibility(View.GONE);
        }

        if (word.getS() != null && word.getS().size() != 0){
            SynonymAdapter synonymAdapter = new SynonymAdapter(2131427484,
                    word.getS());
            synonymList.setAdapter(synonymAdapter);
        } else {
            synonymLl.setVisibility(View.GONE);
        }
        // Antonyms reuse SynonymAdapter with the same row layout as synonyms.
        if (word.getA() != null && word.getA().size() != 0){
            SynonymAdapter antonymAdapter = new SynonymAdapter(2131427484,
                    word.getA());
            antonymList.setAdapter(antonymAdapter);
        } else {
            antonymLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupComponent(@NonNull ApplicationComponent appComponent) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_record:
                // Recording starts only inside onGranted; a denial leaves the screen unchanged.
                PermissionUtils.requestPermission(this, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Created once and kept for later attempts.
                        if(evaluator == null){
                            evaluator = SpeechEvaluator.createEvaluator(WordActivity.this, null);
                        }

                        // Covers a failed creation: nothing starts and no message is shown.
                        if (evaluator == null) {
                            return;
                        }
                        if (resultParser == null) {
                            resultParser = new XmlResultParser();
                        }
                        // Configures a single English word evaluation of UTF-8 text; the silence
                        // limits are passed as strings because setParameter takes string values.
                        evaluator.setParameter(SpeechConstant.ISE_CATEGORY, "en_word");
                        evaluator.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
                        String vad_bos = "5000";
                        evaluator.setParameter(SpeechConstant.VAD_BOS, vad_bos);
                        String vad_eos = "3000";
                        evaluator.setParameter(SpeechConstant.VAD_EOS, vad_eos);
                        // Audio goes to temp.wav rather than word.wav, so a failed attempt never
                        // replaces the last successful recording.
                        evaluator.setParameter(SpeechConstant.ISE_AUDIO_PATH, FileUtils.getAudioDir() + "/temp.wav");
                        evaluator.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
                        // Evaluates against the trimmed word text; progress and results arrive on
                        // evaluatorListener.
                        evaluator.startEvaluating(word.getW().trim(), null, evaluatorListener);
                        // The record button stays hidden after this; only the completion of URL
                        // playback of the reference audio shows it again.
                        btnStartRecord.setVisibility(View.GONE);
                        llVoice.setVisibility(View.VISIBLE);
                        waveLine.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
                break;
            case R.id.wave_line:
                // Tapping the waveform during evaluation ends the recording early with
                // stopEvaluating, rather than cancelling it as onPause does.
                if (evaluator!=null && evaluator.isEvaluating()){
                    waveLine.stopAnim();
                    llVoice.setVisibility(View.GONE);
                    waveLine.setVisibility(View.GONE);
                    evaluator.stopEvaluating();
                }
                break;

            case R.id.ll_play_record:
                if (this.recordPlayer == null) {
                    this.recordPlayer = new MediaPlayer();
                }
                // Stops any other playback first, so only one sound plays at a time.
                if (voiceView != null && voiceView.isPlaying()) {
                    CommonUtils.stopPlayback();
                    voiceView.stopPlay();
                }
                if (originalPlayer != null && originalPlayer.isPlaying()){
                    originalPlayer.stop();
                    playOriginal.setSelected(false);
                }
                // A second tap while playing restarts from the beginning rather than pausing.
                if (this.recordPlayer.isPlaying()) {
                    this.recordPlayer.stop();
                    this.playRecord.setSelected(false);
                }
                // reset() puts the reused player back in the idle state that setDataSource
                // requires.
                this.recordPlayer.reset();
                try {
                    // Plays the last successful attempt; if no evaluation has succeeded yet, the
                    // file may not exist, and the IOException is only logged.
                    this.recordPlayer.setDataSource(FileUtils.getAudioDir() + "/word.wav");
                    // The source is a local file, so the synchronous prepare() is used before
                    // start().
                    this.recordPlayer.prepare();
                    this.recordPlayer.start();
                    this.playRecord.setSelected(true);
                    this.recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playRecord.setSelected(false);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();

                }
                break;
            case R.id.ll_play_original:
                String word_url = word.getUrl();
                String n = word.getW();
                if (this.originalPlayer == null) {
                    this.originalPlayer = new MediaPlayer();
                }
                if (voiceView != null && voiceView.isPlaying()) {
                    CommonUtils.stopPlayback();
                    voiceView.stopPlay();
                }
                if (recordPlayer != null && recordPlayer.isPlaying()){
                    recordPlayer.stop();
                    playRecord.setSelected(false);
                }
                // With a URL, the reference audio is streamed from it; otherwise the word text is
                // spoken instead.
                if (!TextUtils.isEmpty(word_url)) {
                    try {
                        if (this.originalPlayer.isPlaying()) {
                            this.originalPlayer.stop();
                            this.playOriginal.setSelected(false);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    this.originalPlayer.reset();
                    try {
                        this.originalPlayer.setDataSource(word_url);
                        // The source is on the network, so preparation is asynchronous and
                        // playback starts in onPrepared.
                        this.originalPlayer.prepareAsync();
                        this.originalPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                playOriginal.setSelected(true);
                            }
                        });
                        this.originalPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playOriginal.setSelected(false);
                                // Finishing the reference audio shows the record button again,
                                // which starting a recording had hidden.
                                btnStartRecord.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Stops CommonUtils playback and the reference player before the word is
                    // spoken.
                    CommonUtils.stopPlayback();

                    try {
                        if (this.originalPlayer.isPlaying()) {
                            this.originalPlayer.stop();
                            this.playOriginal.setSelected(false);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    this.originalPlayer.reset();
                    // No audio URL: speak the word text instead
                    CommonUtils.speakWord(this,n,new WordSpeechCallback(this));

                }
                break;
        }

    }

    /**
     * Receives the evaluator callbacks; results can arrive in several parts, and only the last one
     * is acted on.
     */
    public EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            if (isLast) {
               // Leaves recording mode whatever the outcome, before the result is checked.
               llVoice.setVisibility(View.GONE);
               waveLine.setVisibility(View.GONE);
               buttonLl.setVisibility(View.VISIBLE);
                String resultString = evaluatorResult.getResultString();
                Result result = resultParser.parse(resultString);
                // Only an except_info of "0" counts as usable; any other value shows a toast and
                // keeps the earlier recording and score.
                if (result.except_info.equals("0")) {
                    File srcFile = new File(FileUtils.getAudioDir() + "/temp.wav");
                    File destFile = new File(FileUtils.getAudioDir() + "/word.wav");
                    // Promotes temp.wav to word.wav, which is the file the play-record button
                    // reads.
                    FileUtils.copyFile(srcFile, destFile);
                    btnPlayRecord.setVisibility(View.VISIBLE);
                    // Scale the evaluator score to a percentage
                    int score = (int) (result.total_score * 20);
                    scoreLl.setVisibility(View.VISIBLE);
                    tv_score.setText(score + "");
                    // Scores of 60 and above use one colour for both the score and its unit, and
                    // lower scores use another; 59 takes the lower branch.
                    if (score >= 60) {
                        tv_score.setTextColor(getResources().getColor(2131034152));
                        scoreUnit.setTextColor(getResources().getColor(2131034152));
                    } else {
                        tv_score.setTextColor(getResources().getColor(2131034190));
                        scoreUnit.setTextColor(getResources().getColor(2131034190));
                    }
                }else {
                    // One specific except_info value gets its own message, and every other failure
                    // shares the other message.
                    if ("28673".equals(result.except_info)){
                        CommonUtils.showToast(WordActivity.this,getString(2131624265));
                    }
                    else {
                        CommonUtils.showToast(WordActivity.this,getString(2131624264));
                    }
                }

            }
        }

        @Override
        public void onError(SpeechError error) {
            // On an error the waveform stops and the buttons return, with no score or toast.
            waveLine.stopAnim();
            llVoice.setVisibility(View.GONE);
            waveLine.setVisibility(View.GONE);
            buttonLl.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBeginOfSpeech() {
            // The waveform animates only between the start and the end of detected speech.
            waveLine.startAnim();
        }


        @Override
        public void onEndOfSpeech() {
            waveLine.stopAnim();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Maps the reported volume linearly: a volume of 10 gives 60, and 0 gives 30.
            waveLine.setVolume(30+3*i);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees each player's native resources and clears the references.
        if (this.recordPlayer != null) {
            this.recordPlayer.release();
            this.recordPlayer = null;
        }
        if (this.originalPlayer != null) {
            this.originalPlayer.release();
            this.originalPlayer = null;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops all audio and cancels, rather than stops, any evaluation that is still running.
        CommonUtils.stopPlayback();
        if (recordPlayer != null&& recordPlayer.isPlaying()) {
            this.recordPlayer.stop();
        }
        if (originalPlayer != null&& originalPlayer.isPlaying()){
            this.originalPlayer.stop();
        }
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        if (voiceView != null && voiceView.isPlaying()) {
            voiceView.stopPlay();
        }

        // Resets the icons and buttons to their idle state, because stopping a player does not
        // fire its completion listener.
        playRecord.setSelected(false);
        playOriginal.setSelected(false);
        llVoice.setVisibility(View.GONE);
        waveLine.setVisibility(View.GONE);
        buttonLl.setVisibility(View.VISIBLE);

    }
}
