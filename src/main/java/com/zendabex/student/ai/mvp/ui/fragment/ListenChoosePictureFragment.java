/*
 * Shows a listening question where the student hears a prompt and picks one of several pictures.
 * initData fills the option list, restores an earlier answer or shows a transition page first, and
 * wires clicks to onClick. Tapping the transition page reveals the content and speaks the
 * narration. When narration playback ends, the question text is spoken 200 ms later. speech plays
 * a cached wav through mediaPlayer or falls back to Iflytek synthesis, and both paths use
 * speechText to decide whether to chain on to the question.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChoosePictureAdapter;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenChoosePictureFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.transition)
    View transition;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.transition_view)
    TransitionView transitionView;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.voice)
    VoiceImageView voice;
    /**
     * The text most recently passed to speech. The end callbacks compare it with narrationEn to
     * tell the narration from the question. It starts empty so equals is usable before any
     * playback.
     */
    private String speechText = "";

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_choose_picture, container, false);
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
        // typeCn fills the question-type placeholder in the transition page text.
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));

        List<String> choose = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            choose.add(question.getAnswers().get(i).toString());
        }
        final ListenChoosePictureAdapter listenChooseAdapter = new ListenChoosePictureAdapter(R.layout.item_listen_choose_picture, choose);
        listenChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is shown even with no listener attached, but the answer is written
                // into question only when a listener is present.
                listenChooseAdapter.setSelected(position);
                //作答回调
                if (answerStatusListener != null) {
                    // Positions are 0-based and chose is 1-based. Tapping the third picture stores
                    // 3, and a match with getRightAnswerIndex sets cs to 2.0, otherwise to 0.0.
                    question.setChose(position + 1);
                    question.setFinished(true);
                    if (question.getChose() == question.getRightAnswerIndex()) {
                        question.setCs(2.0);
                    } else {
                        question.setCs(0.0);
                    }
                    // Code 1 is sent after a picture is chosen. onClick sends code 0 after leaving
                    // the transition page.
                    answerStatusListener.onChanged(1, question);
                }
            }
        });
        listview.setAdapter(listenChooseAdapter);

        // Revisiting an answered question re-selects the stored choice and skips the transition
        // page. A chose of 0 leaves nothing selected.
        if (question.isFinished()) {
            if (question.getChose() > 0) {
                listenChooseAdapter.setSelected(question.getChose() - 1);
            }
            // answerStatusListener is called here only when attached, as in the click handler.
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            // An unanswered question with needTransition 1 opens on the transition page. onClick
            // then sets it to 0, so the page is not shown again for this question.
            if (question.getNeedTransition() == 1) {
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }
        // Both views send their clicks to onClick through RxViewUtils, which this class serves as
        // an Action1<View>.
        RxViewUtils.setOnClickListeners(this, transitionView, voice);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transition_view://过渡页
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                question.setNeedTransition(0);
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(0, question);
                }
                // Starts the narration; its end callbacks then chain on to speechQuestion.
                speechNarration();
                break;
            case R.id.voice:
                // Stops file playback and synthesis first, so repeated taps restart the question
                // instead of overlapping it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                IflytekUtils.stop();
                speech(question.getQuestion());
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void speech(String wavFileContent) {
        speechText = wavFileContent;
        // The wav is found by the MD5 of the text under the speech root. The player is created on
        // first use if it is still null.
        String filePath = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(wavFileContent) + ".wav";
        if (FileUtils.exists(filePath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MyExoPlayer(getContext());
            }
            mediaPlayer.prepare(filePath);
            // After narration, the end listener calls speechQuestion 200 ms later. For any other
            // text, it only stops the voice animation.
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (voice != null) {
                        voice.stop();
                    }
                    if (speechText.equals(narrationEn)) {
                        RxViewUtils.doDelay(ListenChoosePictureFragment.this, 200, new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                speechQuestion();
                            }
                        });
                    }
                }
            });
            mediaPlayer.start();
            // The voice animation runs only for text other than the narration, such as the
            // question.
            if (!wavFileContent.equals(narrationEn) && voice != null) {
                voice.start();
            }
            IflytekUtils.stop();
        } else {
            // With no cached file, Iflytek synthesises the text. The narration goes through an
            // overload with an extra true argument, and synthesizerListener handles both calls.
            if (!wavFileContent.equals(narrationEn)) {
                IflytekUtils.speech(getContext(), wavFileContent, synthesizerListener);
            } else {
                IflytekUtils.speech(getContext(), wavFileContent, true, synthesizerListener);
            }
        }
    }

    /**
     * Synthesis counterpart of the file player's end listener. onSpeakBegin starts the voice
     * animation for non-narration text, and onCompleted stops it and, after the narration, speaks
     * the question 200 ms later. The other callbacks do nothing.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (!speechText.equals(narrationEn) && voice != null) {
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
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // onCompleted runs its steps whether or not speechError is set, so the question still
            // follows the narration after a synthesis error.
            if (voice != null) {
                voice.stop();
            }
            if (speechText.equals(narrationEn)) {
                RxViewUtils.doDelay(ListenChoosePictureFragment.this, 200, new io.reactivex.functions.Action() {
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
    };

    @Override
    public void stop() {
        // Adds stopping the voice animation to the inherited stop. voice is null-checked here, as
        // it is in the callbacks.
        super.stop();
        if (voice != null) {
            voice.stop();
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent component) {

    }
}
