/*
 * Holds what every level-test page shares: its question and instructions from the arguments
 * bundle, its place in the test set by the hosting activity through setters, a media player tied
 * to attachment, and speech helpers. setArguments reads the arguments eagerly, and onCreate or
 * getQuestion read them again lazily while the question field is still empty. The setter values
 * and instructions go through the saved-state bundle, so a page recreated by the system gets them
 * back. Pages report progress through the answer listener and are driven by the activity's resume
 * and stop calls.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.utils.IflytekUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.utils.UserCacheUtil;

/**
 * Base of the level-test pages, one question per page, and of their result pages.
 * <p>
 * The hosting activity creates a page, hands it its place in the test (type, index within the
 * type, number of questions of the type, course, arc of the type's transition cover) and an
 * arguments bundle with "question" (a {@link TestQuestionBean}), "narration" and "narrationEn"
 * (the type's instructions, shown and read aloud). The page reports answering progress through
 * {@link AnswerChangedListener}. The activity calls {@link #resume()} when the page becomes the
 * current one and {@link #stop()} when it stops being current or the screen pauses.
 * <p>
 * Every page gets a {@link #mediaPlayer} while it is attached to its activity; it is released on
 * detach.
 */
public abstract class BaseTestFragment extends BaseFragment<IPresenter> {

    /**
     * Argument keys written by the hosting activity; the STATE_ keys below are used only in this
     * class's saved-state bundle.
     */
    private static final String KEY_NARRATION = "narration";
    private static final String KEY_NARRATION_EN = "narrationEn";
    private static final String KEY_QUESTION = "question";
    private static final String STATE_TYPE_CN = "state_typeCn";
    private static final String STATE_COURSE_ID = "state_courseId";
    private static final String STATE_INDEX_IN_TYPE = "state_indexInType";
    private static final String STATE_SUM_BY_TYPE = "state_sumByType";
    private static final String STATE_ARC = "state_arc";
    private static final String STATE_NARRATION = "state_narration";
    private static final String STATE_NARRATION_EN = "state_narrationEn";

    /**
     * Told whenever the answering state of the page changes. The status values used are: 0 the
     * transition cover was closed (nothing answered), 1 the question is answered, 2 part of the
     * question is answered and the next part can be reached with the next button, 3 the question
     * is answered and the next button goes on.
     */
    public interface AnswerChangedListener {
        void onChanged(int status, TestQuestionBean model);
    }

    /**
     * Player for the page's audio (cached speech files and the pupil's recordings). Created on
     * attach, released and cleared on detach.
     */
    protected MyExoPlayer mediaPlayer;
    protected TestQuestionBean question;
    /**
     * The type's instructions, shown on the page.
     */
    protected String narration;
    /**
     * The English instructions, read aloud by {@link #speechNarration()}.
     */
    protected String narrationEn;
    /**
     * The question type's name; it also picks the page class.
     */
    protected String typeCn;
    /**
     * Start angle, in degrees, of this type on the transition cover.
     */
    protected int arc;
    /**
     * Set by the activity and not saved, so a recreated page has no listener until the activity
     * sets it again; pages check it for null before calling it.
     */
    protected AnswerChangedListener answerStatusListener;
    private String courseId;
    private int indexInType;
    private int sumByType;

