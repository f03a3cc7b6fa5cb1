/*
 * Runs one choose-then-read exercise. The learner taps the answer that matches a spoken question,
 * then reads the correct sentence aloud for speech scoring, and a JSON logic config turns that
 * score into coins. A single AudioPlayer plays every clip. currentPlayType records which clip was
 * started, so onPlayerEvent can pick the next step when that clip completes. The chain is: choice
 * tap, right or wrong sound, answer reveal, question replay, a delayed beep, then recording
 * through the evaluator, whose final result is scored in the listener and handed to doLogic.
 * setActivity must be called before any click arrives, because the handlers use the activity
 * without a null check.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseSentenceActivity;
import com.zendabex.student.ai.mvp.ui.adapter.FakeIMChooseAndReadAnswerItemVB;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseChooseSentenceFragment extends BaseLazyLoadFragment implements OnPlayerEventListener {

    /**
     * Host screen, used for the guide and dialog checks, the coin animation and moving to the next
     * exercise.
     */
    private LessonOnClassExerciseChooseSentenceActivity activity;

    @BindView(R.id.question)
    LinearLayout questionView;
    @BindView(R.id.voice)
    VoiceView voiceView;
    @BindView(R.id.choice)
    RecyclerView choiceList;

    @BindView(R.id.answer)
    RelativeLayout answerView;
    @BindView(R.id.example_sentence)
    AppCompatTextView sentence;

    @BindView(R.id.star_view)
    StarView starView;

    @BindView(R.id.recorder_view)
    RecorderView recorderView;

    private MultiTypeAdapter adapter;

    private FakeIMChooseAndReadAnswerItemVB fakeIMChooseAndReadAnswerItemVB;

    private List<ChoiceAnswer> answers;
    private ExerciseQuestion exerciseQuestion;


    private AudioPlayer audioPlayer;

    private String rightAnswerSentence;

    /**
     * Counts choice taps, including wrong ones; it feeds the choice half of the reading score and
     * decides when the answer is revealed after wrong picks.
     */
    private int answerCount = 0;
    private int submitScore = 0;

    private int star;

    /**
     * Destination the scored recording is copied to; it stays null until a reading passes the
     * parser check in onResult.
     */
    private String fileName;

    /**
     * Tags the clip last started ("question", "questionAndNext", "right", "wrong", "di", or ""
     * after the view is destroyed) so onPlayerEvent knows what follows its completion.
     */
    private String currentPlayType;


    private String courseId;
    private String lessonId;
    private String uid;
    private String topicId;

    private SpeechEvaluator evaluator;

    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null) {
                // Maps evaluator volume into the recorder animation with an offset and gain, e.g.
                // volume 10 gives 30 + 30 = 60.
                recorderView.setVolume(30 + volume * 3);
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
            // Stops the recording animation on every result, including partial ones.
            recorderView.stop();
            if (isLast) {
                String originXml = evaluatorResult.getResultString();
                Result xmlParseResult = new XmlResultParser().parse(originXml);
                // A nonzero except_info means the reading could not be scored, so the
                // beep-and-record cycle restarts instead of scoring.
                if (!xmlParseResult.except_info.equals("0")) {
                    autoStartRecord();
                    return;
                }
                // The evaluator wrote its audio here via ISE_AUDIO_PATH in startRecord; the path
                // must stay identical in both places.
                File file = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");

                fileName = FileUtils.getOnClassPcmRootPath(uid, courseId, lessonId) + File.separator + "exercise_choose_sentence_" + topicId + ".wav";
                FileUtils.copyFile(file, new File(fileName));

                // Colours the correct sentence according to the per-word results parsed from the
                // evaluator XML.
                SpannableString spannableString = (SpannableString) AppUtils.getEvaluatorSpannable(requireContext(), xmlParseResult.sentences, new SpannableString(rightAnswerSentence));

                sentence.setText(spannableString);

                // Averages a choice score with the reading score. For example, 2 taps give 100 / 2
                // = 50, a total_score of 4.0 gives 80, and (50 + 80) / 2 = 65. More than 3 taps
                // gives a choice score of 0.
                int score = (answerCount > 3 ? 0 : 100 / answerCount);
                score += (int) (xmlParseResult.total_score * 20);

                score = score / 2;

                setSubmitScore(score);
                // Passes 0 as the answer value, so only judge entries whose "answer" is 0 or lower
                // can match.
                doLogic(0, score);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onError(SpeechError speechError) {
            // Stops the animation before the error code is examined.
            recorderView.stop();
            // These three error codes restart recording automatically instead of showing a toast;
            // any other code is shown to the user, and the middle button is enabled to record again.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode()) || "10118".equals("" + speechError.getErrorCode())) {
                autoStartRecord();
            } else {
                AppToast.makeText(requireContext(), getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
                recorderView.enableMiddle(true);
            }

        }
    };
    private String configName;
    private JSONArray judge;
    private JSONObject responseObj;

    private String resultKey;
    private JSONObject scoreTypeObj;


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_exercise_choose_sentence, container, false);
    }

    /**
     * Persists the current clip tag, which initData restores, so a completion event after
     * recreation still finds its next step.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adapter = new MultiTypeAdapter();
        fakeIMChooseAndReadAnswerItemVB = new FakeIMChooseAndReadAnswerItemVB();
        // Registers the item binder for ChoiceAnswer so the adapter can render the answer list set
        // in lazyLoadData.
        adapter.register(ChoiceAnswer.class, fakeIMChooseAndReadAnswerItemVB);
        fakeIMChooseAndReadAnswerItemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps are ignored while the activity's guide is playing.
                if (activity.isGuidePlaying()) return;

                // Cuts off the question audio only if it is what is playing now, so a new tap does
                // not overlap it.
                stopPlayQuestion();

                answerCount++;
                // The right answer index is 1-based and the list position is 0-based, e.g. index 2
                // matches position 1.
                boolean isRight = position == exerciseQuestion.getRightAnswerIndex() - 1;

                fakeIMChooseAndReadAnswerItemVB.setChoiceResult(position, isRight);
                if (isRight) {
                    playResponseAudio(true);
                } else {
                    playResponseAudio(false);
                }
            }
        });
        choiceList.setAdapter(adapter);
        // Adds 12dp of fully transparent spacing between answer items.
        choiceList.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, ArmsUtils.dip2px(requireContext(), 12), Color.parseColor("#00000000")));

        audioPlayer = new AudioPlayer(getLifecycle());
        // This fragment receives completion events, which drive the whole exercise flow in
        // onPlayerEvent.
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                AppToast.makeText(requireContext(), "播放出错~（" + errorCode + ")");
            }
        });

        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }

        recorderView.setRecordingHintText("请大声朗读句子");
        recorderView.showLeft(false);
        recorderView.showRight(false);
        // The middle button stays disabled until an evaluator cancel or error re-enables it;
        // recording is otherwise started by the beep.
        recorderView.enableMiddle(false);
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView view) {
                // Tapping the wave ends an active recording early with stopEvaluating rather than
                // cancel, so a result can still arrive through the listener.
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
    public void setData(@Nullable Object data) {
        if (data != null) {
            exerciseQuestion = (ExerciseQuestion) data;
            topicId = exerciseQuestion.getTopicId();
            answers = exerciseQuestion.getAnswers();
            // Resolves the sentence to be read from the 1-based right answer index; the same
            // sentence is later the evaluation text.
            rightAnswerSentence = answers.get(exerciseQuestion.getRightAnswerIndex() - 1).getSentence();
        }
    }

    public void setLogicConfig(String configName) {
        this.configName = configName;
    }

    public void setActivity(LessonOnClassExerciseChooseSentenceActivity activity) {
        this.activity = activity;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected void lazyLoadData() {
        // Without a question, only the config is loaded and the choice list stays empty.
        if (exerciseQuestion != null) {
            sentence.setText(rightAnswerSentence);
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.isGuidePlaying()) return;
                    playQuestion(false);
                }
            });
            adapter.setItems(answers);
            adapter.notifyDataSetChanged();
        }


        try {
            // Reads the exercise section named by configName, the score-type name and its tier
            // table, and optional recording settings. If the config text does not parse, the
            // exception is printed and these fields stay unset.
            String logicConfig = ConfigFileUtil.getCourseLogicConfig();
            JSONObject courseConfigObj = new JSONObject(logicConfig);

            JSONObject rootObj = courseConfigObj.optJSONObject(configName);
            JSONObject logicObj = rootObj.optJSONObject("chooseSentence");
            judge = logicObj.optJSONArray("judge");
            responseObj = logicObj.optJSONObject("response");
            resultKey = logicObj.optString("scoreType");
            scoreTypeObj = courseConfigObj.optJSONObject(resultKey);
            JSONObject recordConf = logicObj.optJSONObject("recordConf");
            if (recordConf != null) {
                // Fallbacks: a 1 s delay before the beep, 2 s of trailing silence to end speech,
                // and a 20 s recording limit.
                autoRecord = recordConf.optInt("autoRecord", 1);
                noVoice = recordConf.optInt("noVoice", 2);
                recordTime = recordConf.optInt("recordTime", 20);
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getSubmitScore() {
        return submitScore;
    }

    public void setSubmitScore(int submitScore) {
        this.submitScore = submitScore;
    }

    /**
     * Same effect as setSubmitScore.
     */
    public void setScore(int submitScore) {
        this.submitScore = submitScore;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private void playResponseAudio(boolean isRight) {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(isRight ? R.raw.as_rt : R.raw.as_wr);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();

        // Tagging after start lets onPlayerEvent choose to retry the choice or reveal the answer
        // once the sound ends.
        currentPlayType = isRight ? "right" : "wrong";
    }

    public void playQuestion(boolean isLastChoiceWrong) {
        String audioUrl = this.exerciseQuestion.getQuestion().getUrl();
        if (!TextUtils.isEmpty(audioUrl)) {
            DataSource dataSource = new DataSource();
            dataSource.setData(audioUrl);
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();

            // After the answer is revealed, the question replay is followed by recording;
            // otherwise it is a plain replay with the voice animation.
            if (isLastChoiceWrong) {
                currentPlayType = "questionAndNext";
            } else {
                currentPlayType = "question";
                if (voiceView != null) {
                    voiceView.start();
                }
            }
        } else if (isLastChoiceWrong) {
            autoStartRecord();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Abandons any running recording when the screen leaves the foreground.
        cancelEvaluator();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voiceView != null) {
            voiceView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentPlayType = "";
    }

    private void playDi() {
        DataSource dataSource = new DataSource();
        dataSource.setRawId(R.raw.di);
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = "di";
    }

    /**
     * Settings from recordConf: the beep delay in seconds, the trailing silence in seconds that
     * ends speech, and the maximum recording length in seconds.
     */
    private int autoRecord = 1;
    private int noVoice = 2;
    private int recordTime = 20;

    private void autoStartRecord() {
        // Waits autoRecord seconds and then plays the beep; the beep's completion starts the
        // recording.
        RxViewUtils.doDelay(this, autoRecord * 1000, new Action() {
            @Override
            public void run() throws Exception {
                playDi();
            }
        });
    }

    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // While a dialog is showing, recording is skipped and the middle button is enabled
                // so the learner can start it by hand.
                if (activity.isDialogShowing()) {
                    recorderView.enableMiddle(true);
                    return;
                }
                // Ignores a second start while one evaluation is running, e.g. a beep completion
                // arriving during a manual start.
                if (evaluator != null && evaluator.isEvaluating()) {
                    return;
                }

                evaluator = IflytekUtils.getEvaluator(requireContext(), 0, 2, recordTime * 1000, 1, "");
                // Allows 4000 ms of silence before speech begins; trailing silence comes from
                // noVoice in milliseconds.
                evaluator.setParameter(SpeechConstant.VAD_BOS, "4000");
                evaluator.setParameter(SpeechConstant.VAD_EOS, "" + (noVoice * 1000));
                evaluator.setParameter(SpeechConstant.ISE_AUDIO_PATH, FileUtils.getPcmRootPath() + "/evaluator_temp.wav");

                evaluator.startEvaluating(rightAnswerSentence, null, listener);

                recorderView.start();
            }
        });


    }

    /**
     * Picks the first judge entry whose "answer" threshold the answer value reaches, then walks
     * that entry's score-type tiers. The first tier whose minimum score is reached wins, so the
     * config order decides. For example, with tiers [80, 60] a score of 65 gets the 60 tier. The
     * coins of the winning response are shown as stars, and the animation click moves to the next
     * exercise. When no tier is reached, nothing is shown.
     */
    private void doLogic(int answer, int score) {
        for (int i = 0; i < judge.length(); i++) {
            int answerCount = judge.optJSONObject(i).optInt("answer");
            String scoreType = judge.optJSONObject(i).optString(resultKey);

            boolean matchAnswer = answer >= answerCount;

            if (matchAnswer) {
                JSONArray scoreArray = scoreTypeObj.optJSONArray(scoreType);

                for (int j = 0; j < scoreArray.length(); j++) {
                    int minScore = scoreArray.optJSONObject(j).optInt("score");
                    String responseKey = scoreArray.optJSONObject(j).optString("response");

                    JSONObject responseItem = responseObj.optJSONObject(responseKey);

                    if (score >= minScore) {//符合得分了，亮星，翻下一题
                        int coin = responseItem.optInt("coin");

                        recorderView.setVisibility(View.GONE);
                        setStar(coin);
                        starView.setVisibility(View.VISIBLE);
                        starView.setStar(coin);
                        activity.showCoinAnimate(coin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.next();
                            }
                        });
                        return;
                    }
                }

                // Only the first matching judge entry is tried, even if none of its tiers is
                // reached.
                return;
            }
        }
    }

    private void cancelEvaluator() {
        // Acts only while an evaluation is running; it discards the recording and re-enables the
        // middle button for a manual retry.
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                case "question":
                    if (voiceView != null) {
                        voiceView.stop();
                    }
                    break;
                case "wrong":
                    // Fewer than 3 taps resets the choices for another try. On the third, the
                    // right answer is marked and the answer view is revealed.
                    if (answerCount < 3) {
                        fakeIMChooseAndReadAnswerItemVB.setChoiceResult(-1, false);
                    } else {
                        fakeIMChooseAndReadAnswerItemVB.setChoiceResult(exerciseQuestion.getRightAnswerIndex() - 1, true);
                        showAnswerView();
                    }
                    break;
                case "right":
                    showAnswerView();
                    break;
                case "questionAndNext":
                    autoStartRecord();
                    break;
                case "di":
                    startRecord();
                    break;
            }
        }
    }

    /**
     * Swaps the choice panel for the answer panel with a 300 ms fade-in. When the fade ends, the
     * question replays and the recording sequence begins.
     */
    private void showAnswerView() {
        stopPlayQuestion();

        questionView.setVisibility(View.GONE);
        answerView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playQuestion(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        answerView.startAnimation(alphaAnimation);
    }

    private void stopPlayQuestion() {
        // Stops playback only when the current clip is the question, leaving right, wrong and beep
        // sounds alone.
        if (audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("question")) {
            audioPlayer.stop();
            if (voiceView != null) {
                voiceView.stop();
            }
        }
    }

    /**
     * Lets the host halt question playback and any active recording together.
     */
    public void stop() {
        stopPlayQuestion();
        cancelEvaluator();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
