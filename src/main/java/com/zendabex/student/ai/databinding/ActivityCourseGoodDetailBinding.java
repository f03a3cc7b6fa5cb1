/*
 * Exposes the single view of the course goods detail layout and the static ways to obtain it, by
 * inflating R.layout.activity_course_good_detail or by binding to an existing view. The overloads
 * without a component fill in DataBindingUtil's default and forward to the Object-typed ones. The
 * concrete subclass supplies the view through the protected constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityCourseGoodDetailBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers must cast to reach anything more specific. This matches the
   * subclass's plain View cast, which accepts whatever class the layout declares.
   */
  @NonNull
  public final View webLayout;

  /**
   * Passes the observed-field count up before storing the one view.
   */
  protected ActivityCourseGoodDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View webLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webLayout = webLayout;
  }

  @NonNull
  public static ActivityCourseGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. The binding is returned
    // in both cases.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_good_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseGoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseGoodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, leaving attachment to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_good_detail, null, false, component);
  }

  public static ActivityCourseGoodDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityCourseGoodDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_course_good_detail for this cast to hold.
    return (ActivityCourseGoodDetailBinding)bind(component, view, R.layout.activity_course_good_detail);
  }
}
