/*
 * Shows one vocabulary word (picture, English, Chinese) and runs a listen, record and score loop
 * for it. lazyLoadData parses the JSON logic config into judge rules, score bands, responses and
 * coin values, which doLogic later walks to turn an evaluator score into a response clip, stars
 * and coins. Control moves through audio callbacks: the reference audio ends, autoStartRecord
 * plays a beep, the beep's end starts recording, and the result replays the student's audio, then
 * the response clip, then the coin animation. The last step either advances the activity or
 * replays the reference audio. currentPlayType tells the shared player's completion handler which
 * step just ended.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.Word;
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.DictionaryUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setData, setActivity, setLogicConfig, setAudioFolder and setIndex are expected before the page
 * is shown, because lazyLoadData reads lessonQuestion and the playback chain uses activity,
 * audioFolder and index.
 */
public class WordDictFragment extends BaseLazyLoadFragment implements OnPlayerEventListener {
    @BindView(R.id.word_img)
    AppCompatImageView wordImg;
    @BindView(R.id.word_en)
    AppCompatTextView wordEn;
    @BindView(R.id.word_cn)
    AppCompatTextView wordCn;
    @BindView(R.id.recorder_view)
    RecorderView recorderView;
    @BindView(R.id.guide_img)
    AppCompatImageView guideImg;
    @BindView(R.id.guide_view)
    LinearLayout guideView;
    @BindView(R.id.star_view)
    StarView starView;

    private LessonQuestion lessonQuestion;
    private LessonPreviewWordActivity activity;
    private String word;
    private String wordId;
    /**
     * Part of the recording file name, so each page writes its own wav file.
     */
    private int index;
    /**
     * Assets folder that ResIdUtil.getAssetsPath combines with a response clip name.
     */
    private String audioFolder;
    /**
     * Key of this question type's section in the logic JSON, which holds judge, response,
     * scoreType and recordConf.
     */
    private String configName;
    private String logicJson;

    /**
     * Shared player for the reference audio and the beep; its completion goes to onPlayerEvent.
     * The recording and the response clip each use their own player instead.
     */
    private AudioPlayer audioPlayer;
    private SpeechEvaluator evaluator;
    /**
     * The evaluator writes the captured audio here through ise_audio_path; playRecord replays it
     * and a passed page deletes it.
     */
    private String wordWavPath;
    /**
     * Starts at -1 so the first final result raises it to 0, which is then compared with each
     * judge rule's answer threshold.
     */
    private int times = -1;//评测次数计数
    /**
     * Name read from the section's scoreType. It is used both as the field read from each judge
     * entry and as the top-level key for scoreType.
     */
    private String resultKey;
    /**
     * Maps a degree name to the number of coins it awards.
     */
    private JSONObject coinDegree;
    private JSONArray judge;
    /**
     * Maps a response key to its clip name, degree and next flag.
     */
    private JSONObject response;
    /**
     * Maps each band-list name to an array of {score, response} thresholds.
     */
    private JSONObject scoreType;

