/*
 * Shows the result of a listen-and-choose-a-picture question: the answer images in a list, an
 * optional narration line, a speaker button that replays the question text, and marks on the right
 * answer and on the student's choice. initData fills the list from the question's answers and
 * posts delayedRunnable, which places the marks once the list has laid out its items. speech plays
 * a cached .wav named by the MD5 of the text when one exists, and otherwise has the Iflytek
 * synthesizer speak the text; in both cases it starts and stops the voice icon. resume and a click
 * on the voice view both call speech, and onDetach cancels any pending marking pass.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChoosePictureAdapter;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ListenChoosePictureResultFragment extends BaseTestFragment {
    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.voice)
    VoiceImageView voice;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.zero_score)
    AppCompatTextView zeroScore;

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * fragment. It carries both the first marking pass and its retries.
     */
    private  Handler handler = new Handler();

    // Marks the right and chosen answers, retrying until the list items are laid out.
    private Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any still-queued copies of this runnable, so each pass starts with none
            // pending.
            handler.removeCallbacks(this);
            // getChose() counts from 1, and a value of 0 or less means nothing was chosen.
            // getRightAnswerIndex() also counts from 1, so both subtract one to get a child index;
            // for example, a choice of 3 maps to child 2.
            if (question.getChose() > 0) {
                if (question.getChose() == question.getRightAnswerIndex()) {
                    // getChildAt returns null until the RecyclerView has attached that item, so
                    // each branch re-posts itself after 200 ms instead of marking.
                    View selectedView = listview.getChildAt(question.getChose() - 1);
                    if (selectedView != null) {
                        AppCompatImageView imageView = selectedView.findViewById(R.id.mask);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.listen_choose_picture_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                } else {
                    // For a wrong choice, the right item gets the green mark and the chosen item
                    // gets the wrong mark. A missing item re-posts the whole pass, which marks
                    // both items again.
                    View rightView = listview.getChildAt(question.getRightAnswerIndex() - 1);
                    if (rightView != null) {
                        AppCompatImageView imageView = rightView.findViewById(R.id.mask);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.listen_choose_picture_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }

                    View selectedView = listview.getChildAt(question.getChose() - 1);
                    if (selectedView != null) {
                        AppCompatImageView imageView = selectedView.findViewById(R.id.mask);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.listen_choose_picture_wrong);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                }
            } else {
                // With no choice made, only the right answer is marked.
                View rightView = listview.getChildAt(question.getRightAnswerIndex() - 1);
                if (rightView != null) {
                    AppCompatImageView imageView = rightView.findViewById(R.id.mask);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.listen_choose_picture_right_green);
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery; the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.fragment_listen_choose_picture_result, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        voice.setIdleResId(R.mipmap.ic_voice_idle);
        // An empty narration is hidden with INVISIBLE rather than GONE, so its space stays
        // reserved and the layout below it does not shift.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        // The list order follows getAnswers(), and the 1-based indices in delayedRunnable count
        // into this same order.
        List<String> listData = new ArrayList<>();
        for (int i=0; i<question.getAnswers().size(); i++) {
            listData.add(question.getAnswers().get(i).toString());
        }
        ListenChoosePictureAdapter adapter = new ListenChoosePictureAdapter(R.layout.item_listen_choose_picture, listData);
        listview.setAdapter(adapter);

        // Posted rather than run directly because the new adapter's items are not laid out yet;
        // the runnable retries until they are.
        handler.post(delayedRunnable);
        // The zero_score view is shown only while question.isFinished() is false.
        zeroScore.setVisibility(question.isFinished() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void resume() {
        super.resume();
        // If question is null here, nothing is spoken.
        if (question != null) {
            speech(question.getQuestion());
        }
    }

    @Override
    public void speech(String content) {
        // The cache file name is the MD5 of the text plus .wav under getSpeechRootPath(), so the
        // same text always maps to the same file.
        if (FileUtils.exists(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(content) + ".wav")) {
            // The player is created on first use and reused on later calls.
            if (mediaPlayer == null)
                mediaPlayer = new MyExoPlayer(getContext());

            mediaPlayer.prepare(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(content) + ".wav");
            // Registered again on every call. voice is checked for null because unbind clears it,
            // while playback can still end after that.
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (voice != null)
                        voice.stop();

                }
            });
            mediaPlayer.start();
            if (voice != null)
                voice.start();

            // Stops any synthesizer speech, so only the cached file is heard.
            IflytekUtils.stop();
        } else {
            // With no cached file, the text is synthesized instead. The icon starts in
            // onSpeakBegin and stops in onCompleted, whatever speechError that callback receives.
            IflytekUtils.speech(getContext(), content, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    if (voice != null)
                        voice.start();
                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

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
                    if (voice != null)
                        voice.stop();

                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (voice != null)
            voice.stop();
    }

    @OnClick(R.id.voice)
    void onClick() {
        // Both players are stopped before replaying, so a repeated click restarts the question
        // instead of overlapping it.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();

        IflytekUtils.stop();
        speech(question.getQuestion());
    }

    @Override
    public void onDetach() {
        // Cancels any pending marking pass, so it cannot reach listview after the fragment leaves.
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        super.onDetach();
    }
}
