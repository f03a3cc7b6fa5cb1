/*
 * Shows a cloze question's passage with its correct options filled in, and has the pupil read it
 * aloud for speech evaluation. initData binds the narration, the passage and the three
 * record-button actions. startRecord checks that every blank is finished, gets the microphone
 * permission and starts the evaluator on readingText. evaluatorListener turns the final result
 * into the question's es, audio, finished flag and word scores. showPassage runs again from
 * setQuestion, resume and each valid result, so the coloured passage follows the stored scores,
 * and stop() cancels a running evaluation.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.model.entity.XmlWordContent;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.view.widget.TestRecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完形填空：朗读短文
 * <p>
 * Follows each cloze page and shares its question. It shows the passage with the right options
 * filled in and records the pupil reading it; the evaluation sets the reading score (es, 0 to
 * {@link ClozeFragment#FULL_ES}), the recording and the word scores, and finishes the question.
 * Reading is only possible once every blank is filled.
 */
public class ClozeReadFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.paragraph)
    AppCompatTextView paragraphView;
    @BindView(R.id.recordView)
    TestRecordView recordView;

    /**
     * A new evaluator is taken for each recording; this field lets the wave-line click and
     * cancelEvaluator reach the one that is running.
     */
    private SpeechEvaluator evaluator;
    /**
     * Created on the first recording and then reused. onResult relies on it being set, which holds
     * because a result only follows startEvaluating.
     */
    private XmlResultParser xmlResultParser;
    /**
     * The text evaluated, kept from the start of the recording until its result.
     */
    private String readingText;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloze_read, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An empty narration leaves the view INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        showPassage();
        // The listen button starts enabled only when a recording for this question is already on
        // disk, for example from an earlier visit.
        recordView.enableRight(FileUtils.exists(getFileName()));
        recordView.setOnItemClickListener(new TestRecordView.OnItemClickListener() {
            @Override
            public void onRightClick() {// 听录音
                playRecord();
            }

            @Override
            public void onMiddleClick() {// 开始录音
                startRecord();
            }

            @Override
            public void onWaveLineClick() {// 结束录音，仍会给出评测结果
                if (evaluator != null && evaluator.isEvaluating()) {
                    evaluator.stopEvaluating();
                }
            }
        });
        // A question that is already finished reports status 1 as soon as the page is set up, the
        // same value onResult reports after a valid reading.
        if (question.isFinished() && answerStatusListener != null) {
            answerStatusListener.onChanged(1, question);
        }
    }

    /**
     * The cloze page's question; the passage is shown again since its blanks may have changed.
     */
    @Override
    public void setQuestion(TestQuestionBean question) {
        super.setQuestion(question);
        // Before the view exists paragraphView is still null; in that case initData shows the
        // passage later.
        if (paragraphView != null) {
            showPassage();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (paragraphView != null) {
            showPassage();
        }
    }

    /**
     * The passage with the right options, coloured by word score once it was read.
     */
    private void showPassage() {
        // The text is rebuilt from the sub-questions on each call, so changed options appear at
        // once.
        List<TestQuestionBean> subs = ClozeFragment.readSubQuestions(question);
        String text = ClozeFragment.buildReadingText(question, subs);
        // Stored word scores colour the passage. If the JSON cannot be parsed, the error is logged
        // and the plain text below is shown instead.
        if (!TextUtils.isEmpty(question.getSentences())) {
            try {
                XmlSentence xmlSentence = new Gson().fromJson(question.getSentences(), XmlSentence.class);
                paragraphView.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), text));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paragraphView.setText(text);
    }

    /**
     * One recording per cloze question: recording it again replaces it.
     */
    private String getFileName() {
        // The path joins the user's pcm root, the course id and the question's topic id, so each
        // user has one file per course and topic.
        return FileUtils.getTestPcmRootPath(getUserId()) + File.separator + getCourseId() + "_Cloze_" + question.getTopicId() + ".wav";
    }

    /**
     * An empty sub-question list counts as all answered.
     */
    private boolean allBlanksAnswered() {
        for (TestQuestionBean sub : ClozeFragment.readSubQuestions(question)) {
            if (!sub.isFinished()) {
                return false;
            }
        }
        return true;
    }

    private void playRecord() {
        final String fileName = getFileName();
        // Nothing happens without a saved file or a player.
        if (!FileUtils.exists(fileName) || mediaPlayer == null) {
            return;
        }
        // A click while playing pauses; otherwise the file is prepared and started, and the end
        // listener turns the listen button back off.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recordView.playRight(false);
        } else {
            mediaPlayer.prepare(fileName);
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (recordView != null) {
                        recordView.playRight(false);
                    }
                }
            });
            mediaPlayer.start();
            recordView.playRight(true);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Reading is refused with a hint while any blank is unfinished.
        if (!allBlanksAnswered()) {
            AppToast.makeText(getContext(), getString(R.string.test_last_hint));
            return;
        }
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (recordView == null) {
                    return;
                }
                // Playback is stopped before recording and the listen button is reset.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    recordView.playRight(false);
                }
                IflytekUtils.stop();
                if (xmlResultParser == null) {
                    xmlResultParser = new XmlResultParser();
                }
                // Built from the same sub-questions as showPassage, so the pupil is scored on the
                // text that is shown.
                readingText = ClozeFragment.buildReadingText(question, ClozeFragment.readSubQuestions(question));
                // A passage is evaluated as a chapter; reading it may take a while, so the limit is
                // a minute and a half, with 3 s of silence allowed before and after speech.
                evaluator = IflytekUtils.getEvaluator(getContext(), 0, IflytekUtils.CATEGORY_CHAPTER, 90 * 1000, 1, "");
                evaluator.setParameter("vad_bos", "3000");
                evaluator.setParameter("vad_eos", "3000");
                // The engine writes each take to one shared temp file. onResult copies it to the
                // question's file only after a valid score, so a rejected take leaves the earlier
                // recording in place.
                evaluator.setParameter("ise_audio_path", FileUtils.getPcmRootPath() + "/evaluator_temp.wav");
                evaluator.startEvaluating(readingText, null, evaluatorListener);
            }
        });
    }

    /**
     * Cancels a running evaluation without a result and resets the record buttons.
     */
    private void cancelEvaluator() {
        // Unlike stopEvaluating, cancel delivers no result, so leaving the page neither scores nor
        // finishes the question.
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        if (recordView != null) {
            recordView.stop();
            recordView.playRight(false);
        }
    }

    @Override
    public void stop() {
        super.stop();
        cancelEvaluator();
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (recordView != null) {
                // Maps the engine volume onto the wave: volume 0 draws at 20, volume 10 at 50.
                recordView.setVolume(20 + volume * 3);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            if (recordView != null) {
                recordView.start();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (recordView != null) {
                recordView.stop();
            }
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            if (recordView == null) {
                return;
            }
            // Every partial result stops the wave, but only the last one is parsed.
            recordView.stop();
            if (!isLast) {
                return;
            }
            Result result = xmlResultParser.parse(evaluatorResult.getResultString());
            // Same checks as the sentence pages: a score outside 0.05..5 or any exception code
            // means nothing usable was heard, and the question stays open.
            if (result.total_score < 0.05 || result.total_score > 5 || !"0".equals(result.except_info)) {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                return;
            }
            String fileName = getFileName();
            FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), new File(fileName));
            recordView.enableRight(true);

            // The engine's 0..5 total is the reading score, rounded to whole points.
            int es = Math.round(result.total_score);
            // es is rounded and then clamped. A total of 4.5 rounds to 5 and is capped at FULL_ES.
            // The lowest valid total, 0.05, rounds to 0, so a valid reading can still score 0.
            question.setEs(Math.max(0, Math.min(ClozeFragment.FULL_ES, es)));
            question.setAudio(fileName);
            question.setFinished(true);
            try {
                XmlSentence xmlSentence = new XmlSentence();
                // Scores are stored on a 0..100 scale at 20 per engine point, so a total of 4.5 is
                // stored as 90.
                xmlSentence.setScore((int) (result.total_score * 20));
                xmlSentence.setContent(result.content);
                ArrayList<ArrayList<XmlWordContent>> scoreList = new ArrayList<>();
                for (int i = 0; i < result.sentences.size(); i++) {
                    ArrayList<XmlWordContent> scoreListItem = new ArrayList<>();
                    Sentence sentence = result.sentences.get(i);
                    for (int j = 0; j < sentence.words.size(); j++) {
                        // Words are lower-cased before the filler check and are stored that way.
                        String content = sentence.words.get(j).content.toLowerCase();
                        // Silence and filler marks are no words of the passage.
                        if (content.equals("sil") || content.equals("silv") || content.equals("fil")) {
                            continue;
                        }
                        XmlWordContent wordContent = new XmlWordContent();
                        wordContent.setContent(content);
                        wordContent.setScore((int) (sentence.words.get(j).total_score * 20));
                        scoreListItem.add(wordContent);
                    }
                    // One inner list per evaluated sentence, in engine order; showPassage reads it
                    // back to colour the text.
                    scoreList.add(scoreListItem);
                }
                xmlSentence.setScoreList(scoreList);
                // A failure while building the word scores is only logged. es, audio and finished
                // are already set by then, so the question still counts as read.
                question.setSentences(new Gson().toJson(xmlSentence));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The passage is redrawn with the new colours before the question is reported finished
            // with status 1.
            showPassage();
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (recordView != null) {
                recordView.stop();
            }
            // These three codes get the same invalid-recording message as a score outside the
            // valid range; any other error shows its description and code. The question is left
            // unchanged in both cases.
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
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
