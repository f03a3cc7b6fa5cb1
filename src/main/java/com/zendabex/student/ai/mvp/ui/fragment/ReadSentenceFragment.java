/*
 * Shows one sentence for the student to read aloud, records the reading, scores it with the
 * iFlytek speech evaluator and stores the outcome on the inherited question. initData fills the
 * views, chooses the recording path and wires the record widget: the middle button runs
 * startRecord, which asks for microphone permission and starts an evaluation whose callbacks in
 * evaluatorListener drive the widget animation. A final result is kept only if its score is in
 * range and it has no exception code. Then the temporary audio is copied to this question's file,
 * the grade and per-word scores are written to question, and answerStatusListener is told. The
 * right button plays that saved file back.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.model.entity.XmlWordContent;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.view.widget.TestRecordView;

import java.io.File;
import java.util.ArrayList;

/**
 * 朗读单句
 *
 */
public class ReadSentenceFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.sentence)
    AppCompatTextView sentence;
    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.recordView)
    TestRecordView recordView;
    /**
     * transition is the overlay shown instead of content until the student taps transitionView.
     */
    @BindView(R.id.transition)
    View transition;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.transition_view)
    TransitionView transitionView;

    /**
     * Replaced by startRecord on each attempt and null before the first permitted recording, which
     * is why the wave-line click and cancelEvaluator check it first.
     */
    private SpeechEvaluator evaluator;
    /**
     * Created in onGranted before evaluation starts, so onResult can use it without a null check.
     */
    private XmlResultParser xmlResultParser;
    /**
     * Per-question recording path set in initData; a file exists there only after an accepted
     * result was copied to it, and that file's existence is what enables the listen button.
     */
    private String fileName;

    @Override
    public void speech(String text) {
        // Only text equal to narrationEn goes through the overload with the extra true flag; all
        // other text uses the plain call.
        if (!text.equals(narrationEn)) {// 非旁白英文文本，按默认方式朗读
            IflytekUtils.speech(getContext(), text, null);
        } else {
            IflytekUtils.speech(getContext(), text, true, null);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_sentence, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Empty narration hides the label with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));
        sentence.setText(question.getQuestion());
        // Example: with course id 12 and index 3 the path ends in "12_ReadSentence_3.wav" under
        // the user's test root, so each user, course and question position has its own file and
        // reopening the page finds an earlier recording.
        fileName = FileUtils.getTestPcmRootPath(getUserId()) + File.separator + getCourseId() + "_" + "ReadSentence" + "_" + getIndexInType() + ".wav";
        recordView.enableRight(false);// 默认禁用听录音按钮
        recordView.setOnItemClickListener(new TestRecordView.OnItemClickListener() {// 设置点击事件
            @Override
            public void onRightClick() {// 点击右边“听录音”按钮
                // Without a saved recording the click does nothing.
                if (FileUtils.exists(fileName)) {// 是否录过音
                    // Acts as a toggle: a click during playback pauses it and resets the icon.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        recordView.playRight(false);
                    } else {
                        // The player is created on first use and reused; each play prepares the
                        // file again and installs an end listener that resets the icon when
                        // playback finishes.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MyExoPlayer(getContext());
                        }
                        mediaPlayer.prepare(fileName);
                        mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                            @Override
                            public void onEnd() {
                                recordView.playRight(false);
                            }
                        });
                        mediaPlayer.start();
                        recordView.playRight(true);
                    }
                }
            }

            @Override
            public void onMiddleClick() {// 点击中间“开始录音”按钮
                startRecord();
            }

            @Override
            public void onWaveLineClick() {// 点击波形区域结束录音
                // Ends capture early with stopEvaluating, unlike the cancel call that
                // cancelEvaluator uses when the page stops.
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();// 手动结束录音
                }
            }
        });
        if (FileUtils.exists(fileName)) {// 是否录过音
            recordView.enableRight(true);// 启用听录音按钮
        } else {// 并未录音，则默认禁用听录音按钮
            recordView.enableRight(false);
        }
        // An answered question with its file skips the overlay and reports status 1 again; an
        // answered question without the file only gets the listen button disabled, and the
        // visibility of the overlay is left as it is.
        if (question.isFinished()) {// 作答完成
            // 录过音的话，就把听录音设为可以
            if (FileUtils.exists(fileName)) {
                recordView.enableRight(true);
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(1, question);
                }
                // 显示题目，隐藏过渡方块
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            } else {
                recordView.enableRight(false);
            }
        } else {// 并未答题
            // For an unanswered question a needTransition of 1 shows the overlay with the
            // inherited arc value; any other value shows the sentence directly.
            if (question.getNeedTransition() == 1) {// 需要展示过渡方块
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {// 不需要展示过渡方块
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }

        }
        // Only transitionView is registered, so onClick has to handle just that id.
        RxViewUtils.setOnClickListeners(this, transitionView);
    }


    @Override
    public void onClick(View view) {
        // Dismissing the overlay sets needTransition to 0 so a later initData shows the sentence
        // directly, reports status 0, then plays the narration.
        if (view.getId() == R.id.transition_view) {// 点击方块蒙板
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            question.setNeedTransition(0);
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(0, question);
            }
            speechNarration();
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Recording starts only inside onGranted, so a denied permission leaves the widget
        // untouched.
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // Playback of an earlier recording is stopped before a new capture begins.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (xmlResultParser == null) {
                    xmlResultParser = new XmlResultParser();
                }
                // A new evaluator is built for every attempt, with these arguments passed
                // unchanged to IflytekUtils.
                evaluator = IflytekUtils.getEvaluator(getContext(), 0, 2, -1, 1, "");
                /* 超时设定，单位毫秒 */
                evaluator.setParameter("speech_timeout",
                        "" + 1000 * 10);

                //前端点超时设置
                evaluator.setParameter("vad_bos", "2000");
                //后端点超时设置
                evaluator.setParameter("vad_eos", "2000");
                /* 设置音频保存路径 */
                evaluator.setParameter("ise_audio_path",
                        FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                // 开始评估
                evaluator.startEvaluating(question.getQuestion(), null, evaluatorListener);
            }
        });
    }

    /**
     * cancel is called only while an evaluation runs, but the recording animation and the listen
     * icon are reset in every case.
     */
    private void cancelEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        recordView.stop();
        recordView.playRight(false);
    }

    @Override
    public void stop() {
        super.stop();
        // Runs after the base stop so any evaluation in progress is dropped when the page stops.
        cancelEvaluator();
    }

    /**
     * 语音评测回调
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Offsets and scales the reported volume for the widget: volume 10 gives 50, and
            // silence still gives 20.
            recordView.setVolume(20 + volume * 3);
        }

        @Override
        public void onBeginOfSpeech() {
            recordView.start();
        }

        @Override
        public void onEndOfSpeech() {
            recordView.stop();
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            // Every result, partial or final, stops the recording animation; only the last one is
            // parsed and stored.
            recordView.stop();
            if (isLast) {
                String xmlString = evaluatorResult.getResultString();
                Result result = xmlResultParser.parse(xmlString);
                // total_score is accepted only from 0.05 to 5; outside that the attempt is
                // rejected with the invalid-recording message and nothing is saved.
                if (result.total_score < 0.05 || result.total_score > 5) {// 得分异常
                    AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                    return;
                }
                // Any except_info other than "0" rejects the attempt; only the two listed codes
                // show a message, and the rest return silently.
                if (!result.except_info.equals("0")) {// 评测异常
                    switch (result.except_info) {
                        case "28676":
                        case "28673":
                            AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                            break;
                        default:
                            break;
                    }
                    return;
                }
                int totalScore = 0;
                recordView.enableRight(true);// 录完，启用听录音，并保存音频文件
                // The accepted audio is copied to fileName before its path is stored on the
                // question below.
                FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
                // Scales the score by 20 with truncation: 4.1 gives 82 and grade 2, 3.5 gives 70
                // and grade 1, 3.99 gives 79 (79.8 cut down) and grade 1, 2.9 gives 58 and grade
                // 0.
                totalScore = (int) (result.total_score * 20);
                question.setFinished(true);
                question.setAudio(fileName);
                if (totalScore >= 80) {// 80分及以上
                    question.setEs(2);
                } else if (totalScore >= 60) {// 60到79分
                    question.setEs(1);
                } else {// 60分以下
                    question.setEs(0);
                }
                // If building the breakdown throws, finished, audio and grade are already set and
                // the listener is still notified; only the sentences JSON stays as it was.
                try {
                    XmlSentence xmlSentence = new XmlSentence();
                    xmlSentence.setScore((int) (result.total_score * 20));
                    xmlSentence.setContent(result.content);
                    ArrayList<ArrayList<XmlWordContent>> scoreList = new ArrayList<>();
                    // One inner list per evaluated sentence, kept even when all its words are
                    // filtered out, so positions follow result.sentences.
                    for (int i = 0; i < result.sentences.size(); i++) {
                        ArrayList<XmlWordContent> scoreListItem = new ArrayList<>();
                        Sentence sentence = result.sentences.get(i);
                        for (int j = 0; j < sentence.words.size(); j++) {
                            XmlWordContent wordContent = new XmlWordContent();
                            String content = sentence.words.get(j).content.toLowerCase();
                            // Entries with these contents are skipped so only the remaining words
                            // get a score; matching uses the lowercased content, which is also
                            // what is stored.
                            if (content.equals("sil") || content.equals("silv")) {// 静音段
                                continue;
                            }
                            if (content.equals("fil")) {
                                continue;
                            }
                            wordContent.setContent(content);
                            // Word scores use the same factor of 20 as the total.
                            wordContent.setScore((int) (sentence.words.get(j).total_score * 20));
                            scoreListItem.add(wordContent);
                        }
                        scoreList.add(scoreListItem);
                    }
                    xmlSentence.setScoreList(scoreList);
                    Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
                    // This JSON is what ReadSentenceResultFragment parses to colour the sentence.
                    question.setSentences(gson.toJson(xmlSentence));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(1, question);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recordView.stop();
            // The code is compared as text; these three codes get the invalid-recording message,
            // and any other shows the SDK's description and code.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode()) || "10118".equals("" + speechError.getErrorCode())) {// 无效录音
                AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
            } else {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }
}
