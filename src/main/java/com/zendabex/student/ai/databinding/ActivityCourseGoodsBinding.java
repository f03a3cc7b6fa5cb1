/*
 * Gives typed access to the list and the pull-to-refresh container of the course goods layout,
 * plus static ways to obtain them. Callers inflate R.layout.activity_course_goods or bind to an
 * existing view from it. The overloads without a component supply DataBindingUtil's default and
 * forward to the Object-typed overloads. The concrete subclass assigns both final fields once
 * through the protected constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCourseGoodsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView goods;

  /**
   * SmartRefreshLayout comes from an external library, so the layout must declare that class here
   * or the subclass cast fails.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the two located views after passing the observed-field count to ViewDataBinding.
   */
  protected ActivityCourseGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView goods, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goods = goods;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityCourseGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, behaving like an explicit pass of it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the result is added to root; the binding is returned in either case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_goods, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the root view comes back detached for the caller to place.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_goods, null, false, component);
  }

  public static ActivityCourseGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityCourseGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from activity_course_goods makes this cast valid, because the layout id
    // picks the binding type.
    return (ActivityCourseGoodsBinding)bind(component, view, R.layout.activity_course_goods);
  }
}
