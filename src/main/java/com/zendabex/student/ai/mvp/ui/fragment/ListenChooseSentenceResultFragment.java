/*
 * Result screen for a listen-and-choose-sentence test item: it shows the correct answer sentence,
 * marks the right choice in the list green and a wrong pick red, and shows a scoring hint chosen
 * from the question's cs, es and sentences values. initData builds this state and posts a runnable
 * that colours list rows once they exist. Audio goes through speech, which plays a cached wav
 * keyed by the MD5 of the text through the inherited mediaPlayer or falls back to Iflytek
 * synthesis. playOriginalRecord and playRecord toggle the correct-answer audio and the question's
 * recorded audio, with currentPlayUrl telling which one is loaded.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.view.widget.TestPlayerView;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 听音选句 - 考试 - 结果页
 */
public class ListenChooseSentenceResultFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {


    @BindView(R.id.narration)
    AppCompatTextView tv_narration;

    @BindView(R.id.voice)
    VoiceImageView voice;

    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.playerView)
    TestPlayerView playerView;

    @BindView(R.id.question)
    TextView tv_question;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.ev_ll)
    LinearLayout evLl;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment; it
     * drives delayedRunnable's retries and is cleared in onDetach.
     */
    private Handler handler = new Handler();
    /**
     * Text most recently passed to speech; the synthesis callbacks compare it with narrationEn to
     * decide whether to animate voice and whether to chain into speechQuestion.
     */
    private String speechText = "";
    /**
     * Path or URL last loaded into mediaPlayer here; the play methods compare it with their own
     * source to choose between stopping playback and starting new audio.
     */
    private String currentPlayUrl = "";

    private ListenChooseWordAdapter listenChooseWordAdapter;

    // Colors the right (and a wrongly chosen) answer item, retrying until the list items are laid out
    private Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first drops a second copy still queued when an earlier pass retried
            // from two branches. Choice numbers are 1-based, and 0 or less means nothing was
            // chosen: with chose 2 and right answer 3, child 2 (the third row) turns green and
            // child 1 (the second row) gets the wrong image. A null child means the RecyclerView
            // has not laid that row out yet, so the pass is retried after 200 ms.
            handler.removeCallbacks(this);
            if (question.getChose() > 0) {
                if (question.getChose() == question.getRightAnswerIndex()) {
                    View childAt = listview.getChildAt(question.getChose() - 1);
                    if (childAt != null) {
                        TextView textView = childAt.findViewById(R.id.text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                } else {
                    View childAt = listview.getChildAt(question.getRightAnswerIndex() - 1);
                    if (childAt != null) {
                        TextView textView = childAt.findViewById(R.id.text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }

                    childAt = listview.getChildAt(question.getChose() - 1);
                    if (childAt != null) {
                        TextView textView = childAt.findViewById(R.id.text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.mipmap.listen_choose_word_selected_wrong);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                }
            } else {
                // No answer was chosen, so only the correct row is highlighted.
                View childAt = listview.getChildAt(question.getRightAnswerIndex() - 1);
                if (childAt != null) {
                    TextView textView = childAt.findViewById(R.id.text);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_choose_sentence_result, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        voice.setIdleResId(R.mipmap.ic_voice_idle);
        // narration comes from the base class; INVISIBLE rather than GONE keeps its space in the
        // layout when it is empty.
        if (!TextUtils.isEmpty(super.narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(super.narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        // rightAnswerIndex is 1-based, so 1 selects the first answer; this text is what the result
        // shows and what playOriginalRecord plays.
        String showText = question.getAnswers().get(question.getRightAnswerIndex() - 1).toString();

        tv_question.setText(showText);
        // Three cases by score data. With evaluator sentences and a nonzero cs, the JSON is parsed
        // with the app's Gson and its score list colours the answer, followed by a reduced-score
        // hint when es is 0 or a full-marks hint otherwise. With a nonzero cs but no sentences,
        // the plain answer gets the reduced-score hint. With cs 0 the hint area is hidden.
        if (!TextUtils.isEmpty(question.getSentences()) && question.getCs() != 0) {
            XmlSentence xmlSentence = ArmsUtils.obtainAppComponentFromContext(getContext()).gson().fromJson(question.getSentences(), XmlSentence.class);
            evLl.setVisibility(View.VISIBLE);
            tv_question.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), showText));
            if (question.getEs() == 0) {
                String text = getString(R.string.test_result_reduce1_text_hint);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824));
                spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_question.append(spannableString);
            } else {
                String text = getString(R.string.test_result_full_marks_text_hint);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_2dc9ff));
                spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_question.append(spannableString);
            }
        } else if (question.getCs() != 0) {
            evLl.setVisibility(View.VISIBLE);
            tv_question.setText(question.getAnswers().get(question.getRightAnswerIndex() - 1).toString());
            String text = getString(R.string.test_result_reduce1_text_hint);
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824));
            spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_question.append(spannableString);
        } else {
            evLl.setVisibility(View.GONE);
        }

        // The right button replays the question's recorded audio, so it is enabled only when that
        // audio exists and a choice was made.
        if (!TextUtils.isEmpty(question.getAudio()) && question.getChose() > 0) {
            playerView.enableRight(true);
        } else {
            playerView.enableRight(false);
        }

        // Because this runs after the branches above, with no choice it overrides their visibility
        // and text with the zero-score hint in red and turns the right button off again.
        if (question.getChose() <= 0) {
            evLl.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            tv_question.setText(getString(R.string.test_result_zero_text_hint));
            tv_question.setTextColor(getResources().getColor(R.color.c_fe4824));
            playerView.enableRight(false);
        }

        playerView.setOnItemClickListener(new TestPlayerView.OnItemClickListener() {
            @Override
            public void onMiddleClick() {
                playOriginalRecord();
            }

            @Override
            public void onRightClick() {
                playRecord();
            }
        });
        // Answers keep their stored order, so row position equals the 1-based answer index minus
        // one.
        List<String> listData = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            listData.add(question.getAnswers().get(i).toString());
        }
        listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_sentence, listData);
        listview.setAdapter(listenChooseWordAdapter);
        listview.addItemDecoration(new LinearDividerDecoration(1, ArmsUtils.dip2px(getContext(), 17), Color.parseColor("#00000000")));
        // Posted rather than run directly because rows do not exist until the RecyclerView lays
        // out the new adapter; the runnable retries until they do.
        handler.post(delayedRunnable);
        RxViewUtils.setOnClickListeners(this, voice);
    }

    @Override
    public void onClick(View v) {
        // Stops both the media player and any Iflytek synthesis before replaying the prompt, so
        // the two sources do not overlap.
        if (v.getId() == R.id.voice) {
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            IflytekUtils.stop();
            speech(question.getQuestion());
        }
    }

    @Override
    public void speech(String text) {
        speechText = text;
        // Audio is cached per text as a wav named by the MD5 of the text under the speech root, so
        // the same sentence always maps to the same file.
        String url = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav";
        if (FileUtils.exists(url)) {
            try {
                mediaPlayer.prepare(url);
                mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                    @Override
                    public void onEnd() {
                        voice.stop();
                        playerView.playMiddle(false);
                        playerView.playRight(false);
                    }
                });
                // Recorded so a later tap on the same source can stop it instead of restarting it.
                currentPlayUrl = url;
                mediaPlayer.setOnPrepareListener(null);
                // The question prompt animates the voice icon; any other text here lights the
                // middle button instead.
                if (text.equals(question.getQuestion())) {
                    voice.start();
                    playerView.playMiddle(false);
                    playerView.playRight(false);
                } else {
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                }
                mediaPlayer.start();
                // Cuts off any Iflytek synthesis still speaking, so only the cached file is heard.
                IflytekUtils.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a cached file, the correct answer is requested through getSpeechFile and
            // speech is then called again, which takes the cached-file branch if the file now
            // exists. Any other text, such as the prompt or narration, is synthesized live.
            if (text.equals(question.getAnswers().get(question.getRightAnswerIndex() - 1).toString())) {
                playerView.playMiddle(false);
                playerView.playRight(false);
                IflytekUtils.getSpeechFile(getContext(), text, new IflytekUtils.OnRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        playerView.playMiddle(true);
                        playerView.playRight(false);
                        speech(text);
                    }

                    @Override
                    public void onFail(String msg) {
                        playerView.playMiddle(false);
                        playerView.playRight(false);
                    }
                });
            } else {
                IflytekUtils.speech(getContext(), text, new SynthesizerListener() {
                    @Override
                    public void onSpeakBegin() {
                        // Narration speaks without the voice animation; the null checks cover
                        // callbacks that arrive after unbind has nulled voice.
                        if (!speechText.equals(narrationEn) && null != voice) {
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
                    public void onBufferProgress(int i, int i1, int i2, String s) {

                    }

                    @Override
                    public void onCompleted(SpeechError speechError) {
                        playerView.playMiddle(false);
                        playerView.playRight(false);
                        if (null != voice) {
                            voice.stop();
                        }
                        // When narration finishes, the question prompt follows 200 ms later
                        // through speechQuestion, so the two play in sequence.
                        if (speechText.equals(narrationEn)) {
                            RxViewUtils.doDelay(ListenChooseSentenceResultFragment.this, 200, new Action() {
                                @Override
                                public void run() throws Exception {
                                    speechQuestion();
                                }
                            });
                        }
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {

                    }
                });
            }
        }
    }

    private void playOriginalRecord() {
        if (null != voice) {
            voice.stop();
        }
        // Works as a toggle for the middle button. If the player is already playing the correct
        // answer's cached file, with the path built the same way as in speech, it stops. Otherwise
        // the answer is played through speech.
        if (mediaPlayer.isPlaying()) {
            String url = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(question.getAnswers().get(question.getRightAnswerIndex() - 1).toString()) + ".wav";
            if (currentPlayUrl.equals(url)) {
                mediaPlayer.stop();
                playerView.playMiddle(false);
                playerView.playRight(false);
            } else {
                speech(question.getAnswers().get(question.getRightAnswerIndex() - 1).toString());
            }
        } else {
            speech(question.getAnswers().get(question.getRightAnswerIndex() - 1).toString());
        }
    }

    private void playRecord() {
        if (null != voice) {
            voice.stop();
        }
        // Does nothing when the question has no recorded audio; synthesis is stopped first so it
        // cannot overlap the recording.
        if (!TextUtils.isEmpty(question.getAudio())) {
            IflytekUtils.stop();
            if (mediaPlayer.isPlaying()) {
                // Same toggle as playOriginalRecord: a second tap on the playing recording stops
                // it, otherwise the recording replaces whatever is playing.
                if (currentPlayUrl.equals(question.getAudio())) {
                    mediaPlayer.stop();
                    playerView.playMiddle(false);
                    playerView.playRight(false);
                } else {
                    try {
                        currentPlayUrl = question.getAudio();
                        mediaPlayer.prepare(question.getAudio());
                        mediaPlayer.start();
                        mediaPlayer.isFirst = false;
                        mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                            @Override
                            public void onEnd() {
                                playerView.playMiddle(false);
                                playerView.playRight(false);
                            }
                        });
                        playerView.playMiddle(false);
                        playerView.playRight(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    currentPlayUrl = question.getAudio();
                    mediaPlayer.prepare(question.getAudio());
                    mediaPlayer.start();
                    mediaPlayer.isFirst = false;
                    mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                        @Override
                        public void onEnd() {
                            playerView.playMiddle(false);
                            playerView.playRight(false);
                        }
                    });
                    playerView.playMiddle(false);
                    playerView.playRight(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Returning to this page replays the question prompt.
        speech(question.getQuestion());
    }

    @Override
    public void stop() {
        super.stop();
        // Clears the voice animation after super.stop().
        if (null != voice) {
            voice.stop();
        }
        playerView.playMiddle(false);
        playerView.playRight(true);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != handler) {
            // Cancels pending highlight retries, which would otherwise keep reaching listview
            // after the fragment leaves its activity.
            handler.removeCallbacks(delayedRunnable);
        }
    }
}
