/*
 * Holds the views of a lesson detail screen and seven layout values: an adapter, a cover, a course
 * name, a lesson name, a word count, page text and a sentence count. Static factories inflate the
 * activity_lesson_detail layout or attach to a view tree already inflated from it. Callers then
 * push data through the abstract setters. The subclass shown next,
 * ActivityLessonDetailBindingImpl, stores each value and later copies it into the matching views.
 * Each getter only returns the last stored value, so it reads null until its setter has run.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityLessonDetailBinding extends ViewDataBinding {

    /**
     * Receives each view already looked up by the subclass, in parameter order. _localFieldCount
     * tells the base class how many observable fields it must watch. No view is checked for null
     * here.
     */
    protected ActivityLessonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View cardBg, AppCompatTextView courseNameView, RoundedImageView coverImage, AppCompatImageView coverPlayButton, FrameLayout coverView, View guideLine, AppCompatTextView lessonLevelView, AppCompatTextView lessonPageView, LinearLayout lessonView, RecyclerView recyclerview, SmartRefreshLayout refreshLayout, AppCompatTextView sentenceNumView, AppCompatImageView topImage, View vLine, AppCompatTextView wordNumView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardBg = cardBg;
        this.courseNameView = courseNameView;
        this.coverImage = coverImage;
        this.coverPlayButton = coverPlayButton;
        this.coverView = coverView;
        this.guideLine = guideLine;
        this.lessonLevelView = lessonLevelView;
        this.lessonPageView = lessonPageView;
        this.lessonView = lessonView;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.sentenceNumView = sentenceNumView;
        this.topImage = topImage;
        this.vLine = vLine;
        this.wordNumView = wordNumView;
    }

    /**
     * Final view references that the activity can use directly. The subclass writes data into only
     * some of them; cardBg, guideLine, vLine, coverView, coverPlayButton, lessonView,
     * refreshLayout and topImage receive no values from the bindings.
     */
    public final View cardBg;
    public final AppCompatTextView courseNameView;
    public final RoundedImageView coverImage;
    public final AppCompatImageView coverPlayButton;
    public final FrameLayout coverView;
    public final View guideLine;
    public final AppCompatTextView lessonLevelView;
    public final AppCompatTextView lessonPageView;
    public final LinearLayout lessonView;
    public final RecyclerView recyclerview;
    public final SmartRefreshLayout refreshLayout;
    public final AppCompatTextView sentenceNumView;
    public final AppCompatImageView topImage;
    public final View vLine;
    public final AppCompatTextView wordNumView;

    @Bindable
    protected MultiTypeAdapter mMAdapter;
    @Bindable
    protected String mCover;
    @Bindable
    protected String mCourseName;
    @Bindable
    protected String mLessonName;
    /**
     * The word count is a boxed Integer, so it can stay null before data arrives. The subclass
     * passes it unchanged as a format argument.
     */
    @Bindable
    protected Integer mWordNumber;
    @Bindable
    protected String mPageText;
    @Bindable
    protected Integer mSentenceNumber;

    /**
     * Abstract so that the subclass can store the value and also mark the matching views for
     * refresh. Writing mMAdapter directly would skip that refresh.
     */
    public abstract void setMAdapter(@Nullable MultiTypeAdapter MAdapter);

    @Nullable
    public MultiTypeAdapter getMAdapter() {
        return mMAdapter;
    }

    public abstract void setCover(@Nullable String Cover);

    @Nullable
    public String getCover() {
        return mCover;
    }

    public abstract void setCourseName(@Nullable String CourseName);

    @Nullable
    public String getCourseName() {
        return mCourseName;
    }

    public abstract void setLessonName(@Nullable String LessonName);

    @Nullable
    public String getLessonName() {
        return mLessonName;
    }

    public abstract void setWordNumber(@Nullable Integer WordNumber);

    @Nullable
    public Integer getWordNumber() {
        return mWordNumber;
    }

    public abstract void setPageText(@Nullable String PageText);

    @Nullable
    public String getPageText() {
        return mPageText;
    }

    public abstract void setSentenceNumber(@Nullable Integer SentenceNumber);

    @Nullable
    public Integer getSentenceNumber() {
        return mSentenceNumber;
    }

    @NonNull
    public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLessonDetailBinding>inflateInternal(inflater, R.layout.activity_lesson_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLessonDetailBinding>inflateInternal(inflater, R.layout.activity_lesson_detail, null, false, component);
    }

    /**
     * Wraps a view tree that is already inflated instead of creating a new one. The cast assumes
     * the tree came from activity_lesson_detail.
     */
    public static ActivityLessonDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLessonDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLessonDetailBinding)bind(component, view, R.layout.activity_lesson_detail);
    }
}
