/*
 * Runs one listen-and-choose-a-word question: an optional transition screen first, then the
 * narration text, a voice button and a list of answer words. Tapping a word records the 1-based
 * choice, the score and the finished flag on question, then reports them through
 * answerStatusListener. speech plays a text from a cached .wav named by the MD5 of the text when
 * that file exists, and otherwise synthesizes it through IflytekUtils. When the text just played
 * equals narrationEn, both end callbacks wait 200 ms and call speechQuestion, so narration and
 * question play in sequence. speechText holds the last text passed to speech, and both callbacks
 * read it to tell narration from question.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 听单词选单词
 */
public class ListenChooseWordFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.voice)
    VoiceImageView voice;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.transition_view)
    TransitionView transitionView;
    @BindView(R.id.transition)
    View transition;

    /**
     * Starts empty so the equals checks in the callbacks have a non-null receiver before the first
     * speech call; speech overwrites it on every call.
     */
    private String speechText = "";
    /**
     * Handles synthesized playback only; the cached-file path in speech uses a player end listener
     * with the same stop-and-chain logic. No callback checks speechError, so the
     * narration-to-question chain runs even after a failed synthesis.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // The voice animation runs for the question word but not for the narration.
            if (!speechText.equals(narrationEn)) {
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
            // voice is null once the bindings are cleared by unbind, so a callback that arrives
            // after that skips the animation.
            if (voice != null) {
                voice.stop();
            }
            if (speechText.equals(narrationEn)) {
                // The delay runs through RxViewUtils with this fragment passed in, and
                // speechQuestion then plays the question after the narration.
                RxViewUtils.doDelay(ListenChooseWordFragment.this, 200, new io.reactivex.functions.Action() {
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

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }
    };

    /**
     * Records word in speechText before choosing a path, so whichever end callback fires compares
     * against this call's text.
     */
    @Override
    public void speech(String word) {
        speechText = word;
        // Cache path is speech root + "/" + MD5(word) + ".wav"; the same text always maps to the
        // same file, and it is computed twice here with identical results.
        if (FileUtils.exists(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(word) + ".wav")) {
            mediaPlayer.prepare(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(word) + ".wav");
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (voice != null) {
                        voice.stop();
                    }
                    if (speechText.equals(narrationEn)) {
                        RxViewUtils.doDelay(ListenChooseWordFragment.this, 200, new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                speechQuestion();
                            }
                        });
                    }
                }
            });
            mediaPlayer.start();
            if (!word.equals(narrationEn)) {
                if (voice != null) {
                    voice.start();
                }
            }
            // Stops any synthesis still running from an earlier call, so it does not play over the
            // file.
            IflytekUtils.stop();
        } else {
            // Narration uses the overload that takes the extra true argument; the question word
            // uses the plain one. Both report to synthesizerListener.
            if (!word.equals(narrationEn)) {
                IflytekUtils.speech(getContext(), word, synthesizerListener);
            } else {
                IflytekUtils.speech(getContext(), word, true, synthesizerListener);
            }
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_listen_choose_word, viewGroup, false);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Runs after the views are bound, and builds the answer list from question, which must already
     * be set.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        voice.setIdleResId(R.mipmap.ic_voice_idle);
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            // INVISIBLE rather than GONE keeps the narration's layout space when there is no text.
            tv_narration.setVisibility(View.INVISIBLE);
        }
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));


        List<String> items = new ArrayList<>();
        // Each answer object is shown through its toString, one list row per answer, in the order
        // of getAnswers.
        for (int i = 0; i < question.getAnswers().size(); i++) {
            items.add(question.getAnswers().get(i).toString());
        }
        final ListenChooseWordAdapter listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_word, items);
        listenChooseWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is highlighted even without a listener, but the choice is recorded on
                // question only when one is attached.
                listenChooseWordAdapter.setSelected(position);
                if (answerStatusListener != null) {
                    // Positions are 0-based and chose is 1-based: tapping the third row stores 3,
                    // so getRightAnswerIndex is compared on the same 1-based scale. With a right
                    // index of 3 the score is 2.0; any other tap scores 0.
                    question.setChose(position + 1);
                    question.setFinished(true);
                    //答题是否正确
                    if (question.getChose() == question.getRightAnswerIndex()) {
                        question.setCs(2.0);
                    } else {
                        question.setCs(0);
                    }
                    // Code 1 reports an answer; code 0 is sent in onClick when the transition is
                    // dismissed.
                    answerStatusListener.onChanged(1, question);
                }
            }
        });
        listview.setAdapter(listenChooseWordAdapter);
        // The 17 dp value is converted to pixels for this device before being passed in.
        listview.addItemDecoration(new LinearDividerDecoration(
                1,
                ArmsUtils.dip2px(getContext(), 17),
                Color.parseColor("#00000000")));
        // A question answered on an earlier visit skips the transition, and its stored choice is
        // shown again; chose 0 means no row is selected.
        if (question.isFinished()) {
            if (question.getChose() > 0) {
                listenChooseWordAdapter.setSelected(question.getChose() - 1);
            }
            // answerStatusListener is called here only when attached, as in the click handler.
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            // needTransition 1 shows the transition screen with the typeCn label first; tapping it
            // sets the flag to 0, so the screen is not shown again.
            if (question.getNeedTransition() == 1) {
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }


        // Clicks on both views are routed by RxViewUtils to onClick, which this class implements
        // through Action1<View>.
        RxViewUtils.setOnClickListeners(this, transitionView, voice);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and only the transition view and the voice button
        // are registered.
        switch (view.getId()) {
            case R.id.transition_view:
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                question.setNeedTransition(0);
                if (answerStatusListener != null) {
                    answerStatusListener.onChanged(0, question);
                }
                // The narration starts only after the content is visible and the listener has been
                // told.
                speechNarration();
                break;
            case R.id.voice:
                // Both audio sources are stopped before replaying, so a repeated tap restarts the
                // question instead of overlapping it.
                IflytekUtils.stop();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                speech(question.getQuestion());
                break;
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * Also stops the voice animation, because the base stop cannot reach this fragment's bound
     * view.
     */
    @Override
    public void stop() {
        super.stop();
        if (voice != null) {
            voice.stop();
        }
    }
}
