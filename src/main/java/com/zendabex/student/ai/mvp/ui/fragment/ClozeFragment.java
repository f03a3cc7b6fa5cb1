/*
 * Runs a cloze question as a sequence of blanks inside one page. The sub-questions are decoded
 * once from the question's answers into typed copies. Choosing an option edits the copy, rescores
 * the whole question and writes the list back into the question, so the change is kept.
 * showSubQuestion redraws the passage with the current blank highlighted and fills the option list
 * for that blank; it runs after every change of blank or choice. The static helpers at the end
 * take all their input as parameters and are package-private, so they work without this page's
 * state.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完形填空：选词填空
 * <p>
 * The question's paragraph holds one blank per sub-question (a run of underscores, optionally
 * with its number, such as "__3__"); the sub-questions are the question's answers, each with its
 * own options and 1-based right answer index. The page shows the passage and the options of the
 * current blank. Choosing an option fills the blank and scores it; the next button steps from
 * blank to blank (see {@link #next()}), and after the last one the test goes on to the reading
 * page ({@link ClozeReadFragment}), which finishes the question.
 * <p>
 * The blanks together are worth {@link #FULL_CS} points (cs), the reading {@link #FULL_ES} (es).
 */
public class ClozeFragment extends BaseTestFragment implements RxViewUtils.Action1<View> {
    /**
     * Points for all blanks right.
     */
    public static final int FULL_CS = 15;
    /**
     * Points for reading the passage perfectly.
     */
    public static final int FULL_ES = 5;
    /**
     * A blank: underscores, possibly with the blank's number among them.
     */
    static final Pattern BLANK_PATTERN = Pattern.compile("_+[0-9]*_*");
    /**
     * Stands for an open blank in the passage, six underscores wide.
     */
    private static final String EMPTY_BLANK = "______";

    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.narration)
    AppCompatTextView tv_narration;
    @BindView(R.id.paragraph)
    AppCompatTextView paragraphView;
    @BindView(R.id.cloze_question)
    AppCompatTextView subQuestionView;
    @BindView(R.id.options)
    RecyclerView optionList;
    @BindView(R.id.transition)
    View transition;
    @BindView(R.id.transition_text)
    TextView transitionText;
    @BindView(R.id.transition_view)
    TransitionView transitionView;

    /**
     * Typed copies decoded from question.getAnswers(); null until getSubQuestions first runs, then
     * cached for the life of this page instance.
     */
    private List<TestQuestionBean> subQuestions;
    /**
     * 0-based index of the blank whose options are shown.
     */
    private int currentIndex = 0;
    /**
     * Holds only the option texts of the current blank; its data list is cleared and refilled on
     * every redraw.
     */
    private BaseQuickAdapter<String, BaseViewHolder> optionAdapter;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloze, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Empty instructions make the view INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (!TextUtils.isEmpty(narration)) {
            tv_narration.setVisibility(View.VISIBLE);
            tv_narration.setText(narration);
        } else {
            tv_narration.setVisibility(View.INVISIBLE);
        }
        transitionText.setText(getString(R.string.test_do_question_type, typeCn));

        // Decodes and caches the blanks before anything reads currentIndex or draws the passage.
        getSubQuestions();
        // Coming back to the page starts at the first blank still open, or the last one when all
        // are filled.
        currentIndex = firstOpenIndex();
        if (currentIndex < 0) {
            // For example, with blanks 0 and 1 filled out of four, firstOpenIndex gives 2. With
            // all four filled it gives -1 and the page opens on index 3. With no blanks at all,
            // max(0, -1) gives 0.
            currentIndex = Math.max(0, subQuestions.size() - 1);
        }

        // LinkMovementMethod is what lets the ClickableSpans on the blanks receive taps; the
        // transparent highlight hides the selection colour a tap would otherwise leave.
        paragraphView.setMovementMethod(LinkMovementMethod.getInstance());
        paragraphView.setHighlightColor(Color.TRANSPARENT);

        optionAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_listen_choose_word, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                TestQuestionBean sub = getCurrentSubQuestion();
                // Marks the option whose 1-based position equals the current blank's chose value,
                // for example the third row when chose is 3; an unfinished blank marks none.
                boolean chosen = sub != null && sub.isFinished() && sub.getChose() == helper.getAdapterPosition() + 1;
                helper.getView(R.id.text).setBackgroundResource(chosen ? R.drawable.shape_choice_item_bg_chosen : R.drawable.shape_choice_item_bg_default);
            }
        };
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        optionList.setAdapter(optionAdapter);

        showSubQuestion();

        // A finished question, whose passage was already read, opens straight on the content and
        // reports status 1 so the activity lets the pupil move on.
        if (question.isFinished()) {
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(1, question);
            }
        } else {
            // When needTransition is 1, the cover is shown first at this type's arc; the content
            // appears once the cover is tapped.
            if (question.getNeedTransition() == 1) {
                transition.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                transitionView.setArc(arc);
            } else {
                transition.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
        }
        // Only the transition view is routed to onClick; the options and blanks have their own
        // listeners.
        RxViewUtils.setOnClickListeners(this, transitionView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.transition_view) {
            transition.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // Cleared so the cover is not shown again when the page is rebuilt.
            question.setNeedTransition(0);
            // Status 2: the next button is shown and steps through the blanks.
            if (answerStatusListener != null) {
                answerStatusListener.onChanged(allAnswered() ? 3 : 2, question);
            }
            // The English instructions are read only once the cover is gone.
            speechNarration();
        }
    }

    /**
     * Fills the current blank with the option at position, scores it and rescores the question.
     */
    private void choose(int position) {
        TestQuestionBean sub = getCurrentSubQuestion();
        if (sub == null) {
            return;
        }
        // chose is stored 1-based to match rightAnswerIndex, so option position 0 becomes 1.
        sub.setChose(position + 1);
        sub.setFinished(true);
        // Each right blank holds an even, unrounded share of FULL_CS: with 4 blanks a right one
        // gets 3.75, with 7 about 2.142857, and a wrong one gets 0.
        sub.setCs(sub.getChose() == sub.getRightAnswerIndex() ? FULL_CS * 1.0 / subQuestions.size() : 0);
        // The question's cs is recomputed from all the blanks rather than summed from the shares,
        // so it is rounded to two decimals and is exactly 15 when all are right.
        question.setCs(scoreBlanks(subQuestions));
        // subQuestions are detached copies, so the choice would never reach the question unless
        // the list is written back.
        writeSubQuestions(question, subQuestions);

        // Redraws the passage with the chosen option in its blank and the option list with its new
        // mark.
        showSubQuestion();
        if (answerStatusListener != null) {
            // A question whose passage was already read stays finished; otherwise the next button
            // keeps stepping through the blanks, and swiping on is allowed once all are filled.
            if (question.isFinished()) {
                answerStatusListener.onChanged(1, question);
            } else {
                answerStatusListener.onChanged(allAnswered() ? 3 : 2, question);
            }
        }
    }

    /**
     * Called by the next button while the question is not finished. Moves to the next blank and
     * returns false, or returns true when the last blank is done and all are filled, so the test
     * goes on to the reading page. An open blank keeps the page where it is, with a hint.
     */
    public boolean next() {
        // With no blanks there is nothing to step through, so the test moves on at once.
        List<TestQuestionBean> subs = getSubQuestions();
        if (subs.isEmpty()) {
            return true;
        }
        TestQuestionBean sub = getCurrentSubQuestion();
        if (sub == null || !sub.isFinished()) {
            AppToast.makeText(getContext(), getString(R.string.test_answer_first_hint));
            return false;
        }
        // Not yet on the last blank, so advance by one even if later blanks are already filled.
        if (currentIndex < subs.size() - 1) {
            currentIndex++;
            showSubQuestion();
            return false;
        }
        // On the last blank with an earlier one still open, for example blank 1 of blanks 0 to 2,
        // the page jumps back to that blank instead of leaving.
        int open = firstOpenIndex();
        if (open >= 0) {
            currentIndex = open;
            showSubQuestion();
            AppToast.makeText(getContext(), getString(R.string.test_last_hint));
            return false;
        }
        return true;
    }

    @Override
    public void resume() {
        super.resume();
        // paragraphView is null until the view is bound, so a resume before that does nothing
        // here.
        if (paragraphView != null) {
            showSubQuestion();
        }
    }

    /**
     * The position of the current blank, counted from 1; the reading page comes after the last
     * blank.
     */
    @Override
    public int getIndexInType() {
        // With no blanks, the value set by the activity is used.
        if (getSubQuestions().isEmpty()) {
            return super.getIndexInType();
        }
        // For example, with three blanks the second one reports 2, out of a sum of 4.
        return currentIndex + 1;
    }

    /**
     * The blanks plus the reading page.
     */
    @Override
    public int getSumByType() {
        if (getSubQuestions().isEmpty()) {
            return super.getSumByType();
        }
        return subQuestions.size() + 1;
    }

    private void showSubQuestion() {
        TestQuestionBean sub = getCurrentSubQuestion();
        // There is nothing to draw before the view exists.
        if (paragraphView == null) {
            return;
        }
        // The whole passage is rebuilt on every call, so the highlight and the filled blanks
        // follow currentIndex and the latest choices.
        paragraphView.setText(buildPassage(getContext(), question.getParagraph(), subQuestions, currentIndex, false,
                new OnBlankClickListener() {
                    @Override
                    public void onBlankClick(int index) {
                        // A tapped blank becomes current whether or not it is filled. If the
                        // paragraph has more blanks than sub-questions, a tap on an extra one
                        // leaves no current sub-question, and the options are hidden.
                        currentIndex = index;
                        showSubQuestion();
                        if (answerStatusListener != null) {
                            // Lets the activity show the new position.
                            answerStatusListener.onChanged(question.isFinished() ? 1 : (allAnswered() ? 3 : 2), question);
                        }
                    }
                }));
        // With no sub-question at currentIndex, the title is hidden and the option list is
        // emptied.
        if (sub == null) {
            subQuestionView.setVisibility(View.GONE);
            optionAdapter.getData().clear();
            optionAdapter.notifyDataSetChanged();
            return;
        }
        subQuestionView.setVisibility(View.VISIBLE);
        subQuestionView.setText(subQuestionTitle(sub, currentIndex));
        optionAdapter.getData().clear();
        optionAdapter.getData().addAll(readOptions(sub));
        optionAdapter.notifyDataSetChanged();
    }

    private TestQuestionBean getCurrentSubQuestion() {
        List<TestQuestionBean> subs = getSubQuestions();
        // An out-of-range index, including any index when there are no blanks, gives null instead
        // of throwing.
        if (currentIndex < 0 || currentIndex >= subs.size()) {
            return null;
        }
        return subs.get(currentIndex);
    }

    private List<TestQuestionBean> getSubQuestions() {
        if (subQuestions == null) {
            // Goes through getQuestion, so the arguments are read if the question field is still
            // empty.
            subQuestions = readSubQuestions(getQuestion());
        }
        return subQuestions;
    }

    private int firstOpenIndex() {
        List<TestQuestionBean> subs = getSubQuestions();
        for (int i = 0; i < subs.size(); i++) {
            if (!subs.get(i).isFinished()) {
                return i;
            }
        }
        return -1;
    }

    private boolean allAnswered() {
        // Also true when there are no blanks.
        return firstOpenIndex() < 0;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    // ---- shared by the cloze pages ----

    /**
     * Told which blank of the passage was tapped (0-based).
     */
    interface OnBlankClickListener {
        void onBlankClick(int index);
    }

    /**
     * The sub-questions, one per blank. They are kept in the question as plain JSON-like objects,
     * so they are converted here; an empty list when there are none.
     */
    static List<TestQuestionBean> readSubQuestions(TestQuestionBean cloze) {
        // A null question or null answers give a new empty list, so callers can always iterate.
        if (cloze == null || cloze.getAnswers() == null) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The round trip through JSON text turns the untyped answer objects into TestQuestionBean
        // instances; the result shares no objects with the question.
        List<TestQuestionBean> subs = gson.fromJson(gson.toJson(cloze.getAnswers()), new TypeToken<List<TestQuestionBean>>() {
        }.getType());
        return subs == null ? new ArrayList<TestQuestionBean>() : subs;
    }

    /**
     * Writes the sub-questions back into the question in the same plain form, which is what the
     * cache and the submit read.
     */
    static void writeSubQuestions(TestQuestionBean cloze, List<TestQuestionBean> subs) {
        Gson gson = new Gson();
        // Converted back to untyped objects through JSON text; the question gets a new answers
        // list in place of its old one.
        List<Object> answers = gson.fromJson(gson.toJson(subs), new TypeToken<List<Object>>() {
        }.getType());
        cloze.setAnswers(answers);
    }

    /**
     * cs of the whole question: {@link #FULL_CS} when every blank is right, otherwise the right
     * blanks' share of it, to two decimals.
     */
    static double scoreBlanks(List<TestQuestionBean> subs) {
        // No blanks scores 0, which also keeps the division below from dividing by zero.
        if (subs.isEmpty()) {
            return 0;
        }
        int right = 0;
        for (TestQuestionBean sub : subs) {
            // An unfinished blank never counts, even if its chose happens to equal the right
            // index.
            if (sub.isFinished() && sub.getChose() == sub.getRightAnswerIndex()) {
                right++;
            }
        }
        if (right == subs.size()) {
            return FULL_CS;
        }
        // Rounded to hundredths. With 2 of 3 right, round(15 * 100 * 2 / 3) = 1000 gives 10.0;
        // with 3 of 7 right, round(642.857...) = 643 gives 6.43.
        return Math.round(FULL_CS * 100.0 * right / subs.size()) / 100.0;
    }

    /**
     * The options of a sub-question as text.
     */
    static List<String> readOptions(TestQuestionBean sub) {
        List<String> options = new ArrayList<>();
        if (sub != null && sub.getAnswers() != null) {
            for (Object answer : sub.getAnswers()) {
                // Each option becomes text through String.valueOf, so a null entry becomes the
                // text null.
                options.add(String.valueOf(answer));
            }
        }
        return options;
    }

    /**
     * The option with the 1-based index, or null when there is none.
     */
    static String optionText(TestQuestionBean sub, int index) {
        List<String> options = readOptions(sub);
        // An index of 0, such as the chose of a blank never answered, gives null.
        if (index < 1 || index > options.size()) {
            return null;
        }
        return options.get(index - 1);
    }

    /**
     * The sub-question's number and its own text, if it has one.
     */
    static String subQuestionTitle(TestQuestionBean sub, int index) {
        String text = sub.getQuestion();
        // index is 0-based, so index 0 gives "1." on its own or "1. " followed by the text.
        return TextUtils.isEmpty(text) ? (index + 1) + "." : (index + 1) + ". " + text;
    }

    /**
     * The passage to read aloud: the paragraph with every blank filled with its right option, or
     * the question text when there is no paragraph.
     */
    static String buildReadingText(TestQuestionBean cloze, List<TestQuestionBean> subs) {
        String paragraph = cloze.getParagraph();
        if (TextUtils.isEmpty(paragraph)) {
            // Without a paragraph the question text is read, or an empty string when that is null
            // too.
            return cloze.getQuestion() == null ? "" : cloze.getQuestion();
        }
        StringBuilder builder = new StringBuilder();
        Matcher matcher = BLANK_PATTERN.matcher(paragraph);
        int last = 0;
        int blank = 0;
        while (matcher.find()) {
            builder.append(paragraph, last, matcher.start());
            String right = blank < subs.size() ? optionText(subs.get(blank), subs.get(blank).getRightAnswerIndex()) : null;
            builder.append(right == null ? "" : right);
            last = matcher.end();
            blank++;
        }
        // Appends the text after the last blank, or the whole paragraph when it has no blank.
        builder.append(paragraph.substring(last));
        return builder.toString();
    }

    /**
     * The paragraph with its blanks numbered and filled. While answering (showResult false) a
     * blank shows the chosen option, or a line while it is open. In the result a right choice is
     * shown in blue, a wrong or missing one in red followed by the right option in brackets. The
     * current blank is highlighted; every blank can be tapped.
     */
    static SpannableStringBuilder buildPassage(Context context, String paragraph, List<TestQuestionBean> subs,
                                               int currentIndex, boolean showResult, final OnBlankClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The colours need a context, so without one, as without a paragraph, an empty text is
        // returned.
        if (TextUtils.isEmpty(paragraph) || context == null) {
            return builder;
        }
        int blue = ContextCompat.getColor(context, R.color.c_0fb3fe);
        int red = ContextCompat.getColor(context, R.color.c_fe4824);
        int highlight = ContextCompat.getColor(context, R.color.c_e6f9ff);
        Matcher matcher = BLANK_PATTERN.matcher(paragraph);
        int last = 0;
        int blank = 0;
        while (matcher.find()) {
            builder.append(paragraph, last, matcher.start());
            TestQuestionBean sub = blank < subs.size() ? subs.get(blank) : null;
            String chosen = sub != null && sub.isFinished() ? optionText(sub, sub.getChose()) : null;
            // start marks where this blank's number begins, so every span below covers the number
            // and the filled text.
            int start = builder.length();
            builder.append(String.valueOf(blank + 1)).append('.');
            // For example, with options have and has and right index 1, a chose of 2 gives "1.has"
            // in red followed by " (have)" in blue, while a chose of 1 gives "1.have" in blue.
            if (showResult && sub != null) {
                String right = optionText(sub, sub.getRightAnswerIndex());
                boolean isRight = chosen != null && sub.getChose() == sub.getRightAnswerIndex();
                if (isRight) {
                    builder.append(chosen);
                    builder.setSpan(new ForegroundColorSpan(blue), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append(chosen == null ? EMPTY_BLANK : chosen);
                    builder.setSpan(new ForegroundColorSpan(red), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (right != null) {
                        int rightStart = builder.length();
                        builder.append(" (").append(right).append(')');
                        builder.setSpan(new ForegroundColorSpan(blue), rightStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                // While answering, an open blank shows "1.______" uncoloured and a filled one
                // shows "1.has" in blue, whether right or wrong.
                builder.append(chosen == null ? EMPTY_BLANK : chosen);
                if (chosen != null) {
                    builder.setSpan(new ForegroundColorSpan(blue), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The highlight is added after the blank's text is complete, so it also covers any
            // bracketed right option.
            if (blank == currentIndex) {
                builder.setSpan(new BackgroundColorSpan(highlight), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Copied into a final local because the span's onClick runs later, after blank has
            // moved on.
            final int index = blank;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onBlankClick(index);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the colour set above; only the underline marks the blank.
                    ds.setUnderlineText(true);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
            blank++;
        }
        builder.append(paragraph.substring(last));
        return builder;
    }
}
