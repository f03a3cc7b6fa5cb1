/*
 * Runs one sentence-rebuilding exercise: the student taps shuffled word chips to rebuild a
 * sentence, gets up to three attempts checked word by word, then reads the sentence aloud for
 * speech evaluation and gets a coin value from the course config. The hosting activity must pass
 * in the question, config name, activity and ids through the setters before lazyLoadData binds the
 * views and reads the logic config. One AudioPlayer plays every clip, and currentPlayType records
 * which clip was started so onPlayerEvent can choose the next step when it completes. Once the
 * answer view shows, control runs from the question audio through a delay, the di clip, recording,
 * the evaluator callback and doLogic, which shows the stars and then hands over to activity.next.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.baselibrary.player.AudioPlayer;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion;
import com.zendabex.student.ai.mvp.model.entity.RewriteWord;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseRewriteSentenceActivity;
import com.zendabex.student.ai.mvp.ui.adapter.OnItemClickListener;
import com.zendabex.student.ai.mvp.ui.adapter.RewriteSentenceWordItemVB;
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
import com.zendabex.student.ai.mvp.utils.StringUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseRewriteSentenceFragment extends BaseLazyLoadFragment implements OnPlayerEventListener {
    @BindView(R.id.questionView)
    LinearLayout questionView;
    @BindView(R.id.answerView)
    RelativeLayout answerView;
    @BindView(R.id.choiceList)
    RecyclerView choiceList;
    @BindView(R.id.dividerGroup)
    LinearLayout dividerGroup;
    @BindView(R.id.answerList)
    RecyclerView answerList;
    @BindView(R.id.sentence)
    AppCompatTextView sentence;
    @BindView(R.id.voiceView)
    VoiceView voiceView;
    @BindView(R.id.recorderView)
    RecorderView recorderView;
    @BindView(R.id.starView)
    StarView starView;

    /**
     * Set by setData; lazyLoadData binds the views only when this is non-null, and playQuestion
     * reads its audio url.
     */
    private ExerciseQuestion exerciseQuestion;

    /**
     * Used in the saved wav file name, so each topic keeps its own recording per uid, course and
     * lesson.
     */
    private String topicId;

    /**
     * Correct sentence: split in order for rightAnswerList, shown in the sentence view and passed
     * to the evaluator as the text to read.
     */
    private String rightAnswerSentence;

    /**
     * 单词的各个状态，包括选定，正确，错误，普通
     */
    private List<RewriteWord> answers = new ArrayList<>();
    private MultiTypeAdapter answerWordAdapter;

    /**
     * Shuffled words shown as chips; a chip turns to select once it is copied into the answer row,
     * and its index is what each answer word stores.
     */
    private List<RewriteWord> choices = new ArrayList<>();
    private MultiTypeAdapter choiceWordAdapter;

    /**
     * 答题次数
     */
    private int answerCount = 0;
    /**
     * 答题分数
     */
    private int submitScore = 0;

    /**
     * Holds the coin value chosen in doLogic, not a separate rating.
     */
    private int star;

    /**
     * Filled from the rewrite section of the logic config in lazyLoadData; doLogic walks judge,
     * looks up threshold arrays in scoreTypeObj and coin values in responseObj.
     */
    private JSONArray judge;
    private JSONObject responseObj;
    private JSONObject scoreTypeObj;

    /**
     * Key of this exercise's section in the course logic config; must be set before lazyLoadData
     * runs.
     */
    private String configName;

    /**
     * In seconds: the delay before the di clip, the trailing silence that ends recording, and the
     * maximum recording length; these defaults stand when recordConf is absent.
     */
    private int autoRecord = 1;
    private int noVoice = 2;
    private int recordTime = 20;

    /**
     * 关联播放的音频是question还是right
     */
    private String currentPlayType;
    /**
     * Created anew for each recording in startRecord; stays null until the first one.
     */
    private SpeechEvaluator evaluator;
    private AudioPlayer audioPlayer;
    /**
     * Must be set before any tap or recording, since the click handlers and startRecord call it
     * without a null check.
     */
    private LessonOnClassExerciseRewriteSentenceActivity activity;

    private String courseId;
    private String lessonId;
    private String uid;

    /**
     * Path of the copied recording, set after each accepted evaluation result.
     */
    private String fileName;

    /**
     * Kept so addDivider can read the flex lines once they have been laid out.
     */
    private FlexboxLayoutManager choiceListLayoutManager;

    /**
     * Sentence words in original order; answers are compared with it index by index.
     */
    private List<String> rightAnswerList;

    /**
     * Config key naming both the field read from each judge entry and the top-level threshold
     * table in the config.
     */
    private String resultKey;

    private EvaluatorListener listener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recorderView != null) {
                // Maps the raw volume onto the widget's scale, e.g. 10 becomes 10 * 3 + 30 = 60.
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
            // Stops the recording animation on every result callback, but only the last one is
            // parsed.
            recorderView.stop();
            if (isLast) {
                String resultString = evaluatorResult.getResultString();
                Result result = new XmlResultParser().parse(resultString);
                // A non-zero except_info marks an unusable reading, so the result is dropped and
                // the delay, di clip and recording run again.
                if (!result.except_info.equals("0")) {
                    // 重新录制
                    autoStartRecord();
                    return;
                }
                // The evaluator wrote its audio to this temp path (set as ise_audio_path in
                // startRecord); copying it out keeps it from being overwritten by the next
                // recording.
                File file = new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                fileName = FileUtils.getOnClassPcmRootPath(uid,
                        courseId, lessonId)
                        + File.separator + "exercise_rewrite_sentence_" + topicId + ".wav";
                FileUtils.copyFile(file, new File(fileName));
                // 显示评测结果
                sentence.setText(AppUtils.getEvaluatorSpannable(requireContext(),
                        result.sentences, new SpannableString(rightAnswerSentence)));
                // Fewer attempts in the rebuild step give a higher bonus: 1 attempt gives 100, 2
                // give 50, 3 give 33, more give 0.
                int fluency = answerCount <= 3 ? (100 / answerCount) : 0;
                // The bonus and total_score times 20 are averaged, e.g. one attempt and
                // total_score 4.0 give (100 + 80) / 2 = 90; three attempts and 2.5 give (33 + 50)
                // / 2 = 41.
                int score = (fluency + (int) (result.total_score * 20)) / 2;
                setSubmitScore(score);
                // A count of 0 means only judge entries whose answer value is 0 or less can match.
                doLogic(0, score);

            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recorderView.stop();
            // These three error codes lead to a silent re-record. Any other error shows a toast
            // and enables the middle button, so the student can record again.
            if ("28673".equals("" + speechError.getErrorCode())
                    || "28676".equals("" + speechError.getErrorCode())
                    || "10118".equals("" + speechError.getErrorCode())) {
                // 重新录制
                autoStartRecord();
            } else {
                AppToast.makeText(requireContext(),
                        getString(R.string.evaluator_error, speechError.getErrorDescription(),
                                speechError.getErrorCode()));
                recorderView.enableMiddle(true);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    public ExerciseRewriteSentenceFragment() {
        // Required empty public constructor
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_exercise_rewrite_sentence, viewGroup, false);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the playback step across recreation so that a completion after restore still
        // dispatches; initData reads it back.
        outState.putString("currentPlayType", currentPlayType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPlayType = savedInstanceState.getString("currentPlayType");
        }
    }

    /**
     * Wires both word lists, the audio player and the recorder controls; lazyLoadData calls it
     * only when a question was set, so the adapters and audioPlayer stay null otherwise.
     */
    private void dataBinding() {
        answerWordAdapter = new MultiTypeAdapter(answers);
        choiceWordAdapter = new MultiTypeAdapter(choices);
        RewriteSentenceWordItemVB itemVB = new RewriteSentenceWordItemVB();
        choiceWordAdapter.register(RewriteWord.class, itemVB);
        itemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Word taps are ignored while the activity's guide is playing.
                if (activity.isGuidePlaying()) {
                    return;
                }
                // 答案已填满,不能再选择单词
                if (answers.size() == choices.size()) {
                    return;
                }
                // Picking a word stops question audio that the student started by tapping.
                stopPlayQuestion();
                RewriteWord word = choices.get(position);
                word.setState(RewriteWord.State.select);
                choiceWordAdapter.notifyDataSetChanged();
                RewriteWord answerWord = new RewriteWord();
                answerWord.setWord(word.getWord());
                answerWord.setState(RewriteWord.State.normal);
                // 这里多存了一个position，用于选择与取消
                answerWord.setPosition(position);
                answers.add(answerWord);
                answerWordAdapter.notifyItemInserted(answerWordAdapter.getItemCount());
                answerWordAdapter.notifyItemChanged(answerWordAdapter.getItemCount());
                // 答案已填满，需要显示正确与错误的结果
                if (answers.size() == choices.size()) {
                    answerCount++;
                    // 计算是否全对
                    int rightSize = 0;
                    for (int i = 0; i < answers.size(); i++) {
                        String rightWord = rightAnswerList.get(i);
                        RewriteWord rewriteWord = answers.get(i);
                        if (rewriteWord.getWord().equals(rightWord)) {
                            rightSize++;
                            rewriteWord.setState(RewriteWord.State.right);
                        } else {
                            rewriteWord.setState(RewriteWord.State.wrong);
                        }
                    }
                    // 更新UI
                    answerWordAdapter.notifyDataSetChanged();
                    // Only an all-right answer plays the right clip, whose completion in
                    // onPlayerEvent shows the answer view; any miss plays the wrong clip.
                    if (rightSize == rightAnswerList.size()) {
                        // 全对，正确
                        playResponseAudio(true);
                    } else {
                        // 存在错误
                        playResponseAudio(false);
                    }
                }
            }
        });
        choiceListLayoutManager = new FlexboxLayoutManager(requireContext());
        choiceList.addItemDecoration(new LinearDividerDecoration(0,
                ArmsUtils.dip2px(requireContext(), 11)));
        choiceList.setLayoutManager(choiceListLayoutManager);
        choiceList.setAdapter(choiceWordAdapter);
        // Delayed so the flexbox manager has laid out its lines before addDivider counts them.
        choiceList.postDelayed(new Runnable() {
            @Override
            public void run() {
                addDivider();
            }
        }, 300);

        RewriteSentenceWordItemVB answerItemVB = new RewriteSentenceWordItemVB();
        answerWordAdapter.register(RewriteWord.class, answerItemVB);
        answerItemVB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // 答案已填满,不能再取消单词
                if (answers.size() == choices.size()) {
                    return;
                }
                // The bounds check skips a stale position; the stored choice index resets that
                // chip to normal, then the answer word is removed and later answers shift left.
                if (position < answers.size()) {
                    int answerPosition = answers.get(position).getPosition();
                    choices.get(answerPosition).setState(RewriteWord.State.normal);
                    choiceWordAdapter.notifyItemChanged(answerPosition);
                    answers.remove(position);
                    answerWordAdapter.notifyDataSetChanged();
                }
            }
        });
        answerList.addItemDecoration(new LinearDividerDecoration(0,
                ArmsUtils.dip2px(requireContext(), 11)));
        answerList.setLayoutManager(new FlexboxLayoutManager(requireContext()));
        answerList.setAdapter(answerWordAdapter);
        // A single player, tied to the fragment's lifecycle, plays the question, both response
        // clips and the di clip.
        audioPlayer = new AudioPlayer(getLifecycle());
        audioPlayer.setOnPlayerEventListener(this);
        audioPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                AppToast.makeText(requireContext(), "播放出错~（" + i + ")");
            }
        });
        recorderView.setRecordingHintText("请大声朗读句子");
        recorderView.showLeft(false);
        recorderView.showRight(false);
        // The middle button stays disabled while recording starts automatically; it is enabled
        // only when an error, a cancel or a showing dialog needs a manual start.
        recorderView.enableMiddle(false);
        recorderView.setOnWaveLineClickListener(new RecorderView.OnWaveLineClickListener() {
            @Override
            public void onClick(WaveLineView waveLineView) {
                // Tapping the wave line during an evaluation ends it early, so the evaluator
                // returns its result for what was recorded.
                if (evaluator != null && evaluator.isEvaluating()) {
                    recorderView.stop();
                    evaluator.stopEvaluating();
                }
            }
        });
        recorderView.setOnMiddleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecord();
            }
        });
    }

    /**
     * Adds one empty text row plus a 1dp line for each flex line of the choice list, so
     * dividerGroup shows as many underlined rows as the chips take up; rows are only appended, so
     * each call adds a further set.
     */
    private void addDivider() {
        List<FlexLine> flexLines = choiceListLayoutManager.getFlexLinesInternal();
        for (int i = 0; i < flexLines.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The first row sits 12dp down and later rows 5dp.
            layoutParams.topMargin = ArmsUtils.dip2px(requireContext(), i == 0 ? 12 : 5);
            TextView empty = new TextView(requireContext());
            empty.setTextSize(16);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(ArmsUtils.dip2px(requireContext(), 13), ArmsUtils.dip2px(requireContext(), 8),
                    ArmsUtils.dip2px(requireContext(), 13), ArmsUtils.dip2px(requireContext(), 8));
            empty.setLayoutParams(layoutParams);
            empty.setText("");
            dividerGroup.addView(empty);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            dividerParams.height = ArmsUtils.dip2px(requireContext(), 1);
            dividerParams.topMargin = ArmsUtils.dip2px(requireContext(), 6);
            View divider = new View(requireContext());
            divider.setBackgroundColor(Color.parseColor("#802969be"));
            divider.setLayoutParams(dividerParams);
            dividerGroup.addView(divider);
        }
    }

    @Override
    public void setData(Object data) {
        // Null data leaves the earlier question and words as they were.
        if (data != null) {
            exerciseQuestion = (ExerciseQuestion) data;
            this.topicId = exerciseQuestion.getTopicId();
            this.rightAnswerSentence = exerciseQuestion.getQuestion().getSubtitle();
            // Only choices is cleared here; answers keeps whatever it held.
            choices.clear();
            // Split twice so rightAnswerList keeps the sentence order while the second list is
            // shuffled for the chips.
            rightAnswerList = StringUtils.sentenceSplit(rightAnswerSentence);
            List<String> words = StringUtils.sentenceSplit(rightAnswerSentence);
            words = StringUtils.shuffle(words);
            for (int i = 0; i < words.size(); i++) {
                RewriteWord word = new RewriteWord();
                word.setWord(words.get(i));
                word.setState(RewriteWord.State.normal);
                choices.add(word);
            }
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    public void setLogicConfig(String configName) {
        this.configName = configName;
    }

    public void setActivity(LessonOnClassExerciseRewriteSentenceActivity activity) {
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
        if (exerciseQuestion != null) {
            sentence.setText(rightAnswerSentence);
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.isGuidePlaying()) {
                        return;
                    }
                    playQuestion(false);
                }
            });
            dataBinding();
        }

        try {
            String courseLogicConfig = ConfigFileUtil.getCourseLogicConfig();
            JSONObject config = new JSONObject(courseLogicConfig);
            // The opt calls return null rather than throwing, so only parsing the config text can
            // reach the catch, and then judge and the other fields stay unset.
            JSONObject object = config.optJSONObject(configName).optJSONObject("rewrite");
            judge = object.optJSONArray("judge");
            responseObj = object.optJSONObject("response");

            resultKey = object.optString("scoreType");
            scoreTypeObj = config.optJSONObject(resultKey);
            JSONObject recordConf = object.optJSONObject("recordConf");
            if (recordConf != null) {
                // Each missing key falls back to the value the field started with.
                autoRecord = recordConf.optInt("autoRecord", 1);
                noVoice = recordConf.optInt("noVoice", 2);
                recordTime = recordConf.optInt("recordTime", 20);
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
     * Writes submitScore exactly as setSubmitScore does.
     */
    public void setScore(int score) {
        this.submitScore = score;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Returns the coin value that doLogic stored.
     */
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

    /**
     * Plays the right or wrong clip and tags it, so that onPlayerEvent shows the answer or resets
     * the attempt when it completes.
     */
    private void playResponseAudio(boolean isRight) {
        DataSource dataSource = new DataSource();
        if (isRight) {
            dataSource.setRawId(R.raw.as_rt);
        } else {
            dataSource.setRawId(R.raw.as_wr);
        }
        audioPlayer.reset();
        audioPlayer.setDataSource(dataSource);
        audioPlayer.start();
        currentPlayType = isRight ? "right" : "wrong";
    }

    /**
     * With isStart true this is the automatic path after the answer view appears: completion leads
     * to recording, and with no url recording is scheduled at once. With isStart false it comes
     * from the speaker tap, animates voiceView, and does nothing when there is no url.
     */
    public void playQuestion(boolean isStart) {
        String url = exerciseQuestion.getQuestion().getUrl();
        if (!TextUtils.isEmpty(url)) {
            DataSource dataSource = new DataSource();
            dataSource.setData(url);
            audioPlayer.reset();
            audioPlayer.setDataSource(dataSource);
            audioPlayer.start();
            if (isStart) {
                currentPlayType = "questionAndNext";
            } else {
                currentPlayType = "question";
                if (voiceView != null) {
                    voiceView.start();
                }
            }
        } else {
            if (isStart) {
                autoStartRecord();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels any running evaluation, so no result arrives for a page that
        // is hidden.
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
        // An empty type matches no case in onPlayerEvent, so a late completion after the view is
        // gone does nothing.
        currentPlayType = "";
    }

    /**
     * Its completion in onPlayerEvent starts recording.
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
     * Waits autoRecord seconds, e.g. the default 1 gives 1000 ms, before playing the di clip; the
     * wait is tied to this fragment through RxViewUtils.doDelay.
     */
    private void autoStartRecord() {
        // 延时后播放提示音，播放完毕开始录音
        RxViewUtils.doDelay(this, autoRecord * 1000, new Action() {
            @Override
            public void run() throws Exception {
                playDi();
            }
        });
    }

    /**
     * Recording starts only after the record-audio permission is granted; the evaluator is created
     * anew with recordTime converted to milliseconds.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // While the activity shows a dialog, recording is not started; the middle button
                // is enabled so the student can start it later.
                if (activity.isDialogShowing()) {
                    recorderView.enableMiddle(true);
                    return;
                }
                // A call that arrives during an evaluation is ignored, so two recordings never
                // overlap.
                if (evaluator != null && evaluator.isEvaluating()) {
                    return;
                }
                evaluator = IflytekUtils.getEvaluator(requireContext(), 0,
                        2, recordTime * 1000,
                        1, "");
                // Leading silence is fixed at 4000 ms; trailing silence comes from noVoice, e.g.
                // the default 2 gives 2000 ms.
                evaluator.setParameter("vad_bos", "4000");
                evaluator.setParameter("vad_eos", (noVoice * 1000) + "");
                evaluator.setParameter("ise_audio_path",
                        FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                // Speech is evaluated against the correct sentence, and every callback goes to
                // listener.
                evaluator.startEvaluating(rightAnswerSentence, null, listener);
                recorderView.start();
            }
        });
    }

    /**
     * Turns a score into a coin value. For example, with judge [{answer 0, key "a"}], table a =
     * [{score 80, response "x"}, {score 60, response "y"}] and a score of 70, the first entry
     * fails, the second passes, and the coin of response y is shown.
     */
    private void doLogic(int count, int score) {
        for (int i = 0; i < judge.length(); i++) {
            int answer = judge.optJSONObject(i).optInt("answer");
            String scoreType = judge.optJSONObject(i).optString(resultKey);
            // The first judge entry whose answer value is at or below count decides; later entries
            // are not tried even if it meets no threshold.
            if (count >= answer) {
                JSONArray scoreTypeArray = scoreTypeObj.optJSONArray(scoreType);
                for (int j = 0; j < scoreTypeArray.length(); j++) {
                    int minScore = scoreTypeArray.optJSONObject(j).optInt("score");
                    String responseKey = scoreTypeArray.optJSONObject(j).optString("response");
                    JSONObject responseContent = responseObj.optJSONObject(responseKey);
                    // Thresholds are tried in array order and the first one met wins, so higher
                    // scores must come first; if none is met, nothing is shown and the recorder
                    // stays visible.
                    if (score >= minScore) {
                        // 展示星级与金币动画
                        int coin = responseContent.optInt("coin");
                        recorderView.setVisibility(View.GONE);
                        setStar(coin);
                        starView.setVisibility(View.VISIBLE);
                        starView.setStar(coin);
                        // The click listener passed with the coin value moves on to the next
                        // exercise.
                        activity.showCoinAnimate(coin, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.next();
                            }
                        });
                        return;
                    }
                }
                return;
            }
        }

    }

    /**
     * Acts only during an evaluation; the middle button is enabled because cancelling stops the
     * automatic chain, so the student must start recording again by hand.
     */
    private void cancelEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
            recorderView.stop();
            recorderView.enableMiddle(true);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // 播放完成
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            switch (currentPlayType) {
                case "questionAndNext":
                    autoStartRecord();
                    break;
                case "right":
                    // 显示题目答案
                    showAnswerView();
                    break;
                case "wrong":
                    // 未超过次数则重置，否则显示题目答案
                    if (answerCount < 3) {
                        RxViewUtils.doDelay(this, 1000, new Action() {
                            @Override
                            public void run() throws Exception {
                                answers.clear();
                                answerWordAdapter.notifyDataSetChanged();
                                for (int i = 0; i < choices.size(); i++) {
                                    RewriteWord rewriteWord = choices.get(i);
                                    rewriteWord.setState(RewriteWord.State.normal);
                                }
                                choiceWordAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        showAnswerView();
                    }
                    break;
                case "question":
                    if (voiceView != null) {
                        voiceView.stop();
                    }
                    break;
                case "di":
                    // 录音
                    startRecord();
                    break;
            }
        }
    }

    /**
     * Swaps the question layout for the answer layout with a 300 ms fade-in; the question audio
     * starts only once the fade ends, which begins the recording chain.
     */
    private void showAnswerView() {
        stopPlayQuestion();
        questionView.setVisibility(View.GONE);
        answerView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        // Keeps the view fully opaque after the animation ends.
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
        // Only playback tagged question, started from the speaker tap, is stopped; questionAndNext
        // and the response clips keep playing.
        if (audioPlayer != null && audioPlayer.isPlaying() && currentPlayType.equals("question")) {
            audioPlayer.stop();
            if (voiceView != null) {
                voiceView.stop();
            }
        }
    }

    /**
     * Lets the activity stop question audio that the student started and cancel any running
     * evaluation.
     */
    public void stop() {
        stopPlayQuestion();
        cancelEvaluator();
    }

}
