/*
 * Abstract binding for one course-progress list item. It exposes six views as final fields and six
 * bindable inputs: a course level string, a Course item, a progress bar value, current and maximum
 * progress counts, and a show-progress flag. The setters are abstract, so a subclass decides how a
 * new value marks views for refresh. The getters return the last stored value, which is null until
 * set. Static inflate and bind methods create or wrap a view tree for
 * R.layout.item_course_progress, defaulting to DataBindingUtil's default component.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemCourseProgressBinding extends ViewDataBinding {

  // views
  @NonNull
  public final TextView courseLevelView;
  @NonNull
  public final TextView courseNameEnView;
  @NonNull
  public final TextView courseNameView;
  @NonNull
  public final ProgressBar courseProgress;
  @NonNull
  public final RoundedImageView coverView;
  @NonNull
  public final LinearLayout progressTextView;
  // variables
  @Bindable
  protected String mCourseLevel;
  @Bindable
  protected Course mItem;
  @Bindable
  protected Integer mProgressBarValue;
  @Bindable
  protected Integer mProgressCurrent;
  @Bindable
  protected Integer mProgressMax;
  @Bindable
  protected Boolean mShowProgress;

  /**
   * Stores the six views once; _localFieldCount goes to the base class unchanged.
   */
  protected ItemCourseProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView courseLevelView, TextView courseNameEnView, TextView courseNameView,
      ProgressBar courseProgress, RoundedImageView coverView, LinearLayout progressTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseLevelView = courseLevelView;
    this.courseNameEnView = courseNameEnView;
    this.courseNameView = courseNameView;
    this.courseProgress = courseProgress;
    this.coverView = coverView;
    this.progressTextView = progressTextView;
  }

  /**
   * Implementations must store the value and cause the dependent views to be rebound;
   * getCourseLevel just reads the stored field.
   */
  public abstract void setCourseLevel(@Nullable String CourseLevel);

  @Nullable
  public String getCourseLevel() {
    return mCourseLevel;
  }
  public abstract void setItem(@Nullable Course Item);

  @Nullable
  public Course getItem() {
    return mItem;
  }
  public abstract void setProgressBarValue(@Nullable Integer ProgressBarValue);

  @Nullable
  public Integer getProgressBarValue() {
    return mProgressBarValue;
  }
  public abstract void setProgressCurrent(@Nullable Integer ProgressCurrent);

  @Nullable
  public Integer getProgressCurrent() {
    return mProgressCurrent;
  }
  public abstract void setProgressMax(@Nullable Integer ProgressMax);

  @Nullable
  public Integer getProgressMax() {
    return mProgressMax;
  }
  public abstract void setShowProgress(@Nullable Boolean ShowProgress);

  @Nullable
  public Boolean getShowProgress() {
    return mShowProgress;
  }

  @NonNull
  public static ItemCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters; with attachToParent false, a list adapter can attach the
    // item itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ItemCourseProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_course_progress, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static ItemCourseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemCourseProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_course_progress, null, false, bindingComponent);
  }

  public static ItemCourseProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseProgressBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps an existing item view inflated from item_course_progress instead of inflating a new
    // one.
    return (ItemCourseProgressBinding)bind(bindingComponent, view, R.layout.item_course_progress);
  }
}
