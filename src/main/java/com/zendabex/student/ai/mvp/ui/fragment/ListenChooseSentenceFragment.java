/*
 * Runs one listening test question in which the learner hears a prompt, sees a list of candidate
 * sentences, and answers by reading one of them aloud. The narration plays first, from a cached
 * wav or by synthesis, and its end schedules the question audio. The recognizer transcribes the
 * learner's speech, and the transcript is matched word by word against the right sentence, then
 * against each other candidate. The matching row is selected in the adapter and recorded on the
 * question. A right answer also sends the saved recording to a pronunciation evaluator, whose
 * score sets the question's es flag and per-word score JSON. initData must run before any
 * recognizer result, because it sets rightSentence, rightWords, fileName and the adapter.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.model.entity.XmlWordContent;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.XmlResultParser;
import com.zendabex.student.ai.resultxmlparse.entity.IatResult;
import com.zendabex.student.ai.resultxmlparse.entity.Result;
import com.zendabex.student.ai.resultxmlparse.entity.Sentence;
import com.zendabex.student.ai.view.widget.TestRecordView;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements RxViewUtils.Action1<View> so that RxViewUtils.setOnClickListeners at the end of
 * initData can route clicks on transitionView and voice to onClick.
 */
public class ListenChooseSentenceFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.transition)
    View transition;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.voice)
    VoiceImageView voice;
    @BindView(R.id.record_view)
    TestRecordView recordView;
    @BindView(R.id.transition_view)
    TransitionView transitionView;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    /**
     * A new recognizer is obtained on each startRecord; it is kept here so onWaveLineClick can end
     * listening early.
     */
    private SpeechRecognizer recognizer;
    /**
     * Holds the evaluator from the latest startEvaluator call, so cancelEvaluator can cancel it
     * while it is still evaluating.
     */
    private SpeechEvaluator evaluator;
    /**
     * Path of this question's own recording, set in initData. At the final recognizer result the
     * temp recording is copied here, and later replay and evaluation both read this file.
     */
    private String fileName;
    /**
     * The right sentence split on single spaces; the recognized word groups must match it one to
     * one, by count and by position.
     */
    private List<String> rightWords;
    private XmlResultParser xmlResultParser;
    private ListenChooseWordAdapter listenChooseWordAdapter;
    /**
     * The text last passed to speech, compared with narrationEn to tell narration playback from
     * question playback. It starts as "" so the equals calls in the listeners work before the
     * first speech.
     */
    private String speechText = "";
    /**
     * Counts recognitions that matched no candidate; when it reaches 3 the question is finished
     * with no choice. Nothing in this class resets it.
     */
    private int errorCount = 0;
    private String rightSentence;
    /**
     * Matches a string of exactly one character that is not an ASCII letter or digit, such as ","
     * or "?"; a two-character token like "a," does not match.
     */
    private Pattern pattern = Pattern.compile("^[^a-zA-Z0-9]$");

    /**
     * Playback callbacks for synthesized speech. They do the same job as the OnPlayerEndListener
     * in speech does for cached files, so both paths behave alike.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // The voice icon animates only for question audio, never for the narration.
            if (!speechText.equals(ListenChooseSentenceFragment.this.narrationEn) && voice != null) {
                voice.start();
            }
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError e) {
            if (voice != null)
                voice.stop();

            // Once the narration ends, speechQuestion is scheduled 200 ms later, so the narration
            // leads straight into the question.
            if (speechText.equals(ListenChooseSentenceFragment.this.narrationEn)) {
                RxViewUtils.doDelay(ListenChooseSentenceFragment.this, 200, () -> speechQuestion());
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Maps the SDK volume linearly onto the record view, so volume 0 shows as 20 and
            // volume 10 as 50.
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
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Every result is parsed and stops the record view, but only the final one (isLast) is
            // scored.
            String data = recognizerResult.getResultString();
            Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
            IatResult result = gson.fromJson(data, IatResult.class);
            List<IatResult.WS> wss = result.getWs();
            recordView.stop();
            if (isLast) {
                // Copies the temp file named by asr_audio_path in startRecord to this question's
                // own path, so the recording survives the next attempt and can be replayed or
                // evaluated.
                FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/recognizer_temp.wav"), new File(fileName));
                question.setAudio(fileName);

                recordView.enableRight(true);
                StringBuilder sb = new StringBuilder();
                for (Iterator<IatResult.WS> ws_iterator = wss.iterator(); ws_iterator.hasNext(); ) {
                    IatResult.WS ws = ws_iterator.next();
                    for (Iterator<IatResult.CW> cw_iterator = ws.getCw().iterator(); cw_iterator.hasNext(); ) {
                        IatResult.CW cw = cw_iterator.next();

                        sb.append(cw.getW()).append(" ");

                        // Strip words that are a single non-alphanumeric character, such
                        // as punctuation, or empty, so they do not count as words. The raw text
                        // was already added to sb before removal, and sb is never read afterwards.
                        if (pattern.matcher(cw.getW()).matches() || TextUtils.isEmpty(cw.getW())) {
                            cw_iterator.remove();
                        }
                    }
                    // A word group left with no candidates after stripping is removed, so
                    // punctuation-only groups do not count toward the word total compared below.
                    if (ws.getCw().size() == 0) {
                        ws_iterator.remove();
                    }
                }

                // the spoken words must match the right sentence word by word
                boolean isRight = rightWords.size() == wss.size();

                // Every candidate in group i must equal rightWords[i] once both are lowercased and
                // stripped to a-z and 0-9. For example, "Hello," and the heard "hello" both become
                // "hello" and match. If the counts differed, isRight is already false and the loop
                // does not run.
                for (int i = 0; isRight && i < wss.size(); i++) {
                    IatResult.WS ws = wss.get(i);
                    List<IatResult.CW> cws = ws.getCw();
                    for (int j = 0; j < cws.size(); j++) {
                        IatResult.CW cw = cws.get(j);
                        String rightWord = rightWords.get(i);
                        String expected = rightWord.toLowerCase().replaceAll("[^a-z0-9]", "");
                        String heard = cw.getW().toLowerCase().replaceAll("[^a-z0-9]", "");
                        if (!expected.equals(heard)) {
                            isRight = false;
                            break;
                        }
                    }
                    if (!isRight) {
                        break;
                    }
                }


                if (isRight) {
                    // rightAnswerIndex is one-based while the adapter is zero-based; for example,
                    // index 2 selects row 1. A cs of 2 marks the content as right, and
                    // pronunciation is then scored by the evaluator.
                    listenChooseWordAdapter.setSelected(question.getRightAnswerIndex() - 1);
                    question.setChose(question.getRightAnswerIndex());
                    question.setCs(2);
                    question.setFinished(true);
                    if (answerStatusListener != null) {
                        answerStatusListener.onChanged(1, question);
                    }
                    startEvaluator();
                } else {
                    // Not the right sentence: each other candidate with the same word count is
                    // tried with the same normalized word-by-word comparison, to find whether the
                    // learner read a wrong option.
                    question.setEs(0);
                    question.setCs(0);
                    boolean found = false;
                    for (int k = 0; k < question.getAnswers().size(); k++) {
                        String answer = question.getAnswers().get(k).toString();
                        // A candidate whose text equals the right sentence is skipped by string
                        // equality, since that sentence has already failed above.
                        if (answer.equals(rightSentence)) {
                            continue;
                        }
                        List<String> answerWords = Arrays.asList(answer.split(" "));
                        if (answerWords.size() != wss.size()) {
                            continue;
                        }

                        isRight = true;
                        for (int i = 0; i < wss.size(); i++) {
                            IatResult.WS ws = wss.get(i);
                            List<IatResult.CW> cws = ws.getCw();
                            for (int j = 0; j < cws.size(); j++) {
                                IatResult.CW cw = cws.get(j);
                                String answerWord = answerWords.get(i);
                                String expected = answerWord.toLowerCase().replaceAll("[^a-z0-9]", "");
                                String heard = cw.getW().toLowerCase().replaceAll("[^a-z0-9]", "");
                                if (!expected.equals(heard)) {
                                    isRight = false;
                                    break;
                                }
                            }
                            if (!isRight) {
                                break;
                            }
                        }

                        // A full match with a wrong candidate finishes the question as answered
                        // but incorrect: chose becomes the one-based k + 1, and cs and es are 0.
                        if (isRight) {
                            found = true;
                            listenChooseWordAdapter.setSelected(k);
                            question.setFinished(true);
                            if (answerStatusListener != null) {
                                question.setChose(k + 1);
                                question.setCs(0);
                                question.setEs(0);
                                answerStatusListener.onChanged(1, question);
                            }
                            break;
                        }
                    }

                    // No candidate matched, so the selection is cleared and an error is counted.
                    // On the third such failure the question is finished with chose 0 and status 1
                    // is reported. Before that, a hint toast is shown and status 0 is reported so
                    // the learner can record again.
                    if (!found) {
                        listenChooseWordAdapter.setSelected(-1);
                        errorCount++;
                        question.setEs(0);
                        question.setCs(0);
                        question.setFinished(false);
                        if (errorCount >= 3) {
                            question.setChose(0);
                            question.setFinished(true);
                            if (answerStatusListener != null) {
                                answerStatusListener.onChanged(1, question);
                            }
                        } else {
                            AppToast.makeText(getContext(), getString(R.string.test_record_answer_none_hint));
                            question.setChose(0);
                            question.setFinished(false);
                            if (answerStatusListener != null) {
                                answerStatusListener.onChanged(0, question);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            recordView.stop();
            // These three error codes, compared as strings, show the generic invalid-input
            // message; any other error shows its description and code.
            if ("28673".equals("" + speechError.getErrorCode()) || "28676".equals("" + speechError.getErrorCode()) || "10118".equals("" + speechError.getErrorCode())) {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
            } else {
                AppToast.makeText(getContext(), getString(R.string.evaluator_error, speechError.getErrorDescription(), speechError.getErrorCode()));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Receives the pronunciation score for the right sentence, fed from the saved recording by
     * startEvaluator.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            if (isLast) {
                String resultXml = evaluatorResult.getResultString();
                Result result = xmlResultParser.parse(resultXml);
                // except_info "0" is the only case that is scored. total_score is multiplied by 20
                // and truncated; for example, 3.2 gives 64, which is at least 60, so es becomes 1.
                // That happens only when cs is 2, meaning the content was also right.
                if (result.except_info.equals("0")) {
                    if ((int) (result.total_score * 20) >= 60 && question.getCs() == 2) {
                        question.setEs(1);
                    } else {
                        question.setEs(0);
                    }

                    // Builds the per-sentence, per-word score list that is stored on the question
                    // as JSON. An exception here is only printed, and the question is still
                    // finished below.
                    try {
                        XmlSentence xmlSentence = new XmlSentence();
                        xmlSentence.setScore((int) (result.total_score * 20));
                        xmlSentence.setContent(result.content);
                        ArrayList<ArrayList<XmlWordContent>> scoreList = new ArrayList<>();
                        for (int i = 0; i < result.sentences.size(); i++) {
                            ArrayList<XmlWordContent> words = new ArrayList<>();
                            Sentence sentence = result.sentences.get(i);
                            for (int j = 0; j < sentence.words.size(); j++) {
                                XmlWordContent xmlWordContent = new XmlWordContent();
                                String con = sentence.words.get(j).content.toLowerCase();
                                // Word entries whose content is sil, silv or fil are left out, so
                                // only the remaining entries get a score in the list.
                                if (con.equals("sil") || con.equals("silv") || con.equals("fil")) {
                                    continue;
                                }
                                xmlWordContent.setContent(con);
                                xmlWordContent.setScore((int) (sentence.words.get(j).total_score * 20));
                                words.add(xmlWordContent);
                            }
                            scoreList.add(words);
                        }
                        xmlSentence.setScoreList(scoreList);

                        Gson gson = ArmsUtils.obtainAppComponentFromContext(getContext()).gson();
                        question.setSentences(gson.toJson(xmlSentence));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other except_info clears es and returns before the question is marked
                    // finished or the listener is told.
                    question.setEs(0);
                    return;
                }

                question.setFinished(true);
                // The listener is told only when a choice exists (chose > 0), which holds after
                // the right-answer branch that started this evaluation.
                if (answerStatusListener != null && question.getChose() > 0)
                    answerStatusListener.onChanged(1, question);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // An evaluator error only clears es; the question's finished state and the listener
            // are left alone.
            question.setEs(0);
        }

        @Override
        public void onBeginOfSpeech() {
            //当一个新的流程开始录音时
        }

        @Override
        public void onEndOfSpeech() {
            //当录音结束时
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }
    };

    @Override
    public void speech(String text) {
        // Set first, so the end callbacks of either playback path can tell whether the narration
        // just ended.
        speechText = text;
        // The cache key is the MD5 of the text under the speech root. If that wav exists it is
        // played with the shared player; otherwise the text is synthesized, and narration uses the
        // overload with the extra true argument.
        if (FileUtils.exists(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav")) {
            mediaPlayer.prepare(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav");
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (voice != null)
                        voice.stop();
                    if (speechText.equals(ListenChooseSentenceFragment.this.narrationEn)) {
                        RxViewUtils.doDelay(ListenChooseSentenceFragment.this, 200, () -> speechQuestion());
                    }
                }
            });
            mediaPlayer.start();
            if (!text.equals(narrationEn) && voice != null) {
                voice.start();
            }
            IflytekUtils.stop();
        } else {
            if (!text.equals(narrationEn)) {
                IflytekUtils.speech(getContext(), text, synthesizerListener);
            } else {
                IflytekUtils.speech(getContext(), text, true, synthesizerListener);
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_listen_choose_sentence, viewGroup, false);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle bundle) {
        voice.setIdleResId(R.mipmap.ic_voice_idle);
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            words.add(question.getAnswers().get(i).toString());
        }
        // For example, course 7 and index 3 give "<test pcm root>/7_ListenChooseSentence_3.wav",
        // so each question in a test keeps a separate recording.
        fileName = FileUtils.getTestPcmRootPath(getUserId()) + File.separator + getCourseId() + "_ListenChooseSentence_" + getIndexInType() + ".wav";
        // rightAnswerIndex is one-based, so 1 picks the first answer.
        rightSentence = question.getAnswers().get(question.getRightAnswerIndex() - 1).toString();
        rightWords = Arrays.asList(rightSentence.split(" "));
        listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_sentence, words);
        listview.setAdapter(listenChooseWordAdapter);
        // Uses the fully transparent colour "#00000000" for the divider, so only the spacing shows
        // between rows.
        listview.addItemDecoration(new LinearDividerDecoration(1, ArmsUtils.dip2px(getContext(), 17), Color.parseColor("#00000000")));

        // Replay stays off until a recording exists; onResult or the finished-question branch
        // below turns it on.
        recordView.enableRight(false);
        recordView.setOnItemClickListener(new TestRecordView.OnItemClickListener() {
            @Override
            public void onRightClick() {
                // Replay toggles: if playing, it pauses; otherwise it creates the player if
                // needed, plays fileName, and resets the button at the end. It also replaces any
                // end listener that speech had set on the shared player.
                if (FileUtils.exists(fileName)) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        recordView.playRight(false);
                    } else {
                        if (mediaPlayer == null)
                            mediaPlayer = new MyExoPlayer(getContext());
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
                // Tapping the wave line ends listening early, so the recognizer finishes and
                // delivers its final result.
                if (recognizer != null && recognizer.isListening()) {
                    recognizer.stopListening();
                }
            }
        });

        // A finished question is restored without a transition: its saved one-based choice is
        // reselected, status 1 is reported, and replay is enabled only if the recording file
        // exists.
        if (question.isFinished()) {
            if (question.getChose() > 0) {
                listenChooseWordAdapter.setSelected(question.getChose() - 1);
            }
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            if (FileUtils.exists(fileName)) {
                recordView.enableRight(true);
            } else {
                recordView.enableRight(false);
            }
        } else if (question.getNeedTransition() == 1) {
            transition.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            transitionView.setArc(arc);
        } else {
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }

        RxViewUtils.setOnClickListeners(this, transitionView, voice);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transition_view:
                // Dismissing the transition clears needTransition so it is not shown again,
                // reports status 0, and starts the narration, which then chains into the question
                // audio.
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                question.setNeedTransition(0);
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(0, question);
                }
                speechNarration();
                break;
            case R.id.voice:
                // Replaying the question cancels any running evaluation and stops current
                // synthesis before speaking the question text.
                cancelEvaluator();
                IflytekUtils.stop();
                speech(question.getQuestion());
                break;
        }
    }

    /**
     * Audio is recorded only after the record permission is granted.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                // Playback, the voice animation and synthesis are stopped before listening starts,
                // so that audio is not running while the learner records.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                if (voice != null) {
                    voice.stop();
                }
                IflytekUtils.stop();

                recognizer = IflytekUtils.getSpeechRecognizer(getContext());
                // The recognizer saves its audio to the same temp path that onResult copies into
                // fileName.
                recognizer.setParameter("asr_audio_path", FileUtils.getPcmRootPath() + "/recognizer_temp.wav");
                recognizer.startListening(recognizerListener);
            }
        });
    }

    /**
     * Scores pronunciation of rightSentence from the saved recording instead of live input:
     * audio_source is set to -1, the file bytes are written in one call, and evaluation is then
     * stopped so the result is produced.
     */
    private void startEvaluator() {
        if (xmlResultParser == null) {
            xmlResultParser = new XmlResultParser();
        }
        evaluator = IflytekUtils.getEvaluator(getContext(), 0, 2, -1,
                1, "");
        evaluator.setParameter("speech_timeout", "5000");
        evaluator.setParameter("vad_bos", "2000");
        evaluator.setParameter("vad_eos", "2000");
        evaluator.setParameter("audio_source", "-1");
        int code = evaluator.startEvaluating(rightSentence, null, evaluatorListener);
        // A non-zero start code is shown in a toast, and no audio is written.
        if (code != 0) {
            AppToast.makeText(getContext(), "识别失败，错误码:" + code);
        } else {
            byte[] audio_data = FileUtils.readAudioFile(fileName);
            // If the recording cannot be read, nothing is written and stopEvaluating is not
            // called.
            if (null != audio_data) {
                try {
                    // Pauses the calling thread for 100 ms after a successful start, before the
                    // audio is written.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                evaluator.writeAudio(audio_data, 0, audio_data.length);
                evaluator.stopEvaluating();
            }
        }
    }

    @Override
    public void stop() {
        // Besides the base class stop, this ends the voice animation, synthesis and any running
        // evaluation.
        super.stop();
        if (voice != null) {
            voice.stop();
        }
        IflytekUtils.stop();
        cancelEvaluator();
    }

    /**
     * The evaluator is cancelled only while it is evaluating, but the record view and replay
     * button are reset every time.
     */
    private void cancelEvaluator() {
        if (evaluator != null) {
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
            }
        }
        recordView.stop();
        recordView.playRight(false);
    }
}
