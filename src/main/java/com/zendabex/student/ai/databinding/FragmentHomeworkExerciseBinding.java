/*
 * Gives the homework exercise screen typed access to its progress bar and its no-scroll pager, and
 * offers every way to obtain one: inflating a new view tree from fragment_homework_exercise, with
 * or without a parent, or binding a view that was already inflated. Each overload without a
 * component argument forwards to its component-taking twin with DataBindingUtil's default
 * component, so the layout id appears only in the two inflateInternal calls and in bind.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;

/**
 * Binding for the homework exercise page: the progress bar over the exercise pager.
 */
public abstract class FragmentHomeworkExerciseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Receives the views that the concrete binding has already located. The local field count tells
   * the base class how many observable fields it must keep registrations for.
   */
  protected FragmentHomeworkExerciseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentHomeworkExerciseBinding>inflateInternal(inflater, R.layout.fragment_homework_exercise, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned detached and has no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentHomeworkExerciseBinding>inflateInternal(inflater, R.layout.fragment_homework_exercise, null, false, component);
  }

  public static FragmentHomeworkExerciseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeworkExerciseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeworkExerciseBinding)bind(component, view, R.layout.fragment_homework_exercise);
  }
}