    /**
     * The values are taken as soon as the bundle is set, since the activity reuses one bundle for
     * two pages and changes it in between.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        readArguments(args);
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        // Both instructions are overwritten even with null, but the question is replaced only by a
        // non-null one, so a question already held survives a bundle without one.
        narration = args.getString(KEY_NARRATION);
        narrationEn = args.getString(KEY_NARRATION_EN);
        TestQuestionBean argQuestion = args.getParcelable(KEY_QUESTION);
        if (argQuestion != null) {
            question = argQuestion;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The null check keeps an existing player. Because onDetach clears the field, every new
        // attach gets a fresh player.
        if (mediaPlayer == null) {
            mediaPlayer = new MyExoPlayer(context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A page recreated by the system gets its arguments back without setArguments, and the
        // activity's setters are not called on it; both are restored here.
        if (savedInstanceState != null) {
            // A question set or read earlier is kept; the restored arguments are consulted only
            // when the field is empty.
            if (question == null) {
                readArguments(getArguments());
            }
            // Each getter falls back to the current field value when the key is absent or holds
            // null.
            typeCn = savedInstanceState.getString(STATE_TYPE_CN, typeCn);
            courseId = savedInstanceState.getString(STATE_COURSE_ID, courseId);
            indexInType = savedInstanceState.getInt(STATE_INDEX_IN_TYPE, indexInType);
            sumByType = savedInstanceState.getInt(STATE_SUM_BY_TYPE, sumByType);
            arc = savedInstanceState.getInt(STATE_ARC, arc);
            narration = savedInstanceState.getString(STATE_NARRATION, narration);
            narrationEn = savedInstanceState.getString(STATE_NARRATION_EN, narrationEn);
        } else if (question == null) {
            readArguments(getArguments());
        }
        // The fields are restored before the superclass onCreate runs, so they are already set
        // when it does.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // question is not saved here; after recreation it comes back from the arguments bundle in
        // onCreate.
        outState.putString(STATE_TYPE_CN, typeCn);
        outState.putString(STATE_COURSE_ID, courseId);
        outState.putInt(STATE_INDEX_IN_TYPE, indexInType);
        outState.putInt(STATE_SUM_BY_TYPE, sumByType);
        outState.putInt(STATE_ARC, arc);
        outState.putString(STATE_NARRATION, narration);
        outState.putString(STATE_NARRATION_EN, narrationEn);
    }

    @Override
    public void onDetach() {
        if (mediaPlayer != null) {
            // Released before super.onDetach and then cleared, so stop and any later call see no
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetach();
    }

    /**
     * Reads the text aloud with speech synthesis; the English instructions are read as a
     * narration. Pages that play cached speech files or animate while reading override this.
     * Nothing happens for empty text or before the page is attached.
     */
    public void speech(String text) {
        // getContext is null while the page is detached, and the speech call needs a context.
        if (TextUtils.isEmpty(text) || getContext() == null) {
            return;
        }
        // The text is compared by content, so any text equal to the English instructions goes
        // through the form of the call with the extra true argument.
        if (text.equals(narrationEn)) {
            IflytekUtils.speech(getContext(), text, true, null);
        } else {
            IflytekUtils.speech(getContext(), text, null);
        }
    }

    /**
     * Reads the English instructions of the type, if there are any.
     */
    public void speechNarration() {
        if (!TextUtils.isEmpty(narrationEn)) {
            speech(narrationEn);
        }
    }

    /**
     * Reads the question text, as the listening types do when their page is shown.
     */
    public void speechQuestion() {
        if (question != null && !TextUtils.isEmpty(question.getQuestion())) {
            speech(question.getQuestion());
        }
    }

    /**
     * Called when the page becomes the current one. The base does nothing; pages that replay
     * audio or restore their state when shown again override it.
     */
    public void resume() {

    }

    /**
     * Stops everything the page is playing or reading aloud. Pages that record or animate also
     * stop those.
     */
    public void stop() {
        // Only a playing player is stopped. Speech is stopped unconditionally, because the page
        // does not track whether it is reading.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        IflytekUtils.stop();
    }

    /**
     * The question of the page; before the page is created it is taken from the arguments.
     */
    public TestQuestionBean getQuestion() {
        if (question == null) {
            // Covers a page whose question field is still empty, such as one restored by the
            // system before onCreate, whose arguments then hold the question.
            readArguments(getArguments());
        }
        return question;
    }

    /**
     * Replaces the question without touching the arguments; a later readArguments with a question
     * in the bundle overwrites it.
     */
    public void setQuestion(TestQuestionBean question) {
        this.question = question;
    }

    public AnswerChangedListener getAnswerStatusListener() {
        return answerStatusListener;
    }

    public void setAnswerStatusListener(AnswerChangedListener answerStatusListener) {
        this.answerStatusListener = answerStatusListener;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }

    /**
     * 1-based position of the question within its type.
     */
    public int getIndexInType() {
        return indexInType;
    }

    public void setIndexInType(int indexInType) {
        this.indexInType = indexInType;
    }

    /**
     * Number of questions of the type.
     */
    public int getSumByType() {
        return sumByType;
    }

    public void setSumByType(int sumByType) {
        this.sumByType = sumByType;
    }

    public int getArc() {
        return arc;
    }

    public void setArc(int arc) {
        this.arc = arc;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The signed-in user, whose folders keep the test recordings.
     */
    public String getUserId() {
        // Read from the cache on every call, so it follows whoever is signed in at that moment.
        return UserCacheUtil.getUserId();
    }
}
