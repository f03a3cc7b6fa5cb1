/*
 * Exposes the views of the activity_new_words layout as final typed fields and provides inflate
 * and bind factories for it. Each overload without a component argument fetches DataBindingUtil's
 * default component and forwards it to the deprecated overload. That overload calls
 * ViewDataBinding with R.layout.activity_new_words, so every entry point ends up building a
 * binding for the same layout.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;

/**
 * Binding for the new words list: the filter and edit actions, the list, the empty hint, the
 * remove button and the floating filter menu.
 */
public abstract class ActivityNewWordsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView filterTypeInitials;

  @NonNull
  public final TextView filterTypeTime;

  /**
   * Held as a FrameLayout; filterTypeTime and filterTypeInitials are separate fields, and the code
   * here does not tie them to this container.
   */
  @NonNull
  public final FrameLayout floatFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFilter;

  /**
   * Parameters are in alphabetical order of field name. Six of them are TextViews, so swapping,
   * say, btnRemove and emptyView would compile and silently attach the wrong views.
   */
  protected ActivityNewWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionView, TextView btnRemove, TextView emptyView, TextView filterTypeInitials,
      TextView filterTypeTime, FrameLayout floatFilter, RecyclerView recyclerView, TextView tvEdit,
      TextView tvFilter) {
    // The base class is handed the root and the count of local observable fields before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.btnRemove = btnRemove;
    this.emptyView = emptyView;
    this.filterTypeInitials = filterTypeInitials;
    this.filterTypeTime = filterTypeTime;
    this.floatFilter = floatFilter;
    this.recyclerView = recyclerView;
    this.tvEdit = tvEdit;
    this.tvFilter = tvFilter;
  }

  @NonNull
  public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<ActivityNewWordsBinding>inflateInternal(inflater, R.layout.activity_new_words, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view has no layout parameters from a container.
    return ViewDataBinding.<ActivityNewWordsBinding>inflateInternal(inflater, R.layout.activity_new_words, null, false, component);
  }

  public static ActivityNewWordsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_new_words, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewWordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding bind builds; the cast expects the view to come from
    // activity_new_words.
    return (ActivityNewWordsBinding)bind(component, view, R.layout.activity_new_words);
  }
}
