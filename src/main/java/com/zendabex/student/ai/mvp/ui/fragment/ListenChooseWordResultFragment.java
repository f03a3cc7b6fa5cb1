/*
 * Shows a finished listen-and-choose question read-only, with the same narration, voice button and
 * word list but no row click handling. The correct word is coloured green, and a wrong choice is
 * marked with the wrong-answer background. That colouring runs in delayedRunnable on a Handler,
 * which reposts itself every 200 ms while a needed row is not yet a child of the list. The
 * question word is played on resume and on every voice tap, from a cached .wav or by synthesis.
 * zeroScore is shown only when the question was never finished.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 听单词选单词
 */
public class ListenChooseWordResultFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.voice)
    VoiceImageView voice;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.zero_score)
    AppCompatTextView zeroScore;
    /**
     * Created with the looper of the thread that constructs the fragment, so the runnable runs on
     * that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void speech(String word) {
        // Same cache rule as in speech above: the file name is MD5 of the word plus .wav under the
        // speech root, with no chaining to a further clip.
        if (FileUtils.exists(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(word) + ".wav")) {
            mediaPlayer.prepare(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(word) + ".wav");
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (voice != null) {
                        voice.stop();
                    }
                }
            });
            mediaPlayer.start();
            if (voice != null) {
                voice.start();
            }
            // Stops any synthesis left from an earlier call, so it does not play over the file.
            IflytekUtils.stop();
        } else {
            IflytekUtils.speech(getContext(), word, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    if (voice != null) {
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
                public void onCompleted(SpeechError speechError) {
                    if (voice != null) {
                        voice.stop();
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }
            });
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_listen_choose_word_result, viewGroup, false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        voice.setIdleResId(R.mipmap.ic_voice_idle);
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            items.add(question.getAnswers().get(i).toString());
        }
        ListenChooseWordAdapter listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_word, items);
        listview.setAdapter(listenChooseWordAdapter);
        listview.addItemDecoration(new LinearDividerDecoration(
                1,
                ArmsUtils.dip2px(getContext(), 17),
                Color.parseColor("#00000000")));
        // Posted rather than run directly, because the RecyclerView has no row children until it
        // has been laid out.
        handler.post(delayedRunnable);
        // A question that was never finished gets the zero-score label.
        zeroScore.setVisibility(question.isFinished() ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours rows by child index (answer index minus 1). If a needed row is missing, it retries
     * after 200 ms. Example: with chose 2 and right answer 4, child 3 gets the green background
     * and child 1 gets the wrong background.
     */
    private Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            // The wrong-answer branch can post itself twice in one run, so clearing pending copies
            // first leaves at most one scheduled retry.
            handler.removeCallbacks(this);
            // chose 0 means no answer was given, so only the correct row is marked, in the else
            // branch.
            if (question.getChose() > 0) {
                //答对
                if (question.getChose() == question.getRightAnswerIndex()) {
                    View view = listview.getChildAt(question.getChose() - 1);
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.text);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                } else {
                    View view = listview.getChildAt(question.getRightAnswerIndex() - 1);
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.text);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                    // The wrong choice is coloured even if the correct row was missing; a retry
                    // repaints both rows.
                    view = listview.getChildAt(question.getChose() - 1);
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.text);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.mipmap.listen_choose_word_selected_wrong);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                }
            } else {
                View view = listview.getChildAt(question.getRightAnswerIndex() - 1);
                if (view != null) {
                    TextView tv = view.findViewById(R.id.text);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    /**
     * Stops both audio sources before replaying, so repeated taps restart the question word
     * instead of overlapping it.
     */
    @OnClick(R.id.voice)
    void onClick() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        IflytekUtils.stop();
        speech(question.getQuestion());
    }

    /**
     * Plays the question word automatically each time the page resumes, provided question has been
     * set.
     */
    @Override
    public void resume() {
        super.resume();
        if (question != null) {
            speech(question.getQuestion());
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void stop() {
        super.stop();
        if (voice != null) {
            voice.stop();
        }
    }

    /**
     * Removes any pending retry so the runnable does not touch views or resources after the
     * fragment is detached.
     */
    @Override
    public void onDetach() {
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        super.onDetach();
    }
}
