/*
 * Runs the picture-talk step of an on-class lesson as a chat-like screen. Teacher prompts appear
 * on the left with audio, the student picks an option for each picture, and then reads the correct
 * sentence aloud for speech evaluation. Control moves through audio-completion callbacks keyed by
 * currentPlayType: intro clip, title prompts, question audio, options, a beep, recording, scoring,
 * coin animation, then the next picture. Each question adds one OnClassSubmitAnswerBean, indexed
 * by pager position, that combines a choice score and a reading score. After the last picture,
 * averages are computed, recordings uploaded and results cached, and the lesson either opens its
 * next step or is submitted.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.Linker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerLessonOnClassComponent;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.FakeIMMessage;
import com.zendabex.student.ai.mvp.model.entity.LessonContent;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.model.entity.MessageType;
import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean;
import com.zendabex.student.ai.mvp.model.entity.QuestionOrAnswer;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMChooseAndReadItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMLeftItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMRightItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.PictureTimePicturePagerAdapter;
import com.zendabex.student.ai.mvp.ui.dialog.OnClassResultDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.utils.CommonCacheUtil;
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看图说话
 */

public class LessonOnClassPictureTimeActivity extends AbsLessonOnClassActivity implements OnPlayerEventListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * The pager's current item is the index of the active question into both questionContent and
     * answerBeans; only next() moves it.
     */
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.coin_num)
    RaiseNumberTextView tvCoinNum;
    @BindView(R.id.guideView)
    OnClassTransitionView guideView;
    @BindView(R.id.bilingualToggle)
    ImageView bilingualToggle;
    @BindView(R.id.coinAnimateView)
    CoinAnimateView coinAnimateView;

    @BindView(R.id.recorderView)
    RecorderView recorderView;

    /**
     * Config sections parsed by getConfigData; pictureTimeObj is the section named after this
     * step, and the others are looked up from it or from the top level.
     */
    private JSONObject pictureTimeObj;
    private JSONObject audioTextObj;
    private JSONObject audioTextCNObj;
    private JSONArray judgeArray;
    private JSONObject scoreTypeObj;
    private JSONObject responseObj;
    private JSONObject questionConf;
    /**
     * Name of the score-type key: it is read as a field inside each judge entry and also names the
     * top-level object holding the score thresholds.
     */
    private String pictueTimeScoreTypeKey;

    private MultiTypeAdapter adapter;
    /**
     * Backing list of the chat adapter; messages are only ever appended.
     */
    private ArrayList<FakeIMMessage> messages;
    private LessonContent lessonContent;
    private List<LessonQuestion> questionContent;
    private AlertDialog alertDialog;
    private OnClassResultDialog onClassResultDialog;
    /**
     * Index of this step in lessonContentList; goNext treats index + 1 as the following step.
     */
    private int lessonStepIndex;
    /**
     * Tag of the clip most recently started; onPlayerEvent switches on it when playback completes,
     * so it must be set right after each start().
     */
    private String currentPlayType;


    private FakeIMLeftItemVB leftVB;
    private String teacherAvatar;
    private String studentAvatar;

    /**
     * Seconds to wait before the beep that precedes automatic recording; 1 unless recordConf
     * overrides it.
     */
    private int autoRecord = 1;
    /**
     * Seconds of trailing silence, passed to the evaluator as vad_eos in milliseconds.
     */
    private int noVoice = 2;
    /**
     * Recording limit in seconds, multiplied by 1000 when the evaluator is created.
     */
    private int recordTime = 20;

    private SpeechEvaluator evaluator;

    /**
     * One entry per answered question, appended by onChoose in question order, so entry i matches
     * pager item i.
     */
    private ArrayList<OnClassSubmitAnswerBean> answerBeans = new ArrayList<>();

    /**
     * talk counts final evaluation results; interactive counts teacher messages and is filled in
     * only after the last question.
     */
    private int talk = 0;
    private int interactive = 0;

    /**
     * Step-wide results set in next(): avgScore first collects the sum of answer scores and is
     * then divided into the mean; avgStar is a level from 0 to 3.
     */
    int avgScore = 0;
    int avgStar = 0;


    /**
     * Correct sentence of the current question, set in showQuestion; it is both the evaluator's
     * reference text and the text of the student's reply bubble.
     */
    private String currentSentence;

    /**
     * Evaluator callbacks: drive the wave animation, retry on selected errors, and on the final
     * result save the audio, merge the reading score into the answer and hand off to doLogic.
     */
    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null) {
                // Scales the raw volume for the wave display; volume 10 gives 60.
                recorderView.setVolume(volume * 3 + 30);
            }
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {

            // Any result means recording has ended, so the animation stops and tips show before
            // the final-result check.
            recorderView.stop();
            // 展示tips
            EvaluationTipsDialogHelper.INSTANCE.show(getSupportFragmentManager());

            // Only the last result is parsed and scored; earlier calls stop after the tips.
            if (isLast) {
                String xmlResult = evaluatorResult.getResultString();
                Result overall = new XmlResultParser().parse(xmlResult);
                // A non-"0" except_info rejects the attempt: recording restarts after the beep
                // delay, with no score and no reply bubble.
                if (!overall.except_info.equals("0")) {
                    autoStartRecord();
                    return;
                }

                // The evaluator writes to this temporary path (ise_audio_path in startRecord);
                // copying it to a per-topic file keeps each answer's audio apart for submitRecords
                // to upload.
                File tempFile = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                String topicId = questionContent.get(viewPager.getCurrentItem()).getTopicId();
                String targetPathString = FileUtils.getOnClassPcmRootPath(getUid(), course.getCourseId(), lesson.getId()) + File.separator + "picture_" + topicId + ".wav";
                FileUtils.copyFile(tempFile, new File(targetPathString));

                // total_score is multiplied by 20 and truncated, so 4.26 gives 85.
                int score = (int) (overall.total_score * 20);

                talk = talk + 1;
                hideRecordView();

                // This bean was created by onChoose for the current question and already holds the
                // choice score.
                OnClassSubmitAnswerBean answerBean = answerBeans.get(viewPager.getCurrentItem());


                int previousScore = answerBean.getScore();

                // The stored score is the mean of choice and reading scores: choice 50 and reading
                // 84 give 67. This local shadows the avgScore field, which stays unchanged here.
                int avgScore = (score + previousScore) / 2;
                answerBean.setTopicId(topicId);
                answerBean.setScore(avgScore);
                answerBean.setFilePath(targetPathString);

                FakeIMMessage msg;
                msg = new FakeIMMessage();
                msg.setMessageType(MessageType.right);
                msg.setAvatar(studentAvatar);
                // The reply bubble shows the reference sentence styled from the parsed
                // per-sentence evaluation.
                msg.setSpannableMessage(AppUtils.getEvaluatorSpannable(LessonOnClassPictureTimeActivity.this, overall.sentences,
                        new SpannableString(currentSentence)));
                messages.add(msg);
                adapter.notifyItemInserted(adapter.getItemCount());
                listView.smoothScrollToPosition(adapter.getItemCount() - 1);

                // The reward uses total 0 against the judge entries and the averaged score against
                // the thresholds.
                doLogic(0, avgScore);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recorderView.stop();
            // These three error codes restart recording automatically; any other error shows its
            // description and code and enables the middle button so the student can start again by
            // hand.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode())
                    || "10118".equals("" + speechError.getErrorCode())) {
                autoStartRecord();
            } else {
                AppToast.makeText(LessonOnClassPictureTimeActivity.this, getString(R.string.evaluator_error, speechError.getErrorDescription(),
                        speechError.getErrorCode()
                ));
                recorderView.enableMiddle(true);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Single player for every clip; its completion events drive the flow through onPlayerEvent.
     */
    private AudioPlayer audioPlayer;
    /**
     * Coins earned in this step, increased only when a counter animation finishes; goNext adds it
     * to coinCount.
     */
    private int currentStepCoin = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the playback tag across recreation so a later completion still dispatches
        // correctly.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the tag only if initData has not already restored it.
        if (savedInstanceState != null && currentPlayType == null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLessonOnClassComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_lesson_on_class_picture_time;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the step context from the intent, prepares the player and, if content exists for
        // the given type, caches the resume point, loads config, builds views and plays the intro.
        setTitle(getString(R.string.activity_title_onclass_picture_time));

        String type = getIntent().getStringExtra("type");
        coinCount = getIntent().getIntExtra("coinCount", 0);
        // showCoin is the number on screen and starts from the coins carried in from earlier
        // steps.
        showCoin = coinCount;
        course = getIntent().getParcelableExtra("course");
        lesson = getIntent().getParcelableExtra("lesson");
        lessonStepIndex = getIntent().getIntExtra("lessonStepIndex", 0);

        audioPlayer = new AudioPlayer(getLifecycle());
        // Completion events from this player advance the flow.
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                AppToast.makeText(LessonOnClassPictureTimeActivity.this, "播放出错~（" + i + ")");
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        lessonContentList = (ArrayList<LessonContent>) lesson.getContent().get(type);
        // With no content for this type the step cannot run: a toast shows, the screen closes
        // after 2 seconds, and all setup below is skipped.
        if (lessonContentList == null || lessonContentList.size() <= 0) {
            AppToast.makeText(this, getString(R.string.get_lesson_config_error));
            RxViewUtils.doDelay(this, 2000L, new Action() {
                @Override
                public void run() throws Exception {
                    finish();
                }
            });
            return;
        }

        // lessonStepIndex must lie within lessonContentList; the intent default is 0.
        lessonContent = lessonContentList.get(lessonStepIndex);

        // Records this step as the resume point before any interaction.
        saveCache();

        teacherAvatar = course.getTeacher().getAvatar();
        studentAvatar = UserCacheUtil.getAvatar();

        // getConfigData must run before initViews, because the pager adapter is built from the
        // questionContent it sets.
        getConfigData();
        initViews();
        // 播放开场音频
        showSplash();
    }

    private void initViews() {

        // MessageFormat applies locale grouping, so 1234 shows as 1,234 in an English locale.
        tvCoinNum.setText(MessageFormat.format("{0}", showCoin));

        // Window positions are valid only after layout, so the offset from the coin animation view
        // to the counter is measured in a posted runnable; playCoinAnimation flies coins by this
        // offset.
        tvCoinNum.post(new Runnable() {
            @Override
            public void run() {
                int[] textLocation = new int[2];
                tvCoinNum.getLocationInWindow(textLocation);
                int[] animateLocation = new int[2];
                coinAnimateView.getLocationInWindow(animateLocation);
                animateXDistance = textLocation[0] - animateLocation[0];
                animateYDistance = textLocation[1] - animateLocation[1];
            }
        });

        // One page per question, in questionContent order.
        viewPager.setAdapter(new PictureTimePicturePagerAdapter(questionContent));

        messages = new ArrayList<FakeIMMessage>();
        listView.setAdapter(adapter = new MultiTypeAdapter(messages));
        // Binders are registered in the order left, right, choose-and-read; the linker's return
        // values 0, 1 and 2 index this order, so both must change together.
        adapter.register(FakeIMMessage.class)
                .to(
                        leftVB = new FakeIMLeftItemVB(),
                        new FakeIMRightItemVB(),
                        new FakeIMChooseAndReadItemVB()
                                .setOnChooseDoneListener(new FakeIMChooseAndReadItemVB.OnChooseDoneListener() {
                                    @Override
                                    public void onChoose(int choose) {
                                        OnClassSubmitAnswerBean answerBean = new OnClassSubmitAnswerBean();
                                        // Choice score is 100 / choose for values up to 3 (1 gives
                                        // 100, 2 gives 50, 3 gives 33) and 0 above 3.
                                        int score = choose <= 3 ? 100 / choose : 0;
                                        answerBean.setChoose(choose);
                                        answerBean.setScore(score);
                                        answerBeans.add(answerBean);
                                        // The recorder fades in and recording starts automatically
                                        // when the fade ends.
                                        showRecordView();
                                    }
                                })
                )
                .withLinker(new Linker<FakeIMMessage>() {
                    @Override
                    public int index(int position, FakeIMMessage fakeIMMessage) {
                        // Any type other than right or chose_and_read, including left, uses the
                        // left binder.
                        switch (fakeIMMessage.getMessageType()) {
                            default: {
                                return 0;
                            }
                            case right:
                                return 1;
                            case chose_and_read:
                                return 2;
                        }
                    }
                });

        // Side buttons are hidden, and the middle button stays disabled until an evaluation error,
        // an open exit dialog or a cancellation enables it.
        recorderView.setRecordingHintText("请大声朗读正确答案哦");
        recorderView.showLeft(false);
        recorderView.showRight(false);
        recorderView.enableMiddle(false);

        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            // Tapping the wave while evaluating stops the recorder animation and the evaluator
            // early.
            @Override
            public void onClick(WaveLineView v) {
                if (evaluator != null && evaluator.isEvaluating()) {
                    recorderView.stop();
                    evaluator.stopEvaluating();
                }
            }
        });

        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual start goes through the same permission check as the automatic one.
                startRecord();
            }
        });

        bilingualToggle.setSelected(CommonCacheUtil.isEnableBilingual());

        bilingualToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bilingual flag is persisted and pushed into the left binder, so left
                // messages bound afterwards use the new setting.
                boolean newStatus = !CommonCacheUtil.isEnableBilingual();
                bilingualToggle.setSelected(newStatus);
                CommonCacheUtil.setEnableBilingual(newStatus);
                if (leftVB != null) {
                    leftVB.setEnableBilingual(newStatus);
                }
            }
        });

    }


    /**
     * Step list for the intent's type; goNext reads the following step from it.
     */
    private ArrayList<LessonContent> lessonContentList;

    private void getConfigData() {
        // The config section for this step is looked up by the step's name.
        String stepName = lessonContent.getName();
        questionContent = lessonContent.getQuestionContent();
        String config = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject config_main = new JSONObject(config);
            pictureTimeObj = config_main.optJSONObject(stepName);
            audioTextObj = config_main.optJSONObject("audioText");
            audioTextCNObj = config_main.optJSONObject("audioTextCN");
            // The score-type name links three places: a key inside each judge entry, the top-level
            // threshold object, and the lookups in doLogic.
            pictueTimeScoreTypeKey = pictureTimeObj.optString("scoreType");
            judgeArray = pictureTimeObj.optJSONArray("judge");
            scoreTypeObj = config_main.optJSONObject(pictueTimeScoreTypeKey);
            responseObj = pictureTimeObj.optJSONObject("response");

            // A missing recordConf or missing keys keep the defaults of 1, 2 and 20 seconds.
            JSONObject recordConf = pictureTimeObj.optJSONObject("recordConf");
            if (recordConf != null) {
                autoRecord = recordConf.optInt("autoRecord", 1);
                noVoice = recordConf.optInt("noVoice", 2);
                recordTime = recordConf.optInt("recordTime", 20);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // questionConf maps a lesson id, or "default", to the list of title prompt keys.
        questionConf = pictureTimeObj.optJSONObject("questionConf");

        guideView.setUp(lessonStepIndex, R.string.lesson_onclass_picture_time_title,
                R.string.lesson_onclass_picture_time_subtitle, R.mipmap.ic_picture_time);
    }

    /**
     * Waits autoRecord seconds (1 gives 1000 ms) and then plays the beep, whose completion starts
     * recording. If the exit dialog is open, no beep plays and the middle button is enabled
     * instead.
     */
    private void autoStartRecord() {
        RxViewUtils.doDelay(this, autoRecord * 1000, new Action() {
            @Override
            public void run() throws Exception {
                if (alertDialog == null || !alertDialog.isShowing()) {
                    playDi();
                } else {
                    recorderView.enableMiddle(true);
                }
            }
        });

    }

    /**
     * Tagging the clip "di" makes its completion call startRecord; reset clears the previous
     * source first.
     */
    private void playDi() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "di";
    }


    /**
     * Recording requires audio permission, and a call made while already evaluating is ignored, so
     * one session runs at a time.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (evaluator != null && evaluator.isEvaluating()) {
                    return;
                }
                evaluator = IflytekUtils.getEvaluator(LessonOnClassPictureTimeActivity.this,
                        0, 2, recordTime * 1000, 1, "");
                // Silence limits in milliseconds; with the default noVoice of 2 the trailing limit
                // is 2000.
                evaluator.setParameter("vad_bos", "4000");
                evaluator.setParameter("vad_eos", "" + (noVoice * 1000));
                evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                // The recording is scored against currentSentence.
                evaluator.startEvaluating(currentSentence, null, listener);
                recorderView.start();
            }
        });

    }

    /**
     * Picks the coin reward. It takes the first judge entry whose answer is at most total, then
     * the first threshold in that entry's list whose score is at most totalScore; that threshold's
     * response gives the coin count. With thresholds 80, 60 and 0, a score of 67 skips 80 and
     * matches 60, so thresholds must be listed from high to low. The coin count becomes the bean's
     * star, and next() runs after the coin animation. The scan stops after the first matching
     * judge entry whether or not a threshold matched.
     */
    private void doLogic(int total, int totalScore) {

        for (int i = 0; i < judgeArray.length(); i++) {
            int answer = judgeArray.optJSONObject(i).optInt("answer");
            String checkScoreType = judgeArray.optJSONObject(i).optString(pictueTimeScoreTypeKey);
            if (total >= answer) {
                JSONArray array = scoreTypeObj.optJSONArray(checkScoreType);
                for (int j = 0; j < array.length(); j++) {
                    int specifiedScore = array.optJSONObject(j).optInt("score");
                    String responseKey = array.optJSONObject(j).optString("response");
                    JSONObject response = responseObj.optJSONObject(responseKey);
                    if (totalScore >= specifiedScore) {

                        final int coin = response.optInt("coin");
                        answerBeans.get(viewPager.getCurrentItem()).setStar(coin);
                        setCoinAnimate(coin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                next();
                            }
                        });
                        return;
                    }
                }
                break;
            }
        }
    }

    private void showSplash() {
        // Shows the intro card and plays the teacher's ts_p clip; its guide1 completion hides the
        // card and opens the class-resume dialog.
        guideView.setVisibility(View.VISIBLE);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "ts_p"));
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "guide1";
    }

    @Override
    protected void doWhenClassResumeDialogDismiss() {
        // Title prompts start 500 ms after the resume dialog closes.
        RxViewUtils.doDelay(this, 500, new Action() {
            @Override
            public void run() throws Exception {
                showTemplateText();
            }
        });
    }

    /**
     * Audio-text keys of the title prompts, played one after another.
     */
    JSONArray titleArray;

    private void showTemplateText() {
        // A lesson-specific list wins over the default one; a missing or empty list goes straight
        // to the first question.
        if ((titleArray = questionConf.optJSONArray(lesson.getId())) == null) {
            titleArray = questionConf.optJSONArray("default");
        }
        if (titleArray != null && titleArray.length() > 0) {
            playTitle();
        } else {
            showQuestion();
        }

    }

    /**
     * Position in titleArray, advanced by the guide2 completion in onPlayerEvent.
     */
    int titlePlayIndex = 0;

    private void playTitle() {
        // Each key selects the English text, the Chinese text and the teacher's audio clip of the
        // same name.
        String keyOfAudioText = titleArray.optString(titlePlayIndex);

        String content = audioTextObj.optString(keyOfAudioText);
        FakeIMMessage msg;

        msg = new FakeIMMessage();
        msg.setMessageType(MessageType.left);
        msg.setAvatar(teacherAvatar);
        msg.setMessage(content);
        msg.setMessageCN(audioTextCNObj.optString(keyOfAudioText));
        messages.add(msg);
        adapter.notifyItemInserted(adapter.getItemCount());
        listView.smoothScrollToPosition(adapter.getItemCount() - 1);

        DataSource dataSource = new DataSource();
        dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), keyOfAudioText));
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        // On completion, guide2 plays the next title or, after the last, the first question.
        currentPlayType = "guide2";
    }


    /**
     * Sets the reference sentence from the right answer, whose index is 1-based: index 2 reads
     * answers.get(1). The first question shows its subtitle and then either plays its audio or
     * shows options. Later questions prefix "Next one." and play a transition clip, and the guide3
     * completion then handles the question audio.
     */
    private void showQuestion() {
        int currentPosition = viewPager.getCurrentItem();

        LessonQuestion lessonQuestion = questionContent.get(currentPosition);
        QuestionOrAnswer question = lessonQuestion.getQuestion();
        int rightAnswer = lessonQuestion.getRightAnswer().getIndex();
        currentSentence = ((ChoiceAnswer) lessonQuestion.getAnswers().get(rightAnswer - 1)).getSentence();

        FakeIMMessage msg;
        if (currentPosition > 0) {
            msg = new FakeIMMessage();
            msg.setMessageType(MessageType.left);
            msg.setAvatar(teacherAvatar);
            msg.setMessage("Next one. " + question.getSubtitle());
            messages.add(msg);
            adapter.notifyItemInserted(adapter.getItemCount());
            listView.smoothScrollToPosition(adapter.getItemCount() - 1);


            DataSource dataSource = new DataSource();
            dataSource.setAssetsPath(ResIdUtil.getAssetsPath(course.getTeacher().getFolder(), "gd_v_4"));
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();
            currentPlayType = "guide3";
        } else {
            msg = new FakeIMMessage();
            msg.setMessageType(MessageType.left);
            msg.setAvatar(teacherAvatar);
            msg.setMessage(question.getSubtitle());
            messages.add(msg);
            adapter.notifyItemInserted(adapter.getItemCount());
            listView.smoothScrollToPosition(adapter.getItemCount() - 1);

            String url = question.getUrl();
            // Without question audio the options appear at once; otherwise they appear when the
            // question clip completes.
            if (TextUtils.isEmpty(url)) {
                showOptions();
            } else {
                DataSource dataSource = new DataSource();
                dataSource.setData(url);
                audioPlayer.reset();
                audioPlayer.setDataSource(dataSource);
                audioPlayer.start();
                currentPlayType = "question";
            }

        }

    }

    /**
     * Adds the choose-and-read card for the current question; the student's pick returns through
     * onChoose in initViews.
     */
    private void showOptions() {
        int currentPosition = viewPager.getCurrentItem();
        LessonQuestion lessonQuestion = questionContent.get(currentPosition);
        FakeIMMessage msg;
        msg = new FakeIMMessage();
        msg.setMessageType(MessageType.chose_and_read);
        msg.setAnswerList(lessonQuestion.getAnswers());
        msg.setRightAnswer(lessonQuestion.getRightAnswer());
        messages.add(msg);
        adapter.notifyItemInserted(adapter.getItemCount());
        listView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * After the last question, summarises and uploads; otherwise moves the pager on and asks the
     * next question.
     */
    private void next() {
        int pos = viewPager.getCurrentItem();
        if (pos == questionContent.size() - 1) {
            // 算分，算星
            float auxStar = 0;
            for (int i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean bean = answerBeans.get(i);
                auxStar += (bean.getStar() * 1f);
                avgScore += bean.getScore();
            }
            float avgStar = auxStar / answerBeans.size();
            avgScore = avgScore / answerBeans.size();


            // Rounds the average up for values up to 3; an average of 0 leaves the level at 0.
            if (avgStar > 2) {
                this.avgStar = 3;
            } else if (avgStar > 1) {
                this.avgStar = 2;
            } else if (avgStar > 0) {
                this.avgStar = 1;
            }

            // Counts every left message, including title prompts and "Next one." prompts.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMessageType() == MessageType.left) {
                    // left 即为外教提问，计算总提问次数
                    interactive += 1;
                }
            }

            // Upload results come back through setUploadResult.
            submitRecords();

        } else {
            viewPager.setCurrentItem(pos + 1, false);
            showQuestion();
        }
    }

    @Override
    public void setUploadResult(List<CloudFile> cloudFiles) {
        int i;
        if (cloudFiles != null) {
            for (i = 0; i < answerBeans.size(); i++) {
                OnClassSubmitAnswerBean bean = answerBeans.get(i);
                bean.setAudio(cloudFiles.get(i).getUrl());
            }
        }
        JSONObject cache = saveSubmitCache();
        goNext(cache);
    }

    /**
     * Files are listed in answer order from the per-topic copies made in onResult.
     */
    private void submitRecords() {
        int i;
        List<File> audioFiles = new ArrayList<>();

        for (i = 0; i < answerBeans.size(); i++) {
            OnClassSubmitAnswerBean bean = answerBeans.get(i);
            File item = new File(bean.getFilePath());
            audioFiles.add(item);
        }
        if (mPresenter != null) {
            ((LessonOnClassPresenter) mPresenter).upload(audioFiles);
        }
    }

    /**
     * Adds this step's coins to the running total. If another step follows and is not named
     * afterVideo, the result dialog shows for a fixed time and then that step launches; otherwise
     * the lesson submission is built from all steps' cached results and submitted.
     */
    private void goNext(JSONObject cache) {
        coinCount = coinCount + currentStepCoin;

        timeTick();

        final int nextLessonStepIndex = lessonStepIndex + 1;

        boolean doNext = nextLessonStepIndex >= lessonContentList.size() ||
                "afterVideo".equals(lessonContentList.get(nextLessonStepIndex).getName());


        if (!doNext) {
            showResultDialog();
            RxViewUtils.doDelay(this, AppUtils.ONCLASS_RESULT_DIALOG_SHOWN_TIME, new Action() {
                @Override
                public void run() throws Exception {
                    closeResultDialog();

                    LessonContent content = lessonContentList.get(nextLessonStepIndex);
                    AppUtils.goNextClassStep(LessonOnClassPictureTimeActivity.this, content.getName(), nextLessonStepIndex, course, lesson, coinCount, null);
                    finish();
                }
            });

        } else {
            // cache is the conclusion object that saveSubmitCache just wrote.
            onClassResult = AppUtils.buildOnClassSubmitParams(lessonContentList, cache, course.getCourseId(), lesson.getId(), coinCount);
            if (mPresenter != null) {
                mPresenter.submit(onClassResult.getSubmitJson());
            }
        }
    }


    @Override
    protected void showResultDialog() {
        // The result dialog replaces any open exit dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onClassResultDialog = OnClassResultDialog.with(this)
                .setStar(avgStar)
                .setCoin(currentStepCoin)
                .show();

    }

    @Override
    protected void closeResultDialog() {
        if (onClassResultDialog != null && onClassResultDialog.isShowing()) {
            onClassResultDialog.dismiss();
        }
    }


    /**
     * 记录解题步骤
     */
    private void saveCache() {
        // The key combines course and lesson ids; the entry stores step name, step index and coin
        // total so the lesson can resume at this step.
        if (lessonContent != null) {
            JSONObject cacheObject = new JSONObject();
            try {
                cacheObject.put("step", lessonContent.getName());
                cacheObject.put("lessonStepIndex", lessonStepIndex);
                cacheObject.put("coinCount", coinCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS + course.getCourseId() + "_" + lesson.getId(), cacheObject);
        }
    }

    /**
     * 保存结题结果
     */
    private JSONObject saveSubmitCache() {
        // Merges into the lesson's conclusion cache: other steps' entries are kept, and this
        // step's entry, keyed by step name, is created or updated in place.
        JSONObject cacheObject = CacheUtils.getJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId());

        if (cacheObject == null) {
            cacheObject = new JSONObject();
        }
        try {
            JSONObject thisStepObj;
            if (cacheObject.has(lessonContent.getName())) {
                thisStepObj = cacheObject.optJSONObject(lessonContent.getName());
            } else {
                thisStepObj = new JSONObject();
            }

            thisStepObj.put("stepName", "Pictures Time");
            thisStepObj.put("talk", this.talk);
            thisStepObj.put("interactive", this.interactive);
            thisStepObj.put("score", this.avgScore);
            thisStepObj.put("star", this.avgStar);

            JSONObject answerObj = new JSONObject();


            // Answers are keyed by topic id, so two beans with the same topic id leave only the
            // later one.
            for (int i = 0; i < answerBeans.size(); i++) {

                OnClassSubmitAnswerBean bean = answerBeans.get(i);

                JSONObject itemObj = new JSONObject();
                itemObj.put("audio", bean.getAudio());
                itemObj.put("score", bean.getScore());
                itemObj.put("star", bean.getStar());
                itemObj.put("choose", bean.getChoose());
                answerObj.put(bean.getTopicId(), itemObj);
            }

            thisStepObj.put("answer", answerObj);
            cacheObject.put(lessonContent.getName(), thisStepObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CacheUtils.setJSONObjectCache(getUid(), CacheUtils.CACHE_LESSON_ON_CLASS_CONCLUSION + course.getCourseId() + "_" + lesson.getId(), cacheObject);

        return cacheObject;
    }

    private void showRecordView() {

        // Returns early when already visible, so the fade and auto-record are not repeated.
        if (recorderView.getVisibility() == View.VISIBLE) {
            return;
        }
        recorderView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Keeps the newest message in view as the recorder takes space.
                listView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the fade-in triggers the delayed beep and recording.
                autoStartRecord();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recorderView.startAnimation(animation);
    }

    private void hideRecordView() {
        // Visibility switches at once, and no recording is scheduled from here.
        recorderView.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setFillAfter(false);
        recorderView.startAnimation(animation);
    }

    private void setCoinAnimate(int coin, View.OnClickListener listener) {
        // Zero coins skip the animation and call the listener directly with a null view, so next()
        // still runs.
        if (coin == 0) {
            listener.onClick(null);
        } else {
            playCoinAnimation(coin, listener);
        }
    }

    /**
     * Plays the coin sound and flies coins by the measured offset. When that ends, the counter
     * counts up from showCoin to showCoin + coin (12 and 3 count from 12 to 15). Only when
     * counting finishes are showCoin and currentStepCoin updated and endListener called.
     */
    public void playCoinAnimation(final int coin, final View.OnClickListener endListener) {
        SoundPoolManager.INSTANCE.play(this, R.raw.coin_effect);
        coinAnimateView.playAnimation(coin, animateXDistance, animateYDistance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startCoinNum = showCoin;
                final int endCoinNum = showCoin + coin;
                // If the counter view is gone, neither the totals nor endListener are touched.
                if (tvCoinNum != null) {
                    tvCoinNum.setDuration(coinAnimateView.getDuration());
                    tvCoinNum.setAnimEndListener(new RaiseNumberTextView.AnimEndListener() {
                        @Override
                        public void onAnimFinish() {

                            showCoin = showCoin + coin;
                            currentStepCoin = currentStepCoin + coin;
                            if (endListener != null) {
                                endListener.onClick(null);
                            }
                        }
                    });

                    tvCoinNum.start(startCoinNum, endCoinNum);

                }
            }
        });

    }

    /**
     * Offsets measured once in initViews after layout.
     */
    private int animateXDistance;

    private int animateYDistance;

    @Override
    public void onBackPressed() {

        // Back is ignored while the intro clip plays and while the exit dialog is open.
        if (isTitlePlaying()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // 暂停录音
        pauseEvaluator();

        // Confirming saves the resume point and closes; cancelling keeps the screen, with the
        // evaluation already cancelled and the middle button enabled.
        alertDialog = AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_lesson_picture_time))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_lesson_picture_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_lesson_picture_time), null)
                .show();
    }

    private boolean isTitlePlaying() {
        // guide1 is the intro clip started by showSplash.
        return audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("guide1");
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels any running evaluation instead of pausing it.
        pauseEvaluator();

        if (tvCoinNum != null) {
            // The counter animation is paused here and resumed in onResume.
            tvCoinNum.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (tvCoinNum != null) {
            tvCoinNum.resume();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        if (tvCoinNum != null) {
            // Clears the counter's animator before the views go away.
            tvCoinNum.clearAnimator();
        }

        super.onDestroy();
    }

    private void pauseEvaluator() {
        // Cancelling stops the recorder display and enables the middle button, so the student
        // restarts by hand.
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Only completion events advance the flow, and each tag names what follows: guide1 leads to
     * the resume dialog, di to recording, guide2 to the next title or first question, guide3 to
     * question audio or options, and question to options. Other tags do nothing.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // 播放完成
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                default: {

                    break;
                }
                case "guide1": {
                    guideView.setVisibility(View.GONE);
                    showClassResumeDialog();
                    break;
                }
                case "di": {
                    startRecord();
                    break;
                }
                case "guide2": {
                    titlePlayIndex = titlePlayIndex + 1;
                    if (titlePlayIndex < titleArray.length()) {
                        playTitle();
                    } else {
                        showQuestion();
                    }
                    break;
                }
                case "guide3": {
                    // Same choice as the first-question branch of showQuestion: question audio if
                    // present, otherwise options.
                    int currentPosition = viewPager.getCurrentItem();

                    LessonQuestion lessonQuestion = questionContent.get(currentPosition);
                    QuestionOrAnswer question = lessonQuestion.getQuestion();
                    String url = question.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        showOptions();
                    } else {
                        DataSource dataSource = new DataSource();
                        dataSource.setData(url);
                        audioPlayer.reset();
                        audioPlayer.setDataSource(dataSource);
                        audioPlayer.start();
                        currentPlayType = "question";
                    }
                    break;
                }
                case "question": {
                    showOptions();
                    break;
                }
            }
        }
    }
}
