/*
 * A sentence-building exercise. The question sentence is split into words and shuffled into a pool
 * of chips, and tapping a chip moves it between the pool and the answer row. Once every word is
 * placed, the word order is graded into `cs`. The student then records themselves reading the
 * built sentence, and the iFlytek evaluator scores it: the score is combined with `cs` into `es`,
 * the recording is copied to a per-question wav, and per-word scores are stored as JSON. All state
 * lives in three string lists that `addText` redraws after each move, and the underlines in `ll1`
 * are redrawn after a short delay.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zendabex.student.ai.mvp.ui.widget.ReWriteViewGroup;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.mvp.utils.StringUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.view.widget.TestRecordView;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>描述：学生端-拼句子</p>
 */

public class SpellSentenceFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {


    /**
     * Shown only when `narration` is non-empty; otherwise INVISIBLE, so the layout keeps its
     * space.
     */
    @BindView(R.id.narration)
    AppCompatTextView tv_narration;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.selectedwords)
    ReWriteViewGroup selectedwords;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.selectionwords)
    ReWriteViewGroup selectionwords;
    @BindView(R.id.recordView)
    TestRecordView recordView;
    @BindView(R.id.transition_view)
    TransitionView transitionView;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.transition)
    View transition;
    @BindView(R.id.changed)
    AppCompatTextView changed;
    /**
     * A new evaluator is created each time recording permission is granted, so this holds the most
     * recent one; `cancelEvaluator` and the stop click act on it.
     */
    private SpeechEvaluator evaluator;
    /**
     * Height of one chip, measured from a hidden "..." placeholder in `init`. It stays 0 until
     * that layout pass, and `getTextView` only uses it when it is non-zero.
     */
    private int textHeight;// 高度
    /**
     * Words in the answer row, in tap order. They are compared index by index with `rightStrings`
     * and joined with single spaces to form the saved answer.
     */
    private List<String> selectedStrings = new ArrayList<>();
    /**
     * Words still in the pool. `remove(String)` drops only the first equal entry, so a word that
     * appears twice moves one copy per tap.
     */
    private List<String> selectionStrings = new ArrayList<>();
    /**
     * The correct word order, taken from the unshuffled split of the question text.
     */
    private List<String> rightStrings = new ArrayList<>();
    /**
     * Per-question recording path. Throughout the class, the file's existence is used as the test
     * for whether this question has been recorded.
     */
    private String fileName;
    private XmlResultParser xmlResultParser;
    /**
     * The sentence as it stood at the last successful evaluation, or as restored from a complete
     * saved answer. A later complete answer that differs from it shows the `changed` marker.
     */
    private String selectedAllString = ""; // 单词拼成的句
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spell_sentence, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        // Fills the transition screen label with the question type name.
        transitionText.setText(getString(R.string.test_do_question_type,typeCn));
        // `init` fills `rightStrings` and `selectionStrings`; the delayed restore below then edits
        // those same lists.
        init();
        // For example, course 12 and index 3 give `<user pcm root>/12_SpellSentence_3.wav`.
        fileName = FileUtils.getTestPcmRootPath(getUserId())  + File.separator + getCourseId() + "_SpellSentence_" + getIndexInType() + ".wav";
        // Finished questions skip the transition screen. Unfinished ones show it only when
        // `needTransition` is 1, and tapping it runs `onClick`.
        if (question.isFinished()) {
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            if (question.getNeedTransition() == 1) {
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }
        // Play stays disabled until the file check below. Playback is offered only for a finished
        // question that has a recording.
        recordView.enableRight(false);
        recordView.setOnItemClickListener(new TestRecordView.OnItemClickListener() {
            @Override
            public void onRightClick() {//播放
                if (FileUtils.exists(fileName)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        recordView.playRight(false);
                    } else {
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
            public void onMiddleClick() {
                // `startRecord` refuses to start until every word has been placed.
                startRecord();
            }

            @Override
            public void onWaveLineClick() {//停止录音
                // Stops rather than cancels, so the speech captured so far still reaches
                // `evaluatorListener`. Only removing a word or `stop()` cancels outright.
                if (evaluator != null && evaluator.isEvaluating()) evaluator.stopEvaluating();
            }
        });
        if (FileUtils.exists(fileName)) {
            if (question.isFinished()) {
                recordView.enableRight(true);
            } else {
                recordView.enableRight(false);
            }
        } else {
            recordView.enableRight(false);
        }
        // 延时恢复已选的单词
        RxViewUtils.doDelay(this, 200, new Action() {
            @Override
            public void run() throws Exception {
                if (!TextUtils.isEmpty(question.getAnswer())) {
                    String[] split = question.getAnswer().split(" ");
                    if (split.length != 0) {
                        selectedStrings.clear();
                        selectedStrings.addAll(Arrays.asList(split));
                        selectionwords.removeAllViews();
                        for (String s : selectedStrings) {
                            selectionStrings.remove(s);
                        }

                        addText(selectedStrings, selectedwords, selectedListener);
                        addText(selectionStrings, selectionwords, selectionListener);

                        if (split.length == rightStrings.size()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < selectedStrings.size(); i++) {
                                stringBuilder.append(selectedStrings.get(i));
                                stringBuilder.append(" ");
                            }
                            selectedAllString = stringBuilder.toString().trim();
                        }
                    }
                }
            }
        });
        // Routes the transition view's clicks to `onClick(View)` below.
        RxViewUtils.setOnClickListeners(this,
                transitionView);
    }

    private void init() {
        String question = this.question.getQuestion();
        // The correct order and the shuffled pool come from two separate splits of the same text,
        // so shuffling does not reorder `rightStrings`.
        rightStrings = StringUtils.sentenceSplit(question);
        selectionStrings = StringUtils.shuffle(StringUtils.sentenceSplit(question));

        addText(selectionStrings, selectionwords, selectionListener);
        final TextView textView = getTextView("...", true);
        textView.setVisibility(View.INVISIBLE);
        selectedwords.addView(textView);
        // Runs once, because it unregisters itself first. It records the placeholder's height,
        // removes the placeholder, and adds the first underline. The underline offset is chip
        // height plus top and bottom margins minus 5dp. At density 2 with a 48px chip: 48+10+10-10
        // = 58px. That value is kept in `marginTop` for an empty answer row. The pool is then
        // redrawn so single-character chips pick up `textHeight`.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textHeight = textView.getHeight();
                selectedwords.removeView(textView);

                View view = new View(getContext());
                view.setBackgroundResource(R.color.c_2dc9ff);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ArmsUtils.dip2px(getContext(), 1));
                layoutParams.topMargin = textView.getHeight() +
                        ((ReWriteViewGroup.LayoutParams) textView.getLayoutParams()).bottomMargin +
                        ((ReWriteViewGroup.LayoutParams) textView.getLayoutParams()).topMargin - ArmsUtils.dip2px(getContext(), 5);
                marginTop = layoutParams.topMargin;
                view.setLayoutParams(layoutParams);
                ll1.addView(view);
                addText(selectionStrings, selectionwords, selectionListener);
                // Keeps the empty answer row one chip tall so the underline has a line to sit
                // under.
                selectedwords.setMinimumHeight(textHeight);
            }
        });
    }

    private int marginTop;

    /**
     * Builds one word chip. Single-character words get a fixed 58dp width and the measured height
     * once `textHeight` is known; all other words wrap their content. `selected` picks the
     * answer-row style or the pool style.
     */
    private TextView getTextView(String s, boolean selected) {
        TextView textView = new TextView(getContext());
        ReWriteViewGroup.LayoutParams layoutParams;
        if (s.length() == 1 && textHeight != 0) {
            layoutParams = new ReWriteViewGroup.LayoutParams(ArmsUtils.dip2px(getContext(), 58), textHeight);
        } else {
            layoutParams = new ReWriteViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.rightMargin = ArmsUtils.dip2px(getContext(), 7);
        layoutParams.leftMargin = ArmsUtils.dip2px(getContext(), 7);
        layoutParams.topMargin = ArmsUtils.dip2px(getContext(), 5);
        layoutParams.bottomMargin = ArmsUtils.dip2px(getContext(), 5);
        textView.setPadding(ArmsUtils.dip2px(getContext(), 15), ArmsUtils.dip2px(getContext(), 12), ArmsUtils.dip2px(getContext(), 15),
                ArmsUtils.dip2px(getContext(), 12));
        textView.setLayoutParams(layoutParams);
        textView.setText(s);
        textView.setGravity(Gravity.CENTER);

        if (selected) {
            textView.setBackgroundResource(R.mipmap.spell_sentence_selected_bg);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.mipmap.spell_sentence_selection_bg);
            textView.setTextColor(getResources().getColor(R.color.c_7a7988));
        }
        // Converts 17sp to pixels and applies it as a pixel size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.sp2px(getContext(), 17));
        return textView;
    }

    /**
     * Rebuilds `group` from scratch from `list`, so callers must update the lists before calling
     * it. The chip style depends only on whether the group is `selectedwords`. The pool needs no
     * underlines, so the method returns early for it.
     */
    private void addText(List<String> list, final ReWriteViewGroup group, View.OnClickListener onClickListener) {
        group.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            boolean selected = group == selectedwords;
            TextView textView = getTextView(list.get(i), selected);
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
            group.addView(textView);
        }
        if (group != selectedwords) {
            return;
        }
        // 延时添加下划线
        RxViewUtils.doDelay(this, 100, new Action() {
            @Override
            public void run() throws Exception {
                List<Integer> list = group.getmLineHeight();
                ll1.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    View view = new View(getContext());
                    view.setBackgroundResource(R.color.c_2dc9ff);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ArmsUtils.dip2px(getContext(), 1));
                    // With no chips in the row, the offset measured in `init` is reused.
                    if (selectedwords.getChildCount() == 0) {
                        layoutParams.topMargin = marginTop;
                    } else {
                        // The offset is the group's value for row i, minus 5dp, plus 1dp for each
                        // row up to this one. At density 2 with a value of 96 and i=1: 96-10+4 =
                        // 90px.
                        layoutParams.topMargin = list.get(i) - ArmsUtils.dip2px(getContext(), 5) + (i + 1) * ArmsUtils.dip2px(getContext(), 1);
                    }
                    view.setLayoutParams(layoutParams);
                    ll1.addView(view);
                }
            }
        });
    }

    /**
     * Moves the tapped pool word into the answer row by its text, then redraws both rows. Grading
     * happens only once the answer holds as many words as `rightStrings`.
     */
    View.OnClickListener selectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedStrings.add(((TextView) v).getText().toString());
            selectionStrings.remove(((TextView) v).getText().toString());
            addText(selectedStrings, selectedwords, selectedListener);
            addText(selectionStrings, selectionwords, selectionListener);
            // Order-sensitive check. An exact match sets `cs` to 2; any mismatch sets `cs` and
            // `es` to 0, so an earlier reading score is dropped too.
            if (rightStrings.size() == selectedStrings.size()) {
                boolean isRight = true;
                for (int i = 0; i < rightStrings.size(); i++) {
                    if (!rightStrings.get(i).equals(selectedStrings.get(i))) {
                        isRight = false;
                        break;
                    }
                }
                if (isRight) {
                    question.setCs(2);
                } else {
                    question.setCs(0);
                    question.setEs(0);
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedStrings.size(); i++) {
                    stringBuilder.append(selectedStrings.get(i));
                    stringBuilder.append(" ");
                }
                question.setAnswer(stringBuilder.toString().trim());
                // `changed` appears only if a previously evaluated sentence exists, the new answer
                // differs from it, and a recording file is present.
                if (!TextUtils.isEmpty(selectedAllString)) {
                    if (!stringBuilder.toString().trim().equals(selectedAllString) && FileUtils.exists(fileName)) {
                        changed.setVisibility(View.VISIBLE);
                    } else {
                        changed.setVisibility(View.GONE);
                    }
                } else {
                    changed.setVisibility(View.GONE);
                }
                if (answerStatusListener != null) {
                    // A complete answer counts as finished (status 1) whenever a recording file
                    // exists, even one made for a different word order.
                    if (FileUtils.exists(fileName)) {
                        question.setFinished(true);
                        answerStatusListener.onChanged(1, question);
                    } else {
                        question.setFinished(false);
                        answerStatusListener.onChanged(0, question);
                    }
                }
            } else {
                // For a partial answer, the answer is saved and play availability follows the file
                // check.
                saveSelected();
                if (FileUtils.exists(fileName)) {
                    recordView.enableRight(true);
                } else {
                    recordView.enableRight(false);
                }
            }
        }
    };

    /**
     * Returns the tapped word to the pool, redraws both rows, and marks the question unfinished.
     * `saveSelected` therefore reports status 0 again, and any evaluation in progress is
     * cancelled.
     */
    View.OnClickListener selectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectionStrings.add(((TextView) v).getText().toString());
            selectedStrings.remove(((TextView) v).getText().toString());
            addText(selectedStrings, selectedwords, selectedListener);
            addText(selectionStrings, selectionwords, selectionListener);
            if (FileUtils.exists(fileName)) {
                recordView.enableRight(true);
            } else {
                recordView.enableRight(false);
            }
            question.setFinished(false);
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(0, question);
            }
            saveSelected();
            cancelEvaluator(); // 移除单词时, 取消评测
        }
    };

    // 保存选中的单词
    private void saveSelected() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedStrings.size(); i++) {
            stringBuilder.append(selectedStrings.get(i));
            stringBuilder.append(" ");
        }
        question.setAnswer(stringBuilder.toString().trim());
        if (answerStatusListener != null) {
            if (question.isFinished()) {//如果已经评测完成就不用重新设置答案完成状态
                answerStatusListener.onChanged(1, question);
            } else {
                answerStatusListener.onChanged(0, question);
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent component) {

    }

    /**
     * Dismisses the transition screen for good by clearing `needTransition`, reports the change,
     * then plays the narration.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.transition_view) {
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            question.setNeedTransition(0);
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(0, question);
            }
            speechNarration();
        }
    }

    private void startRecord() {
        // Recording requires a full answer; otherwise a hint toast is shown.
        if (selectedStrings.size() == rightStrings.size()) {
            PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
                @Override
                public void onGranted() {
                    if (xmlResultParser == null) xmlResultParser = new XmlResultParser();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
                    changed.setVisibility(View.GONE);
                    // `speech_timeout`, `vad_bos` and `vad_eos` are given in milliseconds. The
                    // evaluator writes to a shared temp wav, which `onResult` copies to
                    // `fileName`.
                    evaluator = IflytekUtils.getEvaluator(getContext(), 0, 2, -1, 1, "");
                    evaluator.setParameter("speech_timeout", "5000");
                    evaluator.setParameter("vad_bos", "2000");
                    evaluator.setParameter("vad_eos", "2000");
                    evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedStrings.size(); i++) {
                        builder.append(selectedStrings.get(i));
                        builder.append(" ");
                    }
                    // The reference text is the student's own word order, not `rightStrings`. The
                    // reading score is then tied to correctness through `cs` in `onResult`.
                    evaluator.startEvaluating(builder.toString().trim(), null, evaluatorListener);
                }
            });
        } else {
            AppToast.makeText(getContext(), getString(R.string.test_spell_sentence_answer_first_hint));
        }
    }

    /**
     * Discards any evaluation in progress and resets both the recording animation and the play
     * button.
     */
    private void cancelEvaluator() {
        if (evaluator != null && evaluator.isEvaluating()) evaluator.cancel();
        recordView.stop();
        recordView.playRight(false);
    }

    @Override
    public void stop() {
        // Also runs when the host stops this page, so a recording does not continue in the
        // background.
        super.stop();
        cancelEvaluator();
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Scales the evaluator volume for the wave display; for example, 10 becomes 50.
            recordView.setVolume(volume * 3 + 20);
        }

        @Override
        public void onBeginOfSpeech() {
            recordView.start();
        }

        @Override
        public void onEndOfSpeech() {
            recordView.stop();
        }

        // Only the final result is processed. Any non-"0" `except_info` is a failed evaluation:
        // `es` becomes 0, the question is left unfinished, and status 0 is reported. The recording
        // is still kept. Codes 28673 and 28676 also show the invalid-speech toast.
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            recordView.stop();
            if (isLast) {
                String result = evaluatorResult.getResultString();
                Result parse = xmlResultParser.parse(result);
                if (!parse.except_info.equals("0")) {
                    question.setEs(0);
                    switch (parse.except_info) {
                        case "28673":
                        case "28676":
                            AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                            break;
                    }
                    //保存录音文件(评测失败了也要保存)
                    FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
                    question.setAudio(fileName);
                    question.setEs(0);
                    question.setFinished(false);
                    if (answerStatusListener != null)
                        answerStatusListener.onChanged(0, question);
                    return;
                }
                // A total score below 0.05 is handled like a failed evaluation: the recording is
                // saved, but the question stays unfinished.
                if (parse.total_score < 0.05) {
                    AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                    //保存录音文件(评测失败了也要保存)
                    FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
                    question.setAudio(fileName);
                    question.setEs(0);
                    question.setFinished(false);
                    if (answerStatusListener != null)
                        answerStatusListener.onChanged(0, question);
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedStrings.size(); i++) {
                    stringBuilder.append(selectedStrings.get(i));
                    stringBuilder.append(" ");
                }
                // Remembers the evaluated sentence so later answer edits can show `changed`.
                selectedAllString = stringBuilder.toString().trim();
                FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
                question.setAudio(fileName);
                recordView.enableRight(true);
                // Example: a total score of 4.2 gives 84, so `es` is 2 when `cs` is 2. A score of
                // 3.5 gives 70, so `es` is 1. With `cs` 0, `es` is always 0.
                int score = (int) (parse.total_score * 20);
                if (score >= 80 && question.getCs() == 2) {
                    question.setEs(2);
                } else if (score >= 60 && question.getCs() == 2) {
                    question.setEs(1);
                } else {
                    question.setEs(0);
                }
                question.setFinished(true);
                // 识别结果
                try {
                    XmlSentence sentence = new XmlSentence();
                    sentence.setScore((int) (parse.total_score * 20));
                    sentence.setContent(parse.content);
                    ArrayList<ArrayList<XmlWordContent>> scores = new ArrayList<>();
                    for (int i = 0; i < parse.sentences.size(); i++) {
                        ArrayList<XmlWordContent> wordContents = new ArrayList<>();
                        Sentence evaluatedSentence = parse.sentences.get(i);
                        for (int j = 0; j < evaluatedSentence.words.size(); j++) {
                            XmlWordContent wordContent = new XmlWordContent();
                            String wordText = evaluatedSentence.words.get(j).content.toLowerCase();
                            // Entries whose lowercased text is "sil", "silv" or "fil" are left out
                            // of the stored word scores.
                            if (wordText.equals("sil") || wordText.equals("silv") || wordText.equals("fil")) {
                                continue;
                            }
                            wordContent.setContent(wordText);
                            wordContent.setScore((int)(evaluatedSentence.words.get(j).total_score * 20));
                            wordContents.add(wordContent);
                        }
                        scores.add(wordContents);
                    }
                    sentence.setScoreList(scores);

                    // Serialisation errors are caught and only logged. The question is already
                    // finished at this point and status 1 is still reported.
                    Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
                    question.setSentences(gson.toJson(sentence));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (answerStatusListener != null)
                    answerStatusListener.onChanged(1, question);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Shows the invalid-speech toast for the three listed codes and a toast with the error
            // description and code for any other. The question's state and the recording file are
            // left untouched.
            recordView.stop();
            if ("28673".equals(speechError.getErrorCode() + "") || "28676".equals(speechError.getErrorCode() + "") ||
                    "10118".equals(speechError.getErrorCode() + "")) {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
            } else {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };
}
