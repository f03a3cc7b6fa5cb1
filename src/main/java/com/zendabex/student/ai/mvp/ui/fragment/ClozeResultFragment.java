/*
 * Replays a finished cloze question as a series of steps, one per blank and then the reading, with
 * the position held in currentIndex. initData sets up the option list adapter and the player
 * buttons and calls showStep. showStep draws either a blank step (the passage with the current
 * blank marked, the blank's title and its options) or the reading step through showReading. next,
 * prev, blank taps and initFirstIndex all change currentIndex and redraw through showStep, and
 * getIndexInType and getSumByType report the step so the host's counter follows it. speech and
 * playRecord share one player and currentPlayUrl, so tapping a playing source stops it and tapping
 * the other switches to it.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.model.entity.XmlSentence;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MD5Utils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.view.widget.TestPlayerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 完形填空结果
 * <p>
 * Walks through the cloze question one step at a time: first each blank, showing the passage with
 * the pupil's choices (right in blue, wrong in red with the right option) and the blank's options
 * marked, then the reading, showing the passage coloured by word score with the reading score.
 * The activity's previous and next buttons move through the steps ({@link #prev()},
 * {@link #next()}) before moving to another page. The player plays the passage and the pupil's
 * recording.
 */
public class ClozeResultFragment extends BaseTestFragment {

    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.paragraph)
    AppCompatTextView paragraphView;
    @BindView(R.id.cloze_question)
    AppCompatTextView subQuestionView;
    @BindView(R.id.options)
    RecyclerView optionList;
    @BindView(R.id.evaluation)
    AppCompatTextView evaluationView;
    @BindView(R.id.playerView)
    TestPlayerView playerView;

    /**
     * Read from the question once, on first use, and kept for the life of the page.
     */
    private List<TestQuestionBean> subQuestions;
    /**
     * 0-based step: a blank, or the reading when it equals the number of blanks.
     */
    private int currentIndex = 0;
    private BaseQuickAdapter<String, BaseViewHolder> optionAdapter;
    /**
     * The source last given to the player; a tap compares it with the tapped source to decide
     * between stopping and switching. It starts empty, so the first tap always plays.
     */
    private String currentPlayUrl = "";

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloze_result, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        getSubQuestions();
        // Lets taps on the blanks in the passage reach their listener; the transparent highlight
        // hides the tap flash.
        paragraphView.setMovementMethod(LinkMovementMethod.getInstance());
        paragraphView.setHighlightColor(Color.TRANSPARENT);

        optionAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_listen_choose_word, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                TestQuestionBean sub = currentSubQuestion();
                // Options are numbered from 1, matching getRightAnswerIndex and getChose.
                int option = helper.getAdapterPosition() + 1;
                int background = R.drawable.shape_choice_item_bg_default;
                // The right option is always marked; the chosen one is marked wrong only when the
                // blank was answered and the choice differs. With right answer 2 and choice 3,
                // item 2 is marked right and item 3 wrong; an unanswered blank shows only item 2.
                if (sub != null) {
                    if (option == sub.getRightAnswerIndex()) {
                        background = R.drawable.shape_choice_item_bg_right;
                    } else if (sub.isFinished() && option == sub.getChose()) {
                        background = R.drawable.shape_choice_item_bg_wrong;
                    }
                }
                helper.getView(R.id.text).setBackgroundResource(background);
            }
        };
        optionList.setAdapter(optionAdapter);

        // The button for the pupil's recording is enabled only when the reading left an audio
        // path.
        playerView.enableRight(!TextUtils.isEmpty(question.getAudio()));
        playerView.setOnItemClickListener(new TestPlayerView.OnItemClickListener() {
            @Override
            public void onMiddleClick() {
                playOriginal();
            }

            @Override
            public void onRightClick() {
                playRecord();
            }
        });
        showStep();
    }

    /**
     * Goes to the next step of this question; false when the reading step is already shown.
     */
    public boolean next() {
        // With 3 blanks, steps 0, 1 and 2 are the blanks and step 3 is the reading; next from 3
        // returns false so the host can move to the next page.
        if (currentIndex < getSubQuestions().size()) {
            currentIndex++;
            showStep();
            return true;
        }
        return false;
    }

    /**
     * Goes to the previous step of this question; false when the first step is already shown.
     */
    public boolean prev() {
        // From step 0 this returns false, so the host can go back a page instead.
        if (currentIndex > 0) {
            currentIndex--;
            showStep();
            return true;
        }
        return false;
    }

    /**
     * Starts the question again at its first step, for when the page is opened directly.
     */
    public void initFirstIndex() {
        // Redraws at once, so the page shows step 1 even if it was left on a later one.
        currentIndex = 0;
        showStep();
    }

    /**
     * The step shown, counted from 1.
     */
    @Override
    public int getIndexInType() {
        // Without blanks the base counting is kept; otherwise, with 3 blanks, the reading step
        // reports 4.
        if (getSubQuestions().isEmpty()) {
            return super.getIndexInType();
        }
        return currentIndex + 1;
    }

    /**
     * The blanks plus the reading step.
     */
    @Override
    public int getSumByType() {
        if (getSubQuestions().isEmpty()) {
            return super.getSumByType();
        }
        // getSubQuestions above has filled the field, so it is read directly here.
        return subQuestions.size() + 1;
    }

    private List<TestQuestionBean> getSubQuestions() {
        if (subQuestions == null) {
            subQuestions = ClozeFragment.readSubQuestions(getQuestion());
        }
        return subQuestions;
    }

    private TestQuestionBean currentSubQuestion() {
        List<TestQuestionBean> subs = getSubQuestions();
        // Null on the reading step, which showStep uses to choose showReading.
        return currentIndex >= 0 && currentIndex < subs.size() ? subs.get(currentIndex) : null;
    }

    private void showStep() {
        // Before the view is bound there is nothing to draw; initData calls this again.
        if (paragraphView == null) {
            return;
        }
        TestQuestionBean sub = currentSubQuestion();
        if (sub != null) {
            // The passage is rebuilt on every step so the current blank's mark moves; tapping
            // another blank jumps straight to its step.
            paragraphView.setText(ClozeFragment.buildPassage(getContext(), question.getParagraph(), subQuestions, currentIndex, true,
                    new ClozeFragment.OnBlankClickListener() {
                        @Override
                        public void onBlankClick(int index) {
                            currentIndex = index;
                            showStep();
                        }
                    }));
            subQuestionView.setVisibility(View.VISIBLE);
            // An unanswered blank gets the zero-score hint after its title.
            if (sub.isFinished()) {
                subQuestionView.setText(ClozeFragment.subQuestionTitle(sub, currentIndex));
            } else {
                subQuestionView.setText(ClozeFragment.subQuestionTitle(sub, currentIndex) + " " + getString(R.string.test_result_zero_text_hint));
            }
            optionList.setVisibility(View.VISIBLE);
            // The same data list is refilled in place and fully redrawn, since every row's colour
            // depends on the current blank.
            optionAdapter.getData().clear();
            optionAdapter.getData().addAll(ClozeFragment.readOptions(sub));
            optionAdapter.notifyDataSetChanged();
            // The score line belongs to the reading step only.
            evaluationView.setVisibility(View.GONE);
        } else {
            showReading();
        }
    }

    /**
     * The reading step: the passage coloured by word score and the reading score against
     * {@link ClozeFragment#FULL_ES}.
     */
    private void showReading() {
        String text = ClozeFragment.buildReadingText(question, getSubQuestions());
        subQuestionView.setVisibility(View.GONE);
        optionList.setVisibility(View.GONE);
        evaluationView.setVisibility(View.VISIBLE);
        // Word colours are shown only for a finished reading with stored scores; a parse failure
        // falls back to plain text.
        if (question.isFinished() && !TextUtils.isEmpty(question.getSentences())) {
            XmlSentence xmlSentence = null;
            try {
                xmlSentence = new Gson().fromJson(question.getSentences(), XmlSentence.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            paragraphView.setText(xmlSentence == null ? new SpannableString(text)
                    : AppUtils.getEvaluatorSpannable(getContext(), xmlSentence.getScoreList(), text));
        } else {
            paragraphView.setText(text);
        }

        String hint;
        int color;
        // Without a finished reading and its recording, the zero-score hint is shown in red.
        if (!question.isFinished() || TextUtils.isEmpty(question.getAudio())) {
            hint = getString(R.string.test_result_zero_text_hint);
            color = getResources().getColor(R.color.c_fe4824);
        } else {
            // Points lost against FULL_ES choose the hint: 0 shows full marks in blue, 1 and 2
            // have their own texts, and 3 lost gives " (-3)".
            int lost = ClozeFragment.FULL_ES - question.getEs();
            if (lost <= 0) {
                hint = getString(R.string.test_result_full_marks_text_hint);
                color = getResources().getColor(R.color.c_2dc9ff);
            } else if (lost == 1) {
                hint = getString(R.string.test_result_reduce1_text_hint);
                color = getResources().getColor(R.color.c_fe4824);
            } else if (lost == 2) {
                hint = getString(R.string.test_result_reduce2_text_hint);
                color = getResources().getColor(R.color.c_fe4824);
            } else {
                hint = MessageFormat.format(" (-{0})", lost);
                color = getResources().getColor(R.color.c_fe4824);
            }
        }
        // trim removes the leading space of the formatted case before the whole text is coloured.
        SpannableString spannableString = new SpannableString(hint.trim());
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        evaluationView.setText(spannableString);
    }

    /**
     * Plays the speech file of the passage, made first when it is missing; a second tap while it
     * plays stops it. Nothing happens before the page is shown.
     */
    @Override
    public void speech(final String text) {
        if (TextUtils.isEmpty(text) || mediaPlayer == null || playerView == null) {
            return;
        }
        // Named by the MD5 of the text, so the same passage reuses its file across pages and runs.
        final String path = FileUtils.getSpeechRootPath() + "/" + MD5Utils.getMD5(text) + ".wav";
        if (FileUtils.exists(path)) {
            IflytekUtils.stop();
            // A second tap on the same playing file stops it; otherwise playback switches to this
            // file and only the middle button is lit.
            if (mediaPlayer.isPlaying() && currentPlayUrl.equals(path)) {
                mediaPlayer.stop();
                playerView.playMiddle(false);
                playerView.playRight(false);
            } else {
                currentPlayUrl = path;
                mediaPlayer.prepare(path);
                mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                    @Override
                    public void onEnd() {
                        if (playerView != null) {
                            playerView.playMiddle(false);
                            playerView.playRight(false);
                        }
                    }
                });
                mediaPlayer.isFirst = false;
                playerView.playMiddle(true);
                playerView.playRight(false);
                mediaPlayer.start();
            }
        } else {
            // Both buttons show idle while the file is being made.
            playerView.playMiddle(false);
            playerView.playRight(false);
            IflytekUtils.getSpeechFile(getContext(), text, new IflytekUtils.OnRequestListener() {
                @Override
                public void onSuccess(Object o) {
                    // Made now, so this plays the file.
                    if (FileUtils.exists(path)) {
                        // The existence check keeps this from requesting the file again if it is
                        // still not there.
                        speech(text);
                    }
                }

                @Override
                public void onFail(String error) {
                    if (playerView != null) {
                        playerView.playMiddle(false);
                        playerView.playRight(false);
                    }
                }
            });
        }
    }

    private void playOriginal() {
        // The passage read is the one with the right options filled in, the same text the pupil
        // was evaluated on.
        speech(ClozeFragment.buildReadingText(question, getSubQuestions()));
    }

    private void playRecord() {
        // The path saved by the reading page; an empty one means there is nothing to play.
        String audio = question.getAudio();
        if (TextUtils.isEmpty(audio) || mediaPlayer == null) {
            return;
        }
        IflytekUtils.stop();
        // Uses the same toggle as speech, but lights only the right button while the recording
        // plays.
        if (mediaPlayer.isPlaying() && currentPlayUrl.equals(audio)) {
            mediaPlayer.stop();
            playerView.playMiddle(false);
            playerView.playRight(false);
        } else {
            currentPlayUrl = audio;
            mediaPlayer.prepare(audio);
            mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                @Override
                public void onEnd() {
                    if (playerView != null) {
                        playerView.playMiddle(false);
                        playerView.playRight(false);
                    }
                }
            });
            mediaPlayer.isFirst = false;
            playerView.playMiddle(false);
            playerView.playRight(true);
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Both buttons are reset when the page stops, whatever was playing.
        if (playerView != null) {
            playerView.playMiddle(false);
            playerView.playRight(false);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