    /**
     * Counts final results that came back with except_info "0".
     */
    private int talk = 0;
    private int autoRecord = 1;//自动录音
    private int noVoice = 2;//静音多久停止录音
    private int recordTime = 10;//录音最长录制10秒结束
    private int star = 0;//获得的星数
    /**
     * Written only when a passing result is confirmed, through setSubmitScore.
     */
    private int submitScore = 0;//闯关成功才提交

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_dict, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that, after the fragment is re-created, a completion event still knows whether
        // the reference audio or the beep was playing.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                // A playback error breaks the automatic chain, so the middle button is enabled to
                // let the student record by hand.
                AppToast.makeText(requireContext(), "播放出错~（" + errorCode + ")");
                recorderView.enableMiddle(true);
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        // The left (reference) and right (own recording) buttons are shown. Right stays disabled
        // until a recording file exists, and middle stays disabled until the chain or an error
        // enables it.
        recorderView.showLeft(true);
        recorderView.showRight(true);
        recorderView.enableRight(false);
        recorderView.enableMiddle(false);
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView view) {
                // Tapping the waveform during a session ends recording early with stopEvaluating,
                // while cancelEvaluator uses cancel instead.
                if (evaluator != null && evaluator.isEvaluating()) {
                    recorderView.stop();
                    evaluator.stopEvaluating();
                }

            }
        });
        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });

    }

    @Override
    public void setData(Object data) {
        // A null argument leaves the earlier word and question in place.
        if (data != null) {
            lessonQuestion = (LessonQuestion) data;
            setWordId(lessonQuestion.getTopicId());
            word = lessonQuestion.getWord();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setActivity(LessonPreviewWordActivity activity) {
        this.activity = activity;
    }

    public void setLogicConfig(String configName, String logicJson) {
        this.configName = configName;
        this.logicJson = logicJson;
    }

    public String getAudioFolder() {
        return audioFolder;
    }

    public void setAudioFolder(String audioFolder) {
        this.audioFolder = audioFolder;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public void setSubmitScore(int submitScore) {
        // -1 is the failure score doLogic produces and is stored as 0, so setSubmitScore(-1) gives
        // 0 and setSubmitScore(84) gives 84.
        if(submitScore != -1){
            this.submitScore = submitScore;
        }else {
            this.submitScore = 0;
        }
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    @Override
    protected void lazyLoadData() {
        Glide.with((Context) mContext).load(lessonQuestion.getImgUrl()).into(wordImg);
        wordEn.setText(word);
        wordCn.setText(lessonQuestion.getWordCN());

        //逻辑配置
        if (logicJson != null) {
            try {
                JSONObject logicObj = new JSONObject(logicJson);
                JSONObject coinObj = logicObj.optJSONObject("coin");
                coinDegree = coinObj.optJSONObject("degree");

                JSONObject judgeObj = logicObj.optJSONObject(configName);
                judge = judgeObj.optJSONArray("judge");

                response = logicObj.optJSONObject(configName).optJSONObject("response");

                // Indirection, for example: the section holds "scoreType":"X", logicObj.X holds
                // the band lists, and each judge entry's field "X" names which band list it uses.
                resultKey = logicObj.optJSONObject(configName).optString("scoreType");
                scoreType = logicObj.optJSONObject(resultKey);

                JSONObject recordConf = logicObj.optJSONObject(configName).optJSONObject("recordConf");
                // recordConf is optional, and each missing key falls back to the same default as
                // its field.
                if (recordConf != null) {
                    autoRecord = recordConf.optInt("autoRecord", 1);
                    noVoice = recordConf.optInt("noVoice", 2);
                    recordTime = recordConf.optInt("recordTime", 10);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自动开始录音 延时autoRecord秒后播放提示音
     */
    private void autoStartRecord() {

        // The delay is autoRecord seconds, so autoRecord 1 waits 1000 ms.
        RxViewUtils.doDelay(this, 1000 * autoRecord, new Action() {
            @Override
            public void run() throws Exception {
                //避免显示的时候播放录音
                if (activity.isDialogShow()) {
                    recorderView.enableMiddle(true);
                } else {
                    playDi();
                }
            }
        });
    }

    /**
     * Resets the shared player, plays the raw beep and tags it "di", so its completion in
     * onPlayerEvent calls startRecord.
     */
    private void playDi() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "di";
    }


    private void startRecord() {

        // Recording starts only from the permission-granted callback.
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // Skips the request while a session is still running, so a repeated tap or beep
                // does not start a second session.
                if (evaluator == null || !evaluator.isEvaluating()) {
                    // For example, index 2 gives pre_word_2.wav under the PCM root. Every attempt
                    // on the page writes to the same path.
                    wordWavPath = FileUtils.getPcmRootPath() + File.separator + "pre_word_" + index + ".wav";
                    //录音时长超过10s 自动停止录音
                    evaluator = IflytekUtils.getEvaluator(requireContext(), 0, 1, 1000 * recordTime, 1, "");
                    // The evaluator's front and back silence endpoints are in milliseconds: it
                    // waits 4000 ms for speech to begin, and noVoice 2 ends recording after 2000
                    // ms of silence.
                    evaluator.setParameter("vad_bos", "" + 4000);
                    evaluator.setParameter("vad_eos", "" + noVoice * 1000);
                    evaluator.setParameter("ise_audio_path", wordWavPath);
                    // Hides the stars from the previous attempt while recording.
                    if (starView.getVisibility() == View.VISIBLE) {
                        starView.setVisibility(View.INVISIBLE);
                    }
                    recorderView.start();
                    // The word goes under a "[word]" header line, the evaluator's text format for
                    // a single-word item.
                    evaluator.startEvaluating("[word]\n" + word, null, listener);
                }
            }
        });
    }

    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (recorderView != null) {
                // Maps the evaluator volume onto the waveform, for example volume 10 becomes 60.
                recorderView.setVolume(30 + 3 * volume);
            }
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(final EvaluatorResult result, boolean isLast) {
            // The waveform stops on every result, partial or final.
            recorderView.stop();
            if (isLast) {
                String str = result.getResultString();
                XmlResultParser resultParser = new XmlResultParser();
                Result resultObj = resultParser.parse(str);
                // times counts only final results.
                times++;

                // The right button follows whether the recording file exists.
                if (FileUtils.exists(wordWavPath)) {
                    recorderView.enableRight(true);
                } else {
                    recorderView.enableRight(false);
                }

                // Any except_info other than "0" is scored as -1, which matches only a band whose
                // threshold is -1 or lower.
                if (!resultObj.except_info.equals("0")) {
                    doLogic(times, -1);
                } else {
                    talk += 1;
                    // total_score is scaled by 20 and truncated, so 4.23 gives 84.6 and then 84.
                    int score = (int) (resultObj.total_score * 20);
                    doLogic(times, score);
                }

            } else {
                if (FileUtils.exists(wordWavPath)) {
                    recorderView.enableRight(true);
                } else {
                    recorderView.enableRight(false);
                }
            }

        }

        @Override
        public void onError(SpeechError error) {
            recorderView.stop();
            // These three error codes silently restart the auto-record cycle; any other code is
            // shown to the user, and the middle button is enabled so the student can record again.
            if ("28673".equals("" + error.getErrorCode()) || "28676".equals("" + error.getErrorCode()) || "10118".equals("" + error.getErrorCode())) {
                autoStartRecord();
            } else {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error, error.getErrorDescription(), error.getErrorCode()));
                recorderView.enableMiddle(true);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 根据逻辑配置单 处理评测结果
     *
     * @param times 评测结果的评测次数
     * @param score 评测结果的分数
     */
    private void doLogic(int times, int score) {
        // The middle button stays disabled while feedback plays.
        recorderView.enableMiddle(false);
        // Rules are scanned in order and the first with times >= answer is used. With judge
        // [{answer:2},{answer:0}], times 0 picks the second rule and times 2 picks the first.
        for (int i = 0; i < judge.length(); i++) {
            int answer = judge.optJSONObject(i).optInt("answer");
            String scoreKey = judge.optJSONObject(i).optString(resultKey);
            //是否到了这一步
            if (times >= answer) {
                JSONArray scoreArray = scoreType.optJSONArray(scoreKey);
                // Within the chosen list the first band whose threshold the score reaches wins.
                // With [{score:80,response:"good"},{score:0,response:"bad"}], 84 picks good and 50
                // picks bad.
                for (int j = 0; j < scoreArray.length(); j++) {
                    int s = scoreArray.optJSONObject(j).optInt("score");
                    String key = scoreArray.optJSONObject(j).optString("response");
                    if (score >= s) {
                        final String responseAudio = response.optJSONObject(key).optString("response");
                        String degree = response.optJSONObject(key).optString("degree");
                        // The response's degree name is turned into a coin count through
                        // coin.degree.
                        final int coin = coinDegree.optInt(degree);
                        final boolean canNext = response.optJSONObject(key).optBoolean("next");

                        // The student's recording is replayed before any feedback is shown.
                        playRecord(new MyExoPlayer.OnPlayerEndListener() {
                            @Override
                            public void onEnd() {
                                //处理闯关金币播放视图
                                doViewEffect(coin, score, canNext, responseAudio);
                            }
                        });
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * 金币动画，处理后续按钮转态
     */
    private void doViewEffect(int coin, final int score, final boolean canNext, String responseAudio) {

        // Stars are set before the response clip starts.
        setStar(coin);

        // A separate player keeps this completion out of onPlayerEvent and its currentPlayType
        // switch.
        final AudioPlayer player = new AudioPlayer(getLifecycle());
        player.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                    setCoinAnimate(coin, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On a pass the score is stored, the recording is deleted and the
                            // activity moves on. Otherwise the reference audio replays, which
                            // restarts the recording loop.
                            if (canNext) {
                                setSubmitScore(score);
                                //过关后删除录音文件
                                FileUtils.removeFile(wordWavPath);
                                activity.next();
                            } else {
                                playOriginal();
                            }
                        }
                    });
                }
            }
        });

        DataSource source = new DataSource();
        // The clip is loaded from assets by combining audioFolder with the response's clip name.
        source.setAssetsPath(ResIdUtil.getAssetsPath(getAudioFolder(), responseAudio));
        player.setDataSource(source);
        player.start();

    }

    private void setStar(int coin) {
        star = coin;
        // Both branches show the view, and 0 shows an empty star row.
        if (star == 0) {
            starView.setVisibility(View.VISIBLE);
            starView.setStar(0);
        } else {
            starView.setVisibility(View.VISIBLE);
            starView.setStar(star);
        }
    }

    private void setCoinAnimate(int coin, View.OnClickListener onClickListener) {
        // With no coins the animation is skipped and the follow-up runs at once with a null view.
        if (coin == 0) {
            onClickListener.onClick(null);
        } else {
            activity.playCoinAnimation(coin, onClickListener);
        }
    }

    /**
     * Plays the recording on its own player and lights the right button while it plays. On
     * completion it resets the button and calls listener. If the file is missing, listener runs
     * immediately.
     */
    private void playRecord(final MyExoPlayer.OnPlayerEndListener listener) {
        if (FileUtils.exists(wordWavPath)) {
            AudioPlayer audioPlayer = new AudioPlayer(getLifecycle());
            audioPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                        recorderView.enableRight(false);
                        recorderView.playRight(false);
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                }
            });

            DataSource source = new DataSource();
            Uri uri = Uri.fromFile(new File(wordWavPath));
            source.setUri(uri);
            audioPlayer.setDataSource(source);
            audioPlayer.start();

            recorderView.enableRight(true);
            recorderView.playRight(true);
        } else {
            if (listener != null) {
                listener.onEnd();
            }
        }
    }

    public void playOriginal() {
        // Earned stars stay visible while the reference audio plays again, and a zero-star row is
        // hidden.
        if (star <= 0) {
            if (starView.getVisibility() == View.VISIBLE) {
                starView.setVisibility(View.INVISIBLE);
            }
        }

        // A dictionary entry with an audio URL plays on the shared player tagged "playOriginal".
        // Otherwise the word is spoken by speech synthesis, whose pause or completion schedules
        // the next recording.
        Word word = DictionaryUtils.getWord(getActivity(), this.word);
        if (word != null && !TextUtils.isEmpty(word.getUrl())) {
            DataSource dataSource = new DataSource();
            dataSource.setData(word.getUrl());
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();
            currentPlayType = "playOriginal";

            recorderView.enableLeft(true);
            recorderView.playLeft(true);
        } else {
            IflytekUtils.speech(activity, this.word, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    recorderView.enableLeft(true);
                    recorderView.playLeft(true);
                }

                @Override
                public void onSpeakPaused() {
                    // A pause is treated like the end of playback and also continues to recording.
                    recorderView.enableLeft(false);
                    recorderView.playLeft(false);
                    autoStartRecord();
                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError error) {
                    // Runs even when error is non-null, so a synthesis failure still leads to
                    // recording.
                    recorderView.enableLeft(false);
                    recorderView.playLeft(false);
                    autoStartRecord();
                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        }
    }

    /**
     * cancel discards the session with no result, and the middle button lets the student start
     * again.
     */
    public void cancelEvaluator() {
        //取消评测
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    public void stop(){
        cancelEvaluator();
    }


    @Override
    public void onPause() {
        // Leaving the page discards any recording in progress.
        cancelEvaluator();
        super.onPause();
    }

    /**
     * Holds "di", "playOriginal" or the value restored in initData.
     */
    private String currentPlayType;

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            // Only these two tags act on completion: the reference audio leads to the delayed
            // beep, and the beep leads to recording.
            switch (currentPlayType) {
                case "playOriginal":
                    recorderView.enableLeft(false);
                    recorderView.playLeft(false);
                    //监听播放完成，开启录音
                    autoStartRecord();
                    break;
                case "di":
                    //播放滴滴声结束，开始录音
                    startRecord();
                    break;
            }
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }
}
