/*
 * Shows the graded result of a fill-in-the-blank choice question: the question text, the sentence
 * completed with the correct option, the option list with the correct and chosen rows highlighted,
 * and playback buttons. initData reads the inherited question and narration, computes
 * rightSentence, picks one of three result states, and posts delayedRunnable to colour the option
 * rows once the RecyclerView has laid them out. The middle player button reads rightSentence aloud
 * through speech, which plays a cached wav or fetches one first. The right button plays
 * question.getAudio(). playOriginalRecord, playRecord and speech share mediaPlayer and
 * currentPlayUrl, so tapping the source that is already playing stops it.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.ui.adapter.ListenChooseWordAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.view.widget.TestPlayerView;

import java.util.ArrayList;
import java.util.List;

public class GrammaticalChoiceResultFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.sentence)
    AppCompatTextView sentence;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.question)
    TextView tv_question;
    @BindView(R.id.ev_ll)
    LinearLayout evLl;
    @BindView(R.id.playerView)
    TestPlayerView playerView;
    /**
     * The question text with its blank filled by the correct option, computed once by
     * initRightSentence. It is reused as the text that is spoken and hashed into the speech cache
     * file name, and stays null when the question contains no underscore.
     */
    private String rightSentence;
    private ListenChooseWordAdapter listenChooseWordAdapter;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grammatical_choice_result, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // narration is inherited. INVISIBLE rather than GONE keeps the view's space in the layout
        // when there is no narration.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }

        // Must run before the text views are filled and before any playback, because both read
        // rightSentence.
        initRightSentence();
        //设置题目
        sentence.setText(question.getQuestion());
        //设置问题
        tv_question.setText(rightSentence);

        // There are three outcomes. An answered question with a cs of 2 and stored scoring JSON
        // shows per-word evaluation. Any other answered question hides the evaluation block. An
        // unanswered question shows a zero-score hint in the c_fe4824 colour, with the right
        // player button disabled.
        if (question.isFinished()) {
            if (!TextUtils.isEmpty(question.getSentences()) && question.getCs() == 2) {
                // getSentences holds JSON that Gson maps to XmlSentence. Its score list drives the
                // per-word spans AppUtils builds over rightSentence, and these replace the plain
                // text set above.
                XmlSentence json = ArmsUtils.obtainAppComponentFromContext(getContext()).gson().fromJson(question.getSentences(), XmlSentence.class);
                evLl.setVisibility(View.VISIBLE);
                tv_question.setText(AppUtils.getEvaluatorSpannable(getContext(), json.getScoreList(), rightSentence));
                SpannableString spannableString;
                // The hint appended after the sentence depends on es: 0 selects the reduce1 hint
                // and any other value the full-marks hint. Each hint is coloured over its whole
                // length.
                if (question.getEs() == 0) {
                    String str = getString(R.string.test_result_reduce1_text_hint);
                    spannableString = new SpannableString(str);
                    // 设置字体颜色
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    String str = getString(R.string.test_result_full_marks_text_hint);
                    spannableString = new SpannableString(str);
                    // 设置字体颜色
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_2dc9ff)), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tv_question.append(spannableString);
                // The right button is enabled only when there is audio for playRecord, which also
                // returns early when getAudio is empty.
                if (!TextUtils.isEmpty(question.getAudio())) {
                    playerView.enableRight(true);
                } else {
                    playerView.enableRight(false);
                }
            } else {
                evLl.setVisibility(View.GONE);
            }
        } else {
            tv_question.setTextColor(getResources().getColor(R.color.c_fe4824));
            evLl.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            playerView.enableRight(false);
            // cs is compared with 2.0, so it holds a floating-point value. The record variant of
            // the hint is formatted with "-1" as its argument.
            if (question.getCs() == 2.0) {
                tv_question.setText(getString(R.string.test_result_record_zero_text_hint, "-1"));
            } else {
                tv_question.setText(getString(R.string.test_result_zero_text_hint));
            }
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

        // Option labels are taken in answer order, so list position p shows answer p+1 in the
        // 1-based numbering used by getChose and getRightAnswerIndex.
        List<String> choose = new ArrayList<>();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            choose.add(question.getAnswers().get(i).toString());
        }
        listenChooseWordAdapter = new ListenChooseWordAdapter(R.layout.item_listen_choose_word, choose);
        listview.setAdapter(listenChooseWordAdapter);
        // #00000000 is fully transparent ARGB, so the divider adds only 17dp of spacing between
        // rows.
        listview.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, ArmsUtils.dip2px(getContext(), 17), Color.parseColor("#00000000")));
        // Posted rather than run directly, because the option rows normally do not exist yet while
        // initData is running.
        handler.post(delayedRunnable);
    }

    // Builds the full sentence by filling the first run of underscores with the correct answer
    private void initRightSentence() {
        // The emptiness guard means the sentence is computed once per fragment instance.
        if (TextUtils.isEmpty(rightSentence)) {
            String questionText = question.getQuestion();
            // getRightAnswerIndex is 1-based, hence the -1 when indexing answers.
            String rightAnswer = question.getAnswers().get(question.getRightAnswerIndex() - 1).toString();
            int i = questionText.indexOf("_");
            if (i==-1){
                return;
            }
            int to = i + 1;

            //i + 1 开始
            i += 1;
            // Scans forward from just after the first underscore to the first other character. For
            // "I ___ a boy", the first underscore is at 2, i becomes 3, and the loop stops at
            // index 5 with to = 5.
            for (int j = i; j < questionText.length(); j++) {
                char ch = questionText.charAt(j);
                if (!"_".equals("" + ch)) {
                    //获取末尾点下标
                    to = j;
                    break;
                }
            }
            // to - (to - i + 1) reduces to i - 1, the first underscore, so the example gives
            // substring(2, 5), which is "___".
            String answer = questionText.substring(to - (to - i + 1), to);

            // String.replace substitutes every occurrence of that underscore run, so repeated
            // blanks of the same length all receive the right answer.
            rightSentence = questionText.replace(answer, rightAnswer);
        }
    }

    /**
     * Toggle for the middle button. It builds the same cache path speech uses for rightSentence.
     * If that file is what mediaPlayer is playing, it stops playback and resets both buttons;
     * otherwise speech plays or fetches it.
     */
    private void playOriginalRecord() {
        String filePath = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(rightSentence) + ".wav";
        if (mediaPlayer.isPlaying() && currentPlayUrl.equals(filePath)) {
            mediaPlayer.stop();
            playerView.playMiddle(false);
            playerView.playRight(false);
        } else {
            speech(rightSentence);
        }
    }

    /**
     * The path or URL mediaPlayer was last prepared with. All three playback methods share it to
     * tell whether their own source is the one playing. It starts empty so equals can be called
     * before any playback.
     */
    private String currentPlayUrl = "";

    private void playRecord() {
        if (TextUtils.isEmpty(question.getAudio())) {
            return;
        }
        IflytekUtils.stop();
        // A second tap while this audio plays stops it and resets both buttons instead of
        // restarting it.
        if (mediaPlayer.isPlaying() && currentPlayUrl.equals(question.getAudio())) {
            mediaPlayer.stop();
            playerView.playMiddle(false);
            playerView.playRight(false);
            return;
        }
        try {
            currentPlayUrl = question.getAudio();
            mediaPlayer.prepare(question.getAudio());
            mediaPlayer.start();
            mediaPlayer.isFirst = false;
            // This end listener replaces any listener set by speech, so whichever source started
            // last resets the buttons when it finishes.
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

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Colours the option rows. The right answer gets the right_green background; a wrong choice
     * also gets the wrong background; with getChose at 0, only the right answer is marked.
     * getChildAt indexes the RecyclerView's current children, so a null row makes the runnable
     * re-post itself after 200 ms.
     */
    private Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other pending copy of this runnable, since the wrong-answer branch can
            // post it twice in one pass.
            handler.removeCallbacks(this);
            if (question.getChose() > 0) {
                if (question.getChose() == question.getRightAnswerIndex()) {
                    // For example, a chose of 2 that matches a right index of 2 looks up child 1,
                    // the second row.
                    View childAt = listview.getChildAt(question.getChose() - 1);
                    if (childAt != null) {
                        TextView text = childAt.findViewById(R.id.text);
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                } else {
                    View rightChildAt = listview.getChildAt(question.getRightAnswerIndex() - 1);
                    if (rightChildAt != null) {
                        TextView text = rightChildAt.findViewById(R.id.text);
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                    } else {
                        handler.postDelayed(this, 200);
                    }

                    View childAt = listview.getChildAt(question.getChose() - 1);
                    if (childAt != null) {
                        TextView text = childAt.findViewById(R.id.text);
                        text.setTextColor(getResources().getColor(R.color.white));
                        text.setBackgroundResource(R.mipmap.listen_choose_word_selected_wrong);
                    } else {
                        handler.postDelayed(this, 200);
                    }
                }
            } else {
                View rightChildAt = listview.getChildAt(question.getRightAnswerIndex() - 1);
                if (rightChildAt != null) {
                    TextView text = rightChildAt.findViewById(R.id.text);
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setBackgroundResource(R.mipmap.listen_choose_word_selected_right_green);
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }
    };

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Plays text as speech from a wav cached under the speech root and named by the MD5 of the
     * text, so repeated calls with the same text reuse one file.
     */
    @Override
    public void speech(String wavFileContent) {
        String filePath = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(wavFileContent) + ".wav";
        if (FileUtils.exists(filePath)) {
            try {
                IflytekUtils.stop();
                // Same toggle as in playOriginalRecord: calling again while this file plays stops
                // it.
                if (mediaPlayer.isPlaying() && currentPlayUrl.equals(filePath)) {
                    mediaPlayer.stop();
                } else {
                    currentPlayUrl = filePath;
                    mediaPlayer.prepare(filePath);
                    mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                        @Override
                        public void onEnd() {
                            playerView.playMiddle(false);
                            playerView.playRight(false);
                        }
                    });
                    mediaPlayer.isFirst = false;
                    // Both buttons switch to the middle-playing state just before start, and the
                    // end listener resets them.
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { //不存在的话，先请求服务器，获取到wav文件后再调用自己

            // Both buttons stay idle while the file is requested. onFail leaves them idle and
            // plays nothing.
            playerView.playMiddle(false);
            playerView.playRight(false);
            IflytekUtils.getSpeechFile(getContext(), wavFileContent, new IflytekUtils.OnRequestListener() {
                @Override
                public void onSuccess(Object content) {
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                    speech(wavFileContent);
                }

                @Override
                public void onFail(String content) {
                    playerView.playMiddle(false);
                    playerView.playRight(false);
                }
            });
        }
    }

    @Override
    public void stop() {
        // Resets both player buttons after the inherited stop.
        super.stop();
        playerView.playMiddle(false);
        playerView.playRight(false);
    }

    @Override
    public void setupFragmentComponent(AppComponent component) {

    }
}
