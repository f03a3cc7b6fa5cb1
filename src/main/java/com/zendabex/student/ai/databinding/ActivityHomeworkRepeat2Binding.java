/*
 * Declares the views of the repeat activity layout and its two bindable Integers, max and current,
 * together with factories that inflate the layout or bind an existing view. The view fields are
 * final and set once from the views that the subclass finds. setMax and setCurrent are abstract,
 * so the subclass can mark which value changed and request a rebind. The getters return the last
 * value stored, which may be null.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.view.widget.HomeworkStepView;

public abstract class ActivityHomeworkRepeat2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HomeworkStepView stepView;

  @NonNull
  public final View toolBar;

  @NonNull
  public final NoScrollViewPager videoPager;

  /**
   * Nullable; the subclass binds a null as 0.
   */
  @Bindable
  protected Integer mMax;

  @Bindable
  protected Integer mCurrent;

  protected ActivityHomeworkRepeat2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView next, FrameLayout progressView,
      RecyclerView recyclerView, HomeworkStepView stepView, View toolBar,
      NoScrollViewPager videoPager) {
    // _localFieldCount tells the base class how many observable slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.stepView = stepView;
    this.toolBar = toolBar;
    this.videoPager = videoPager;
  }

  public abstract void setMax(@Nullable Integer max);

  @Nullable
  public Integer getMax() {
    return mMax;
  }

  public abstract void setCurrent(@Nullable Integer current);

  @Nullable
  public Integer getCurrent() {
    return mCurrent;
  }

  @NonNull
  public static ActivityHomeworkRepeat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil; the four-argument overload it
    // delegates to is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeworkRepeat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_homework_repeat2 under root, attaching it only
    // when attachToRoot is true, and returns this binding type.
    return ViewDataBinding.<ActivityHomeworkRepeat2Binding>inflateInternal(inflater, R.layout.activity_homework_repeat2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeworkRepeat2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeworkRepeat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityHomeworkRepeat2Binding>inflateInternal(inflater, R.layout.activity_homework_repeat2, null, false, component);
  }

  public static ActivityHomeworkRepeat2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeworkRepeat2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast fails if the view does not belong to this
    // layout's binding.
    return (ActivityHomeworkRepeat2Binding)bind(component, view, R.layout.activity_homework_repeat2);
  }
}
