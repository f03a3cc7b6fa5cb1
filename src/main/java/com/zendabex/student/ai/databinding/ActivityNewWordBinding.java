/*
 * Holds non-null, typed references to the views of the activity_new_word layout and offers static
 * factories that inflate that layout or wrap a view that is already inflated. The factories
 * without a component argument pass DataBindingUtil's default component on to the deprecated
 * overloads, and those do the actual inflate or bind through ViewDataBinding. A subclass supplies
 * the views through the protected constructor, which assigns each final field exactly once.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.TransformationRecordView;

/**
 * Binding for one new word: the word and its pronunciation, the meaning, example, synonym and
 * antonym lists with their sections, and the record view at the bottom.
 */
public abstract class ActivityNewWordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView antonymList;

  @NonNull
  public final LinearLayout antonymLl;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final RecyclerView exampleList;

  @NonNull
  public final LinearLayout exampleLl;

  @NonNull
  public final RecyclerView interpretationList;

  @NonNull
  public final TextView pronunciationView;

  @NonNull
  public final TransformationRecordView recordView;

  @NonNull
  public final RecyclerView synonymList;

  @NonNull
  public final LinearLayout synonymLl;

  @NonNull
  public final TextView wordView;

  /**
   * The views arrive in alphabetical order of field name. Several arguments share a type, such as
   * the four RecyclerViews, so a caller that swaps two of them still compiles but wires the wrong
   * list.
   */
  protected ActivityNewWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView antonymList, LinearLayout antonymLl, View dividerBottom,
      RecyclerView exampleList, LinearLayout exampleLl, RecyclerView interpretationList,
      TextView pronunciationView, TransformationRecordView recordView, RecyclerView synonymList,
      LinearLayout synonymLl, TextView wordView) {
    // The local field count tells the base class how many observable fields this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.antonymList = antonymList;
    this.antonymLl = antonymLl;
    this.dividerBottom = dividerBottom;
    this.exampleList = exampleList;
    this.exampleLl = exampleLl;
    this.interpretationList = interpretationList;
    this.pronunciationView = pronunciationView;
    this.recordView = recordView;
    this.synonymList = synonymList;
    this.synonymLl = synonymLl;
    this.wordView = wordView;
  }

  @NonNull
  public static ActivityNewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_new_word, adds it to root only when attachToRoot
    // is true, and returns the binding for the new view.
    return ViewDataBinding.<ActivityNewWordBinding>inflateInternal(inflater, R.layout.activity_new_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives a detached view that has no parent layout parameters.
    return ViewDataBinding.<ActivityNewWordBinding>inflateInternal(inflater, R.layout.activity_new_word, null, false, component);
  }

  public static ActivityNewWordBinding bind(@NonNull View view) {
    // Intended for a view that was inflated from activity_new_word without going through this
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding that is built, and the cast expects that binding to be an
    // ActivityNewWordBinding.
    return (ActivityNewWordBinding)bind(component, view, R.layout.activity_new_word);
  }
}
