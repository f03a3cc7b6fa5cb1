/*
 * Exposes the views of activity_homework_acting as typed fields, including the app's own card
 * choice, card re-choice and recorder view classes. Its factories inflate that layout or wrap an
 * existing view from it. All of them go through ViewDataBinding, which builds the concrete
 * subclass and calls the protected constructor with the mapped views. Values, visibility and
 * listeners are left to the code that holds the binding.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.CardChoiceView;
import com.zendabex.student.ai.mvp.ui.view.CardReChoiceView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;

/**
 * Binding for the acting homework: the card choice and re-choice views, the acting panel with its
 * progress, title, time and dialogue list, and the record panel. toolBar is the title bar
 * (id tool_bar_title); its back button and title are looked up inside it by id.
 */
public abstract class ActivityHomeworkActingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView actList;

  @NonNull
  public final LinearLayout actingView;

  /**
   * Because the field types are CardChoiceView, CardReChoiceView and RecorderView, the constructor
   * accepts only those classes or their subclasses in these positions.
   */
  @NonNull
  public final CardChoiceView cardChoiceView;

  @NonNull
  public final CardReChoiceView cardReChoiceView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recordView;

  @NonNull
  public final RecorderView recorderView;

  @NonNull
  public final AppCompatTextView sentenceText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Declared as a plain View, so reaching its back button or title needs a findViewById lookup and
   * a cast by the caller.
   */
  @NonNull
  public final View toolBar;

  /**
   * Parameters must arrive in the order they are assigned below. Three of them are
   * AppCompatTextView, so swapping two of those would compile and bind the wrong view to a field.
   */
  protected ActivityHomeworkActingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView actList, LinearLayout actingView,
      CardChoiceView cardChoiceView, CardReChoiceView cardReChoiceView, ProgressBar progressBar,
      LinearLayout recordView, RecorderView recorderView, AppCompatTextView sentenceText,
      AppCompatTextView timeText, AppCompatTextView titleText, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actList = actList;
    this.actingView = actingView;
    this.cardChoiceView = cardChoiceView;
    this.cardReChoiceView = cardReChoiceView;
    this.progressBar = progressBar;
    this.recordView = recordView;
    this.recorderView = recorderView;
    this.sentenceText = sentenceText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.toolBar = toolBar;
  }

  /**
   * Passing a parent with attachToRoot false still lets that parent's type resolve the root's
   * layout params without adding the view to it.
   */
  @NonNull
  public static ActivityHomeworkActingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeworkActingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeworkActingBinding>inflateInternal(inflater, R.layout.activity_homework_acting, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout attributes are not resolved against one and the view
   * is returned detached.
   */
  @NonNull
  public static ActivityHomeworkActingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeworkActingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeworkActingBinding>inflateInternal(inflater, R.layout.activity_homework_acting, null, false, component);
  }

  /**
   * Wraps a view inflated earlier from activity_homework_acting instead of inflating a new one.
   */
  public static ActivityHomeworkActingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component replaces DataBindingUtil's default one; the cast assumes the view
   * belongs to this layout.
   */
  @Deprecated
  public static ActivityHomeworkActingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeworkActingBinding)bind(component, view, R.layout.activity_homework_acting);
  }
}
