/*
 * Binds the activity_course_progress layout: two tab TextViews and a ViewPager2 are exposed as
 * fields, and a FragmentStateAdapter is held as a bindable variable. Callers set the adapter
 * through the abstract setter, which the Impl subclass implements to store it and schedule a
 * rebind, and read it back with the getter. Factory methods inflate the layout or wrap a view
 * inflated from it, using DataBindingUtil's default component when none is passed.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zendabex.student.ai.R;

public abstract class ActivityCourseProgressBinding extends ViewDataBinding {
  @Bindable
  protected FragmentStateAdapter mFragmentStateAdapter;

  @NonNull
  public final TextView tabFinish;

  @NonNull
  public final TextView tabProgress;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * tabFinish comes before tabProgress here, so a subclass must pass them in that order.
   */
  protected ActivityCourseProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tabFinish, TextView tabProgress, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabFinish = tabFinish;
    this.tabProgress = tabProgress;
    this.viewPager = viewPager;
  }

  public abstract void setFragmentStateAdapter(@Nullable FragmentStateAdapter FragmentStateAdapter);

  /**
   * Returns the last value given to setFragmentStateAdapter, or null if it was never called.
   */
  @Nullable
  public FragmentStateAdapter getFragmentStateAdapter() {
    return mFragmentStateAdapter;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated view.
   */
  @NonNull
  public static ActivityCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCourseProgressBinding>inflateInternal(inflater, R.layout.activity_course_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCourseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must add binding.getRoot() to a hierarchy.
    return ViewDataBinding.<ActivityCourseProgressBinding>inflateInternal(inflater, R.layout.activity_course_progress, null, false, component);
  }

  public static ActivityCourseProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCourseProgressBinding)bind(component, view, R.layout.activity_course_progress);
  }
}
