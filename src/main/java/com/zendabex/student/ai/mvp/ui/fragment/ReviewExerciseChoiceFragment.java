/*
 * Runs one review question in which the student answers a multiple-choice item by speaking one of
 * the answers aloud. A speech-recognition result is matched word by word against the answers to
 * pick a choice, and the Done button then checks that choice and plays a right or wrong feedback
 * clip. After two distinct wrong answers, three recordings that match nothing, or a correct
 * answer, doLogic turns errorCount into stars and a score and hands control back to the host
 * activity. errorCount, errorChoose, mChoice and canPassCount are shared between the recognizer
 * callback and the click handler. logicKey must be set before initData runs, and courseId and type
 * must be set before setData, which builds the recording path from them.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ReviewQuestion;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.adapter.ReviewExerciseChoiceVB;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.AudioPlayerUtils;
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.PermissionHelper;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.resultxmlparse.entity.IatResult;
import com.zendabex.student.ai.utils.UserCacheUtil;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ReviewExerciseChoiceFragment extends BaseLazyLoadFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_voice_title)
    TextView questionTitle;
    @BindView(R.id.voice_img_voice_blue)
    VoiceImageView voiceImageView;

    //Button in evaluate area
    @BindView(R.id.btn_play_record)
    AppCompatImageView btnPlayRecord;//播放录音
    @BindView(R.id.btn_start_record)
    AppCompatImageView btnStarRecord;//开始录音
    @BindView(R.id.btn_play_record_text)
    AppCompatTextView btnPlayRecordText;//播放录音
    @BindView(R.id.btn_start_record_text)
    AppCompatTextView btnStartRecordText;//开始录音
    @BindView(R.id.button_ll)
    LinearLayout buttonLl;//录音按钮
    @BindView(R.id.btn_done)
    AppCompatImageView btnDone;
    @BindView(R.id.btn_done_text)
    AppCompatTextView btnDoneText;
    @BindView(R.id.wave_line)
    WaveLineView waveLine;
    @BindView(R.id.waveText)
    TextView waveText;

    @BindView(R.id.star_view)
    StarView starView;

    private MultiTypeAdapter multiTypeAdapter;
    private ReviewExerciseChoiceVB exerciseChoiceVB;
    /**
     * Wrong submissions for this question. It is read by doLogic against the judge thresholds,
     * exposed to the host through the getter and setter, and forced to 2 after three unmatched
     * recordings.
     */
    private int errorCount = 0;
    /**
     * Texts of the distinct wrong answers submitted. Because it is a set, submitting the same
     * wrong answer twice does not grow it, and a second distinct wrong answer ends the question.
     */
    private HashSet<String> errorChoose = new HashSet<>();
    /**
     * Zero-based index into the answers of the answer the last recording matched, or -1 when it
     * matched none.
     */
    private int mChoice = -1;

    private String logicKey;
    /**
     * Judge entries from the course logic config, each with an "answer" error threshold and a
     * "degree" key that is looked up in degreeObj.
     */
    private JSONArray judgeArray;
    /**
     * Maps degree keys from the judge entries to star counts.
     */
    private JSONObject degreeObj;
    private int star;
    private int score;
    private String topicId;

    private SpeechRecognizer recognizer;
    private List<String> rightWords;
    private String rightSentence;
    /**
     * Consecutive recordings that matched no answer. Any match resets it, and the question fails
     * when it reaches 3.
     */
    private int canPassCount;
    /**
     * Per-topic wav file that keeps the latest recognized take for replay. It is deleted when
     * doLogic advances.
     */
    private String fileName;

    private LessonReviewExerciseChoiceActivity activity;
    private MyExoPlayer mediaPlayer;
    private String courseId;
    private String type;
    private ReviewQuestion question;
    /**
     * URL or path last handed to the player, so startRecord can refuse to interrupt the question
     * audio.
     */
    private String currentPlaying = "";

    private String getUid() {
        return UserCacheUtil.getUserId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A player is created on each attach and released in onDetach, so the player is only valid
        // between those two calls.
        mediaPlayer = new MyExoPlayer(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops recognition, playback and the speaker animation when the fragment leaves the
        // screen. The view null check covers a stop after the views are gone.
        IflytekUtils.stop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (voiceImageView != null) {
            voiceImageView.stop();
        }
    }

    /**
     * No dependency injection is done for this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    public void setActivity(LessonReviewExerciseChoiceActivity activity) {
        this.activity = activity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLogicKey(String logicKey) {
        this.logicKey = logicKey;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The host reads star, score, errorCount and topicId from here after doLogic has filled them
     * in.
     */
    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_exercise_choice, container, false);
    }

    /**
     * The config must contain logicKey with a listenAndRead object and a coin object with degree.
     * Otherwise the chained optJSONObject calls hit a null, and only JSONException is caught here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        voiceImageView.setIdleResId(R.mipmap.ic_voice_idle);
        multiTypeAdapter = new MultiTypeAdapter();
        String courseLogicConfig = ConfigFileUtil.getCourseLogicConfig();
        try {
            JSONObject jsonObject = new JSONObject(courseLogicConfig);
            judgeArray = jsonObject.optJSONObject(logicKey).optJSONObject("listenAndRead").optJSONArray("judge");
            degreeObj = jsonObject.optJSONObject("coin").optJSONObject("degree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every listed view routes its clicks to onClick, which switches on the view id.
        RxViewUtils.setOnClickListeners(this, voiceImageView, questionTitle, btnPlayRecord, btnStarRecord, waveLine, btnDone);
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            question = (ReviewQuestion) data;
            setTopicId(question.getTopicId());
            // The path depends on courseId and type, so both setters must run before this one. A
            // null data leaves question null, and lazyLoadData then shows nothing.
            fileName = FileUtils.getOnClassPcmRootPath(getUid(), courseId, type) + File.separator + "review_chose_" + getTopicId() + ".wav";
        }
    }

    @Override
    protected void lazyLoadData() {
        if (question != null) {
            // rightAnswerIndex is one-based, so an index of 2 selects answers.get(1). The sentence
            // is split on single spaces into the words that onResult compares against.
            rightSentence = question.getAnswers().get(question.getRightAnswerIndex() - 1);
            rightWords = Arrays.asList(rightSentence.split(" "));
            questionTitle.setText(question.getQuestion().getSubtitle());
            // The item binder gets the one-based right index, while showResult is given the
            // zero-based mChoice.
            exerciseChoiceVB = new ReviewExerciseChoiceVB(question.getRightAnswerIndex());
            multiTypeAdapter.register(String.class, exerciseChoiceVB);
            multiTypeAdapter.setItems(question.getAnswers());
            recyclerView.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // Every action except stopping the wave is ignored while the host is playing the
                // title audio.
                if (activity.isTitlePlaying()) {
                    return;
                }
                // Disabled to stop double submission. Only showButtons, after the next matching
                // recording, re-enables it.
                btnDone.setEnabled(false);
                // A wrong choice is recorded by its text. A choice of -1 is never added.
                if (mChoice != -1 && mChoice != question.getRightAnswerIndex() - 1) {
                    errorChoose.add(question.getAnswers().get(mChoice));
                }
                // Example: answering A wrong, re-recording, then answering B wrong gives
                // errorChoose a size of 2. errorCount rises, recording is locked, and doLogic runs
                // once the wrong-answer clip finishes.
                if (errorChoose.size() >= 2) { // 如果两次选择错误 标记为这节课出错了
                    btnPlayRecord.setEnabled(false);
                    btnStarRecord.setEnabled(false);
                    errorCount++;
                    exerciseChoiceVB.showResult(3, mChoice);
                    playResponseAudioAndNext(false, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            doLogic();
                        }
                    });
                    return;
                } else {
                    exerciseChoiceVB.showResult(2, mChoice);
                }
                // Reached with at most one distinct wrong answer so far. For example, one wrong
                // answer followed by the right one calls doLogic with errorCount 1.
                if (mChoice == question.getRightAnswerIndex() - 1) { // 如果没有做到第二次 就选中了正确的答案
                    btnPlayRecord.setEnabled(false);
                    btnStarRecord.setEnabled(false);
                    playResponseAudioAndNext(true, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            doLogic();
                        }
                    });
                } else {
                    // A first wrong answer, or the same wrong answer again, raises errorCount. The
                    // Done button is dimmed, and the result display is reset 2 seconds after the
                    // clip ends.
                    errorCount++;
                    btnDone.setAlpha(0.5f);
                    btnDoneText.setAlpha(0.5f);
                    playResponseAudioAndNext(false, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            RxViewUtils.doDelay(ReviewExerciseChoiceFragment.this, 2000, new Action() {
                                @Override
                                public void run() throws Exception {
                                    exerciseChoiceVB.showResult(0, mChoice);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_voice_title:
            case R.id.voice_img_voice_blue:
                if (activity.isTitlePlaying()) {
                    return;
                }
                playQuestion();
                break;
            case R.id.btn_play_record:
                if (activity.isTitlePlaying()) {
                    return;
                }
                playRecord();
                break;
            case R.id.btn_start_record:
                if (activity.isTitlePlaying()) {
                    return;
                }
                // Recording may not interrupt the question audio, but it may interrupt a replay of
                // the student's own take, because startRecord stops the player.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (currentPlaying.equals(question.getQuestion().getUrl())) {
                        return;
                    }
                }
                startRecord();
                break;
            case R.id.wave_line:
                // Tapping the wave ends listening early. The recognizer then delivers its result
                // to onResult as usual.
                if (recognizer != null && recognizer.isListening()) {
                    recognizer.stopListening();
                }
                break;
        }
    }

    // 播放 Good Job 或 Try Again 语音
    private void playResponseAudioAndNext(boolean isRight, MediaPlayer.OnCompletionListener completionListener) {
        // Plays the right or wrong clip by key. The completion listener decides what happens next,
        // so callers chain their follow-up step through it.
        AudioPlayerUtils.getInstance().play(activity, isRight ? "as_rt" : "as_wr", completionListener);
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Offsets and scales the reported volume for the wave, so a volume of 10 draws a
            // height of 50 and silence still draws 20.
            waveLine.setVolume(20 + volume * 3);
        }

        @Override
        public void onBeginOfSpeech() {
            waveLine.startAnim();
        }

        @Override
        public void onEndOfSpeech() {
            waveLine.setMoveSpeed(180);
            waveLine.setVolume(0);
            waveLine.stopAnim();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Timber.d(recognizerResult.getResultString());
            Gson gson = ArmsUtils.obtainAppComponentFromContext(requireContext()).gson();
            IatResult iatResult = gson.fromJson(recognizerResult.getResultString(), IatResult.class);
            // Partial results are parsed too, but only the final one is used below.
            List<IatResult.WS> wsList = iatResult.getWs();
            // The recognizer can deliver partial results. Only the last one (isLast is true) is scored
            // and used to copy the recorded audio to this question's file.
            if (isLast) {
                // Copies the recognizer's temp file, the path set as asr_audio_path in
                // startRecord, into this question's file so playRecord can replay it.
                FileUtils.copyFile(new File(FileUtils.getPcmRootPath() + "/recognizer_temp.wav"), new File(fileName));
                btnStartRecordText.setText(getString(R.string.review_btn_start_record_redo));
                waveLine.setMoveSpeed(180);
                waveLine.setVolume(0);
                waveLine.stopAnim();
                buttonLl.setVisibility(View.VISIBLE);
                waveLine.setVisibility(View.GONE);
                waveText.setVisibility(View.GONE);

                // Flattens every candidate word of every segment, dropping blank words, into both
                // a list and a space-joined string.
                List<String> checkWords = new ArrayList<>();
                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < wsList.size(); i++) {
                    List<IatResult.CW> cwList = wsList.get(i).getCw();
                    for (int j = 0; j < cwList.size(); j++) {
                        String word = cwList.get(j).getW().trim();
                        if (!TextUtils.isEmpty(word)) {
                            checkWords.add(word);
                            stringBuffer.append(word);
                            stringBuffer.append(" ");
                        }
                    }
                }
                Timber.d(stringBuffer.toString());
                // An empty result only shows a toast. canPassCount and mChoice stay unchanged, so
                // it does not count as an unmatched attempt.
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    AppToast.makeText(getContext(), getString(R.string.evaluator_error_invalid));
                    return;
                }
                // The counts must be equal, and each word pair must match after lowercasing and
                // removing everything outside a-z and 0-9. For example, "It's" and "its" both
                // become "its" and match, but if the recognizer returns one word more or less than
                // the answer has, the match fails.
                boolean hasRightAnswer = true;
                if (rightWords.size() == checkWords.size()) {
                    for (int index = 0; index < rightWords.size(); index++) {
                        String check = checkWords.get(index);
                        String right = rightWords.get(index);
                        if (!right.toLowerCase().replaceAll("[^a-z0-9]", "").equals(check.toLowerCase().replaceAll("[^a-z0-9]", ""))) {
                            hasRightAnswer = false;
                            break;
                        }
                    }
                } else {
                    hasRightAnswer = false;
                }
                if (!hasRightAnswer) {
                    // check whether the speech matches one of the other answers
                    int matchRightAnswerIndex = -1;
                    for (int i = 0; i < question.getAnswers().size(); i++) {
                        String sentence = question.getAnswers().get(i);
                        if (sentence.equals(rightSentence)) {
                            continue;
                        }
                        List<String> rightWords = Arrays.asList(sentence.split(" "));
                        boolean isNearAnswer = true;
                        if (rightWords.size() == checkWords.size()) {
                            for (int index = 0; index < rightWords.size(); index++) {
                                String check = checkWords.get(index);
                                String right = rightWords.get(index);
                                if (!right.toLowerCase().replaceAll("[^a-z0-9]", "").equals(check.toLowerCase().replaceAll("[^a-z0-9]", ""))) {
                                    isNearAnswer = false;
                                    break;
                                }
                            }
                            if (isNearAnswer) {
                                matchRightAnswerIndex = i;
                                break;
                            }
                        }
                    }
                    // Matching a wrong answer still selects it and shows Done, so the student can
                    // submit it and have it judged wrong.
                    if (matchRightAnswerIndex != -1) {
                        canPassCount = 0;
                        mChoice = matchRightAnswerIndex;// it is choice index
                        exerciseChoiceVB.showResult(1, mChoice);
                        showButtons();
                    } else {
                        // No match hides Done. Example: the first and second unmatched takes only
                        // show a hint, and the third sets errorCount to 2 and ends the question
                        // through doLogic.
                        hideButtons();
                        mChoice = -1;
                        exerciseChoiceVB.showResult(1, mChoice);
                        canPassCount++;
                        if (canPassCount >= 3) {
                            errorCount = 2;
                            exerciseChoiceVB.showResult(3, mChoice);
                            playResponseAudioAndNext(false, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    doLogic();
                                }
                            });
                            return;
                        }
                        AppToast.makeText(getContext(), getString(R.string.test_record_answer_none_hint));
                    }
                } else {
                    canPassCount = 0;
                    // The spoken text matched the right answer, so its zero-based index becomes
                    // the choice and Done is offered.
                    mChoice = question.getRightAnswerIndex() - 1;
                    exerciseChoiceVB.showResult(1, mChoice);
                    showButtons();
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Restores the record buttons whatever the error was, so the student can try again.
            waveLine.stopAnim();
            buttonLl.setVisibility(View.VISIBLE);
            waveLine.setVisibility(View.GONE);
            waveText.setVisibility(View.GONE);
            // The three listed codes show the generic invalid-speech message. Any other code shows
            // the SDK description together with the code.
            if ("28673".equals("" + speechError.getErrorCode())
                    || "28676".equals("" + speechError.getErrorCode())
                    || "10118".equals("" + speechError.getErrorCode())) {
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
     * Scans the judge entries in order and uses the first one whose threshold is at most
     * errorCount, so entries must be ordered from highest threshold to lowest. Example: with
     * thresholds 2, 1, 0 and errorCount 1, the second entry wins. Each entry it visits writes its
     * star to the view and field, so when none matches, the last entry's star remains and nothing
     * advances.
     */
    private void doLogic() {
        for (int i = 0; i < judgeArray.length(); i++) {
            int answerCount = judgeArray.optJSONObject(i).optInt("answer");
            String degreeKey = judgeArray.optJSONObject(i).optString("degree");
            int star = degreeObj.optInt(degreeKey);
            starView.setVisibility(View.VISIBLE);
            starView.setStar(star);
            setStar(star);
            if (errorCount >= answerCount) {
                // Zero stars scores 0 and moves on after 1 second, without the coin animation.
                if (star == 0) {
                    setScore(0);
                    RxViewUtils.doDelay(ReviewExerciseChoiceFragment.this, 1000, new Action() {
                        @Override
                        public void run() throws Exception {
                            FileUtils.removeFile(fileName);
                            activity.next();
                        }
                    });
                } else {
                    // Integer division, so errorCount 0, 1 and 2 give 100, 50 and 33. The listener
                    // passed to the coin animation deletes the recording and advances.
                    setScore(100 / (errorCount + 1));
                    activity.playCoinAnimation(star, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FileUtils.removeFile(fileName);
                            activity.next();
                        }
                    });
                }
                return;
            }
        }
    }

    /**
     * Cancels any recording first so the question audio does not end up in a take. The end
     * listener removes itself and stops the speaker animation.
     */
    public void playQuestion() {
        String url = question.getQuestion().getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancelRecognizer();
        currentPlaying = url;
        mediaPlayer.prepare(url);
        mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
            @Override
            public void onEnd() {
                mediaPlayer.setOnPlayerEndListener(null);
                if (voiceImageView != null)
                    voiceImageView.stop();
            }
        });
        mediaPlayer.start();
        if (voiceImageView != null)
            voiceImageView.start();
    }

    /**
     * Runs only after the audio-record permission is granted. It silences all playback and any
     * running recognition, swaps the buttons for the wave, and sends the take to the shared temp
     * path that onResult copies from.
     */
    private void startRecord() {
        PermissionHelper.requestRecordAudio(this, new PermissionHelper.OnPermissionSuccessListener() {
            @Override
            public void onGranted() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (btnPlayRecord != null) {
                    btnPlayRecord.setSelected(false);
                }
                if (voiceImageView != null) {
                    voiceImageView.stop();
                }
                IflytekUtils.stop();
                buttonLl.setVisibility(View.GONE);
                waveLine.setVisibility(View.VISIBLE);
                waveText.setVisibility(View.VISIBLE);
                recognizer = IflytekUtils.getSpeechRecognizer(getContext());
                recognizer.setParameter("asr_audio_path", FileUtils.getPcmRootPath() + "/recognizer_temp.wav");
                recognizer.startListening(recognizerListener);
            }
        });
    }

    /**
     * Acts only when a take exists. Tapping while anything is playing, including the question
     * audio, pauses it, and otherwise the take starts and the button shows as selected until it
     * ends.
     */
    private void playRecord() {
        if (FileUtils.exists(fileName)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btnPlayRecord.setSelected(false);
                voiceImageView.stop();
            } else {
                currentPlaying = fileName;
                mediaPlayer.prepare(fileName);
                mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                    @Override
                    public void onEnd() {
                        if (btnPlayRecord != null) {
                            btnPlayRecord.setSelected(false);
                        }
                    }
                });
                mediaPlayer.start();
                if (btnPlayRecord != null) {
                    btnPlayRecord.setSelected(true);
                }
            }
        }
    }

    /**
     * Shown after a recording matches an answer, undoing the dimming from a wrong submission and
     * re-enabling Done.
     */
    private void showButtons() {
        btnPlayRecord.setVisibility(View.VISIBLE);
        btnPlayRecord.setEnabled(true);
        btnPlayRecordText.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);
        btnDoneText.setVisibility(View.VISIBLE);
        btnDone.setAlpha(1.0f);
        btnDoneText.setAlpha(1.0f);
        btnDone.setEnabled(true);
    }

    private void hideButtons() {
        // INVISIBLE rather than GONE, so the layout keeps its space while the buttons are hidden.
        btnPlayRecord.setVisibility(View.INVISIBLE);
        btnPlayRecord.setEnabled(false);
        btnPlayRecordText.setVisibility(View.INVISIBLE);
        btnDone.setVisibility(View.INVISIBLE);
        btnDoneText.setVisibility(View.INVISIBLE);
        btnDone.setEnabled(false);
    }

    /**
     * Resets the wave and buttons whether or not the recognizer was listening, so it is safe to
     * call before any recording exists.
     */
    private void cancelRecognizer() {
        if (recognizer != null && recognizer.isListening()) {
            recognizer.cancel();
        }
        waveLine.stopAnim();
        buttonLl.setVisibility(View.VISIBLE);
        waveLine.setVisibility(View.GONE);
        waveText.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
