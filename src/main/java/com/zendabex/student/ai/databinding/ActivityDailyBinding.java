/*
 * Binds the activity_daily layout: a SmartRefreshLayout, a RecyclerView, backToTop, titleView and
 * three text views are exposed as final fields, and a DailyViewModel is held as a bindable
 * variable. The abstract setViewModel leaves it to a subclass to store the model and refresh bound
 * views, while getViewModel reads it back. Inflate and bind paths all go through ViewDataBinding
 * with this layout id, using DataBindingUtil's default component when none is given.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.ui.daily.DailyViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityDailyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backToTop;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView dailyNum;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectRange;

  @NonNull
  public final LinearLayout titleView;

  @Bindable
  protected DailyViewModel mViewModel;

  /**
   * Three parameters share the type TextView, so their order must match what the subclass passes
   * or fields get the wrong views.
   */
  protected ActivityDailyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backToTop, TextView courseTitle, TextView dailyNum,
      RecyclerView recyclerview, SmartRefreshLayout refreshLayout, TextView selectRange,
      LinearLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToTop = backToTop;
    this.courseTitle = courseTitle;
    this.dailyNum = dailyNum;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.selectRange = selectRange;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable DailyViewModel viewModel);

  /**
   * Returns mViewModel as it stands, null before any assignment.
   */
  @Nullable
  public DailyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root gives layout parameters; with attachToRoot true the inflated view is also added to it.
   */
  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyBinding>inflateInternal(inflater, R.layout.activity_daily, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds binding.getRoot() itself.
    return ViewDataBinding.<ActivityDailyBinding>inflateInternal(inflater, R.layout.activity_daily, null, false, component);
  }

  public static ActivityDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_daily, casting the result of
    // ViewDataBinding.bind.
    return (ActivityDailyBinding)bind(component, view, R.layout.activity_daily);
  }
}
