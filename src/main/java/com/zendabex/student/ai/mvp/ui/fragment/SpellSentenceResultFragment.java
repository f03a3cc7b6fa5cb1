/*
 * Shows the graded result of a sentence-ordering question and plays two kinds of audio for it.
 * initData splits the correct sentence and the student's answer into word tiles. It colours each
 * tile by comparing it, position by position, with the correct word, and draws one underline per
 * tile row. It then fills the evaluation area with hints chosen from the question's finished state
 * and its cs and es values. The player view's middle button plays synthesized speech of the
 * correct sentence, cached as an MD5-named wav file and requested through IflytekUtils when
 * absent; the right button plays the question's recorded audio. Both share mediaPlayer and
 * currentPlayUrl, so tapping the source already playing stops it.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.ui.widget.ReWriteViewGroup;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.StringUtils;
import com.zendabex.student.ai.view.widget.TestPlayerView;

import java.util.ArrayList;
import java.util.List;

public class SpellSentenceResultFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.selectedwords)
    ReWriteViewGroup selectedwords;
    @BindView(R.id.right_answer)
    TextView rightAnswer;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.question)
    TextView tv_question;
    @BindView(R.id.ev_ll)
    LinearLayout evLl;
    @BindView(R.id.playerView)
    TestPlayerView playerView;
    /**
     * Words of the correct sentence from question.getQuestion(); the reference that tiles are
     * compared with by index.
     */
    private List<String> rightStrings = new ArrayList<>();
    /**
     * Words of the student's answer; stays an empty list when the question has no answer, so the
     * size comparisons below still work.
     */
    private List<String> answerStrings = new ArrayList<>();


    /**
     * Source of the last prepared playback, either a cached wav path or the recorded audio URL,
     * compared with the wanted source to choose between stopping and starting. Starts empty, so
     * the first request never takes the stop branch.
     */
    private String currentPlayUrl = "";

    /**
     * Plays synthesized speech for speakContent from a cache file named by the MD5 of the text,
     * under FileUtils.getSpeechRootPath(). A tap on the source already playing stops it. A missing
     * file is requested first, and onSuccess calls this method again so the cached branch can play
     * it.
     */
    @Override
    public void speech(String speakContent) {
        super.speech(speakContent);
        String key = MD5Utils.getMD5(speakContent);
        String path = FileUtils.getSpeechRootPath() + "/" + key + ".wav";
        if (FileUtils.exists(path)) {
            try {
                IflytekUtils.stop();
                if (mediaPlayer.isPlaying() && currentPlayUrl.equals(path)) {
                    mediaPlayer.stop();
                } else {
                    currentPlayUrl = path;
                    mediaPlayer.prepare(path);
                    // The end listener clears both indicators when playback finishes on its own.
                    mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                        @Override
                        public void onEnd() {
                            playerView.playMiddle(false);
                            playerView.playRight(false);
                        }
                    });
                    mediaPlayer.isFirst = false;
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both indicators are off while the file is requested; onSuccess turns the middle one
            // on before re-entering speech.
            playerView.playMiddle(false);
            playerView.playRight(false);
            IflytekUtils.getSpeechFile(getContext(), speakContent, new IflytekUtils.OnRequestListener() {
                @Override
                public void onSuccess(Object o) {
                    playerView.playMiddle(true);
                    playerView.playRight(false);
                    // The recursion ends once FileUtils.exists finds the file; if it still
                    // doesn't, another request is made.
                    speech(speakContent);
                }

                @Override
                public void onFail(String error) {
                    playerView.playMiddle(false);
                    playerView.playRight(false);
                }
            });
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spell_sentence_result, container, false);
    }

    /**
     * Fills the result screen from question and narration: finished questions show the answer
     * tiles, with or without an evaluation block, and unfinished ones show one of two zero-score
     * hints.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            // INVISIBLE rather than GONE keeps the narration's space in the layout.
            tv_narration.setVisibility(View.INVISIBLE);
        }
        rightAnswer.setText(question.getQuestion());
        tv_narration.setText(narration);
        rightStrings = StringUtils.sentenceSplit(question.getQuestion());
        // Without an answer, answerStrings keeps its empty list, so the unfinished branch below
        // compares the correct word count against 0.
        if (!TextUtils.isEmpty(question.getAnswer()))
            answerStrings = StringUtils.sentenceSplit(question.getAnswer());
        if (question.isFinished()) {
            addText(answerStrings, selectedwords);
            // The evaluation block appears only when scored sentence data exists and cs equals
            // 2.0; sentences holds JSON that the app-wide Gson parses into XmlSentence.
            if (!TextUtils.isEmpty(question.getSentences()) && question.getCs() == 2.0) {
                XmlSentence xmlSentence = ArmsUtils.obtainAppComponentFromContext(getContext()).gson().fromJson(question.getSentences(), XmlSentence.class);
                evLl.setVisibility(View.VISIBLE);
                // The question text gets spans built from the score list, and a one-line hint is
                // appended after it.
                tv_question.setText(AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), question.getQuestion()));
                SpannableString result;
                // es selects the hint: 0 and 1 give the two deduction texts in red, and any other
                // value gives the full-marks text in blue, each span covering the whole hint.
                if (question.getEs() == 0) {
                    String s = getString(R.string.test_result_reduce2_text_hint);
                    result = new SpannableString(s);
                    result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (question.getEs() == 1) {
                    String s = getString(R.string.test_result_reduce1_text_hint);
                    result = new SpannableString(s);
                    result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_fe4824)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    String s = getString(R.string.test_result_full_marks_text_hint);
                    result = new SpannableString(s);
                    result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_2dc9ff)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tv_question.append(result);
                // The right button is enabled only when recorded audio exists, the same check
                // playRecord makes.
                if (TextUtils.isEmpty(question.getAudio())) {
                    playerView.enableRight(false);
                } else {
                    playerView.enableRight(true);
                }
            } else {
                evLl.setVisibility(View.GONE);
            }
        } else {
            // The right button is disabled for unfinished questions. With equal word counts the
            // student's tiles are shown with a record-zero hint formatted with "-2"; otherwise the
            // correct words are laid out with a zero hint.
            playerView.enableRight(false);
            if (answerStrings.size() == rightStrings.size()) {
                addText(answerStrings, selectedwords);
                evLl.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                tv_question.setText(getString(R.string.test_result_record_zero_text_hint, "-2"));
                tv_question.setTextColor(getResources().getColor(R.color.c_fe4824));
            } else {
                // addText hides every tile when the two word counts differ, so these tiles fill
                // the rows and get underlines while the words stay invisible.
                addText(rightStrings, selectedwords);
                evLl.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                tv_question.setText(getString(R.string.test_result_zero_text_hint));
                tv_question.setTextColor(getResources().getColor(R.color.c_fe4824));
            }
        }

        // The middle button toggles the synthesized correct sentence; the right button toggles the
        // recorded answer.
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
    }

    /**
     * Builds one word tile with 7dp horizontal and 5dp vertical margins, 15dp by 12dp padding and
     * centered white 17sp text, on a green background when isRight and an error background
     * otherwise.
     */
    private TextView getTextView(String answerStr, boolean isRight) {
        TextView textView = new TextView(getContext());
        ReWriteViewGroup.LayoutParams layoutParams = new ReWriteViewGroup.LayoutParams(ReWriteViewGroup.LayoutParams.WRAP_CONTENT,
                ReWriteViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ArmsUtils.dip2px(getContext(), 7);
        layoutParams.leftMargin = ArmsUtils.dip2px(getContext(), 7);
        layoutParams.topMargin = ArmsUtils.dip2px(getContext(), 5);
        layoutParams.bottomMargin = ArmsUtils.dip2px(getContext(), 5);
        textView.setPadding(ArmsUtils.dip2px(getContext(), 15), ArmsUtils.dip2px(getContext(), 12), ArmsUtils.dip2px(getContext(), 15), ArmsUtils.dip2px(getContext(), 12));
        textView.setLayoutParams(layoutParams);
        textView.setText(answerStr);
        textView.setGravity(Gravity.CENTER);
        if (isRight) {
            textView.setBackgroundResource(R.mipmap.spell_sentence_selected_bg_green);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.mipmap.spell_sentence_selected_error);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        // sp2px already yields pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.sp2px(getContext(), 17));

        return textView;
    }

    /**
     * Replaces the tiles in reWriteViewGroup with one per entry of lists and redraws the underline
     * rows in ll1. A tile is green when its word equals rightStrings at the same index: correct
     * [I, am, fine] and answer [I, is, fine] give green, red, green. If lists is longer than
     * rightStrings, every tile is red, which also keeps rightStrings.get(i) in range.
     */
    private void addText(List<String> lists, ReWriteViewGroup reWriteViewGroup) {
        reWriteViewGroup.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            TextView textView;
            if (rightStrings.size() < lists.size()) {
                textView = getTextView(lists.get(i), false);
            } else {
                if (lists.get(i).equals(rightStrings.get(i))) {
                    textView = getTextView(lists.get(i), true);
                } else {
                    textView = getTextView(lists.get(i), false);
                }
            }
            // Tiles are hidden, not removed, when the answer and correct word counts differ, so
            // layout and line heights still follow all the words.
            if (answerStrings == null || answerStrings.size() != rightStrings.size()) {
                textView.setVisibility(View.INVISIBLE);
            }
            reWriteViewGroup.addView(textView);
        }
        // Each entry of getmLineHeight gets a 1dp line in ll1 with a top margin of lineHeight -
        // 5dp + (i + 1)dp. At one pixel per dp, a height of 120 gives 116 for the first row and
        // 117 for the second. When selectedwords has no children, the margins stay zero.
        List<Integer> mLineHeight = reWriteViewGroup.getmLineHeight();
        ll1.removeAllViews();
        for (int i = 0; i < mLineHeight.size(); i++) {
            View v = new View(getContext());
            v.setBackgroundResource(R.color.c_2dc9ff);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(getContext(), 1));
            if (selectedwords.getChildCount() != 0)
                layoutParams.topMargin = mLineHeight.get(i) - ArmsUtils.dip2px(getContext(), 5) + (i + 1) * ArmsUtils.dip2px(getContext(), 1);
            v.setLayoutParams(layoutParams);
            ll1.addView(v);
        }
    }

    /**
     * Toggles the synthesized correct sentence. It builds the same MD5 cache path as speech; if
     * that path is playing, it stops and clears both indicators, otherwise it delegates to speech.
     */
    private void playOriginalRecord() {
        if (mediaPlayer.isPlaying() && currentPlayUrl.equals(FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(question.getQuestion()) + ".wav")) {
            mediaPlayer.stop();
            playerView.playMiddle(false);
            playerView.playRight(false);
        } else {
            speech(question.getQuestion());
        }
    }

    /**
     * Toggles the recorded answer at question.getAudio() and does nothing when there is none. A
     * playback error is printed and leaves the indicators unchanged.
     */
    private void playRecord() {
        if (!TextUtils.isEmpty(question.getAudio())) {
            IflytekUtils.stop();
            if (mediaPlayer.isPlaying() && currentPlayUrl.equals(question.getAudio())) {
                mediaPlayer.stop();
                playerView.playMiddle(false);
                playerView.playRight(false);
            } else {
                try {
                    currentPlayUrl = question.getAudio();
                    mediaPlayer.prepare(question.getAudio());
                    mediaPlayer.start();
                    mediaPlayer.isFirst = false;
                    // As in speech, the end listener clears both indicators when playback
                    // finishes.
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

    /**
     * Clears both indicators after the base stop, so neither button stays shown as playing.
     */
    @Override
    public void stop() {
        super.stop();
        playerView.playMiddle(false);
        playerView.playRight(false);
    }

    @Override
    public void setupFragmentComponent(AppComponent component) {

    }
}
