/*
 * Exposes the full-screen player layout's two views, the video view and the back button. It
 * provides factories that inflate activity_lesson_video_play or wrap a view already inflated from
 * it. All of them go through ViewDataBinding, which creates the concrete subclass and assigns the
 * fields via the protected constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.zendabex.student.ai.R;

/**
 * Binding for the full-screen lesson video: the player and the back button over it.
 */
public abstract class ActivityLessonVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final BaseVideoView videoView;

  /**
   * The subclass passes the views in this parameter order: the back button first, then the video
   * view.
   */
  protected ActivityLessonVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnBack, BaseVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.videoView = videoView;
  }

  /**
   * attachToRoot true adds the inflated view to root; false only lets root shape its layout
   * params.
   */
  @NonNull
  public static ActivityLessonVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonVideoPlayBinding>inflateInternal(inflater, R.layout.activity_lesson_video_play, root, attachToRoot, component);
  }

  /**
   * Returns a detached root with no parent-based layout params.
   */
  @NonNull
  public static ActivityLessonVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonVideoPlayBinding>inflateInternal(inflater, R.layout.activity_lesson_video_play, null, false, component);
  }

  public static ActivityLessonVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component replaces DataBindingUtil's default component for this binding; the cast
   * assumes the view belongs to this layout.
   */
  @Deprecated
  public static ActivityLessonVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLessonVideoPlayBinding)bind(component, view, R.layout.activity_lesson_video_play);
  }
}
