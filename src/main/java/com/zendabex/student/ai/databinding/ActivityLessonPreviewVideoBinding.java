/*
 * Holds the views of the lesson preview video screen, including a nested binding for the
 * completion layout. Static factories inflate activity_lesson_preview_video or attach to a view
 * tree already inflated from it. It declares no layout variables, so callers work only through the
 * view fields and the nested binding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public abstract class ActivityLessonPreviewVideoBinding extends ViewDataBinding {

    /**
     * Receives the views looked up by the subclass in parameter order. completeView is a whole
     * binding of an included layout, not a single view.
     */
    protected ActivityLessonPreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout btnBack, LayoutVideoCompleteWithCoinBinding completeView, AppCompatImageView guideImg, AppCompatTextView guideTitle, LinearLayout guideView, AppCompatImageView videoFrame, BaseVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.completeView = completeView;
        this.guideImg = guideImg;
        this.guideTitle = guideTitle;
        this.guideView = guideView;
        this.videoFrame = videoFrame;
        this.videoView = videoView;
    }

    public final FrameLayout btnBack;
    /**
     * Nested binding, so the completion layout's views and variables are reached through it rather
     * than through fields here.
     */
    public final LayoutVideoCompleteWithCoinBinding completeView;
    public final AppCompatImageView guideImg;
    public final AppCompatTextView guideTitle;
    public final LinearLayout guideView;
    public final AppCompatImageView videoFrame;
    public final BaseVideoView videoView;

    @NonNull
    public static ActivityLessonPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLessonPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLessonPreviewVideoBinding>inflateInternal(inflater, R.layout.activity_lesson_preview_video, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLessonPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLessonPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLessonPreviewVideoBinding>inflateInternal(inflater, R.layout.activity_lesson_preview_video, null, false, component);
    }

    public static ActivityLessonPreviewVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLessonPreviewVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLessonPreviewVideoBinding)bind(component, view, R.layout.activity_lesson_preview_video);
    }
}
