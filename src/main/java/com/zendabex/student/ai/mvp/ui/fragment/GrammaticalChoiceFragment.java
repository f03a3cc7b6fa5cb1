/*
 * Shows one grammatical-choice test question: a sentence with a blank, a list of answer options,
 * and a recorder that scores the learner reading the completed sentence aloud. Picking an option
 * stores a 1-based choice and a choice score on the question object. Recording fills the blank
 * with the chosen option, runs a speech evaluation, and on success copies the temporary recording
 * to a per-question file, sets a speech score and stores word scores as JSON. Each change is
 * reported through answerStatusListener, with 1 when the question counts as finished and 0
 * otherwise. A recording needs a selected option, and playback needs an existing recording file.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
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
import java.util.List;

public class GrammaticalChoiceFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {


    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.sentence)
    AppCompatTextView sentence;
    @BindView(R.id.changed)
    AppCompatTextView changed;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.record_view)
    TestRecordView recordView;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.transition_view)
    TransitionView transitionView;
    @BindView(R.id.transition)
    View transition;

    /**
     * Per-question recording path, set in initData from user id, course id and index in type, so a
     * recording made earlier is found again when the page reopens.
     */
    private String fileName;

    private ListenChooseWordAdapter listenChooseWordAdapter;

    private SpeechEvaluator evaluator;

    private XmlResultParser xmlResultParser;

    /**
     * Choice loaded from the question in initData, 1-based with 0 for none; clicks do not update
     * it, so the "changed" hint always compares against the choice the page opened with.
     */
    private int chose = 0;//用户记录上次用户选择

    @Override
    public void speech(String text) {
        // Narration text gets the extra true flag; any other text uses the plain speech call.
        if (!text.equals(narrationEn)) {
            IflytekUtils.speech(getContext(), text, null);
        } else {
            IflytekUtils.speech(getContext(), text, true, null);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grammatical_choice, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // INVISIBLE rather than GONE keeps the narration's space in the layout when there is none.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        //单词过渡
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));


        sentence.setText(question.getQuestion());

        // Answers are converted to strings in their original order, so an adapter position maps
        // directly to answer index position + 1.
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            answers.add(question.getAnswers().get(i).toString());
        }

        listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_word, answers);
        listview.setAdapter(listenChooseWordAdapter);
        listview.addItemDecoration(new LinearDividerDecoration(LinearLayout.VERTICAL, ArmsUtils.dip2px(getContext(), 17), Color.parseColor("#00000000")));

        listenChooseWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any evaluation still running for the previous option is cancelled and the record
                // view reset before the selection changes.
                cancelEvaluator();
                listenChooseWordAdapter.setSelected(position);

                // Example: the page opened with chose 2; tapping position 0 gives 1 ≠ 2 and shows
                // the hint if a recording exists, while tapping position 1 gives 2 and hides it.
                if (chose != position + 1 && FileUtils.exists(fileName)) {
                    changed.setVisibility(View.VISIBLE);
                } else {
                    changed.setVisibility(View.GONE);
                }

                // The choice and scores are written to the question only while a listener is
                // attached; the adapter selection changes either way.
                if (answerStatusListener != null) {
                    question.setChose(position + 1);

                    // getRightAnswerIndex is compared with the 1-based choice; a wrong choice also
                    // clears es, in line with onResult, where es can become 1 only when cs is 2.0.
                    if (question.getChose() == question.getRightAnswerIndex()) {
                        question.setCs(2.0);
                    } else {
                        question.setCs(0.0);
                        question.setEs(0);
                    }

                    // isFinished reflects an earlier recording or evaluator error, so changing the
                    // option after that still reports 1.
                    if (question.isFinished()) {
                        answerStatusListener.onChanged(1, question);
                    } else {
                        answerStatusListener.onChanged(0, question);
                    }
                }
            }
        });


        fileName = FileUtils.getTestPcmRootPath(getUserId()) + File.separator + getCourseId() + "_GrammaticalChoice_" + getIndexInType() + ".wav";


        // The play button stays disabled until a recording file is known to exist, either below
        // for a finished question or after a successful evaluation.
        recordView.enableRight(false);
        recordView.setOnItemClickListener(new TestRecordView.OnItemClickListener() {
            @Override
            public void onRightClick() {
                // With no recording file the tap does nothing; otherwise it toggles between
                // pausing and playing.
                if (FileUtils.exists(fileName)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        recordView.playRight(false);
                    } else {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MyExoPlayer(getContext());
                        }

                        // Each play prepares the file again and registers an end listener that
                        // resets the play button.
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
            public void onMiddleClick() {
                startRecord();
            }

            @Override
            public void onWaveLineClick() {
                // Ends recording early with stopEvaluating, whereas cancelEvaluator calls cancel.
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                }
            }
        });

        // answerStatusListener is called here only when attached, as elsewhere.
        if (question.isFinished()) {
            // A finished question is reported as 1 as soon as the page loads.
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
            //该题已完成，不需要过渡页，直接显示内容
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            if (FileUtils.exists(fileName)) {
                //存在录音文件则播放有效
                recordView.enableRight(true);
            } else {//不存在录音则播放无效
                recordView.enableRight(false);
            }
        } else {
            // A needTransition of 1 shows the transition page first; onClick clears it.
            if (question.getNeedTransition() == 1) {
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }

        // Restores the saved selection; adapter positions are 0-based, so choice 3 selects
        // position 2.
        chose = question.getChose();
        if (question.getChose() > 0) {
            listenChooseWordAdapter.setSelected(chose - 1);
        }

        // Routes transitionView clicks to onClick.
        RxViewUtils.setOnClickListeners(this, transitionView);
    }

    @Override
    public void onClick(View view) {
        // Only the transition view is handled here.
        switch (view.getId()) {
            case R.id.transition_view: {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                // Clearing needTransition means the next initData shows the content directly.
                question.setNeedTransition(0);
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(0, question);
                }
                speechNarration();
            }
            break;
        }
    }


    private void startRecord() {
        // getSelected returns -1 when nothing is chosen, and getEvaluatorText needs a selected
        // option to fill the blank.
        if (listenChooseWordAdapter.getSelected() == -1) {
            AppToast.makeText(getContext(), getString(R.string.test_answer_first_hint));
            return;
        }

        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // Playback and speech output are stopped before the microphone is used.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                IflytekUtils.stop();


                // The parser is created on first use and reused for later recordings; a new
                // evaluator is obtained on every attempt.
                if (xmlResultParser == null) {
                    xmlResultParser = new XmlResultParser();
                }

                //1.创建评测对象
                evaluator = IflytekUtils.getEvaluator(getContext(), 0, 2, -1, 1, "");
                //2.设置评测参数
                //语音超时时长5秒钟
                evaluator.setParameter("speech_timeout", "5000");
                evaluator.setParameter("vad_bos", "2000");
                evaluator.setParameter("vad_eos", "2000");
                //3.设置录音保存路径并开始评测
                evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                // Evaluates the sentence with the chosen option filled in; audio goes to a shared
                // temp path that each attempt overwrites and that is copied to fileName only on
                // success.
                evaluator.startEvaluating(getEvaluatorText(), null, evaluatorListener);

            }
        });
    }

    /**
     * Receives evaluator callbacks and updates the record view and the question's speech state.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Maps the reported volume into the view's scale, for example volume 10 gives 50.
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
            // The view is stopped on every result chunk, but only the last chunk is parsed.
            recordView.stop();
            if (isLast) {
                // A new recording matches the current choice, so the change hint is hidden.
                changed.setVisibility(View.GONE);
                String xml = evaluatorResult.getResultString();

                //解析评测结果
                Result result = xmlResultParser.parse(xml);

                // A non-zero except_info clears es, marks the question unfinished and reports 0;
                // only the two listed codes show a toast, others fail silently.
                if (!result.except_info.equals("0")) {
                    //返回非0时评测失败，28673、28676提示无效评测
                    switch (result.except_info) {
                        case "28673":
                        case "28676":
                            AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                            break;
                        default:
                            break;
                    }

                    question.setEs(0);
                    question.setFinished(false);
                    if (answerStatusListener != null) {
                        answerStatusListener.onChanged(0, question);
                    }
                } else {
                    //评测成功，
                    //评测成功之后，将语音保存到平台指定路径下
                    FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
                    // Playback becomes available once the recording has been copied to fileName.
                    recordView.enableRight(true);

                    // The total score is scaled by 20 and truncated, then must exceed 60 with a
                    // correct choice: 3.1 gives 62 and es 1 when cs is 2.0, while 3.0 gives 60 and
                    // es 0.
                    if ((int) (result.total_score * 20) > 60 && question.getCs() == 2.0) {
                        question.setEs(1);
                    } else {
                        question.setEs(0);
                    }

                    // If building the JSON throws, sentences keep their previous value, but audio
                    // and finished are still set below.
                    try {
                        XmlSentence xmlSentence = new XmlSentence();
                        xmlSentence.setScore((int) (result.total_score * 20));
                        xmlSentence.setContent(result.content);

                        ArrayList<ArrayList<XmlWordContent>> lists = new ArrayList<>();
                        // Builds one list per parsed sentence, keeping the words in order.
                        for (int i = 0; i < result.sentences.size(); i++) {
                            ArrayList<XmlWordContent> wordContents = new ArrayList<>();

                            Sentence sentence = result.sentences.get(i);

                            for (int j = 0; j < sentence.words.size(); j++) {
                                XmlWordContent xmlWordContent = new XmlWordContent();
                                // Lowercasing comes before the filter, so upper-case forms are
                                // also dropped and stored content is lowercase.
                                String content = sentence.words.get(j).content.toLowerCase();
                                //过滤sil、silv和fil音素
                                if (content.equals("sil") || content.equals("silv") || content.equals("fil")) {
                                    continue;
                                }
                                xmlWordContent.setContent(content);
                                // Word scores use the same times-20 truncated scale as the total.
                                xmlWordContent.setScore((int) (sentence.words.get(j).total_score * 20));
                                wordContents.add(xmlWordContent);
                            }

                            lists.add(wordContents);
                        }

                        xmlSentence.setScoreList(lists);

                        // The shared Gson comes from the app component.
                        Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
                        question.setSentences(gson.toJson(xmlSentence));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A successful evaluation records the audio path, marks the question finished
                    // and reports 1.
                    question.setAudio(fileName);
                    question.setFinished(true);
                    if (answerStatusListener != null) {
                        answerStatusListener.onChanged(1, question);
                    }
                }

            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Resets the record view, shows a toast, clears es, marks the question finished and
            // reports 1.
            recordView.stop();

            // Error codes are compared as strings built from the numeric code.
            if ("28673".equals(speechError.getErrorCode() + "") || "28676".equals(speechError.getErrorCode() + "")
                 || "10118".equals(speechError.getErrorCode() + "")) {
                //28673、28676、10118提示无效评测
                AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
            } else {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }

            question.setEs(0);
            question.setFinished(true);
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
        }

        // Evaluator events are ignored.
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private String getEvaluatorText() {
        String question = this.question.getQuestion();
        String answer = listenChooseWordAdapter.getData().get(listenChooseWordAdapter.getSelected());
        // Only the first underscore is located; later runs are handled only by replace below.
        int index = question.indexOf("_");

        // Without a blank the question is evaluated as it stands.
        if (index == -1) {
            return question;
        }

        //找到连续下划线的结尾
        int j = question.length();
        // j stays at the string length when the underscores run to the end of the question.
        for (int i = index + 1; i < question.length(); i++) {
            if ("_".equals(question.charAt(i) + "")) {
                continue;
            }
            j = i;
            break;
        }

        String tag = question.substring(index, j);

        // String.replace swaps every occurrence of the tag, so another run of the same length is
        // filled too.
        return question.replace(tag, answer);
    }

    /**
     * Besides cancelling a running evaluation, resets the recording animation and the play button.
     */
    private void cancelEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
        }

        recordView.stop();
        recordView.playRight(false);
    }

    /**
     * Cancels any running evaluation after the base stop logic.
     */
    @Override
    public void stop() {
        super.stop();
        cancelEvaluator();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
