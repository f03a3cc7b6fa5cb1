/*
 * Declares the views of the word dictation layout and its single bindable
 * HomeworkWordDictViewModel, together with factories that inflate the layout or bind an existing
 * view. setViewModel is abstract; the subclass stores the model, observes its progress LiveData
 * and drives progressBar from it. The view fields are final and set once in the constructor from
 * the views the subclass finds.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.view.ui.homework.HomeworkWordDictViewModel;

public abstract class ActivityHomeworkWorddict2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected HomeworkWordDictViewModel mViewModel;

  protected ActivityHomeworkWorddict2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView next, ProgressBar progressBar, View toolBar,
      NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable HomeworkWordDictViewModel viewModel);

  @Nullable
  public HomeworkWordDictViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_homework_worddict2 under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityHomeworkWorddict2Binding>inflateInternal(inflater, R.layout.activity_homework_worddict2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach the root view.
    return ViewDataBinding.<ActivityHomeworkWorddict2Binding>inflateInternal(inflater, R.layout.activity_homework_worddict2, null, false, component);
  }

  public static ActivityHomeworkWorddict2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeworkWorddict2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast fails for any other layout's
    // binding.
    return (ActivityHomeworkWorddict2Binding)bind(component, view, R.layout.activity_homework_worddict2);
  }
}
