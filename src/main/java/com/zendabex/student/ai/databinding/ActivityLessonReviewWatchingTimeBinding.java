/*
 * Exposes the views of activity_lesson_review_watching_time as typed fields; one of them,
 * completeView, is the binding of an included layout rather than a view. The factories inflate
 * that layout or wrap an existing view from it, always through ViewDataBinding. ViewDataBinding
 * constructs the concrete subclass and fills the fields via the protected constructor. No values
 * are set on the views here.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.InvitationView;

/**
 * Binding for the review watching-time screen. completeView is the included
 * layout_video_complete_with_coin binding; the coin count inside titleView is read by id.
 */
public abstract class ActivityLessonReviewWatchingTimeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnBack;

  /**
   * A binding object, not a View. Its views are reached through its own fields and its root
   * through getRoot(), and it keeps its own pending-binding state.
   */
  @NonNull
  public final LayoutVideoCompleteWithCoinBinding completeView;

  @NonNull
  public final LinearLayout guideView;

  @NonNull
  public final InvitationView invitationView;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final View videoBg;

  @NonNull
  public final AppCompatImageView videoFrame;

  /**
   * Typed with the player library's BaseVideoView, so this position accepts only that class or a
   * subclass.
   */
  @NonNull
  public final BaseVideoView videoView;

  /**
   * _localFieldCount counts the observable fields the subclass watches.
   * ActivityLessonReviewWatchingTimeBindingImpl passes 1, the slot for completeView.
   */
  protected ActivityLessonReviewWatchingTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnBack, LayoutVideoCompleteWithCoinBinding completeView,
      LinearLayout guideView, InvitationView invitationView, LinearLayout titleView, View videoBg,
      AppCompatImageView videoFrame, BaseVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.completeView = completeView;
    this.guideView = guideView;
    this.invitationView = invitationView;
    this.titleView = titleView;
    this.videoBg = videoBg;
    this.videoFrame = videoFrame;
    this.videoView = videoView;
  }

  /**
   * Even when attachToRoot is false, root resolves the layout params; the view is added to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static ActivityLessonReviewWatchingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonReviewWatchingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonReviewWatchingTimeBinding>inflateInternal(inflater, R.layout.activity_lesson_review_watching_time, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned view is detached and its root layout attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityLessonReviewWatchingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonReviewWatchingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonReviewWatchingTimeBinding>inflateInternal(inflater, R.layout.activity_lesson_review_watching_time, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityLessonReviewWatchingTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLessonReviewWatchingTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLessonReviewWatchingTimeBinding)bind(component, view, R.layout.activity_lesson_review_watching_time);
  }
}
