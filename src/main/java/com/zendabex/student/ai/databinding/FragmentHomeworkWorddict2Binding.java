/*
 * Declares the homework word page binding. The record view and the English word view are public
 * fields that the fragment drives itself, and a LessonQuestion held in mData is the one bindable
 * variable. setData is left to the concrete class, which also marks the binding dirty and
 * schedules a rebind. getData only returns the last value set. The static inflate and bind methods
 * create or attach a binding for fragment_homework_worddict2, with the component-free overloads
 * passing DataBindingUtil's default component.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;
import com.zendabex.student.ai.view.widget.TransformationRecordView;

/**
 * Binding for one homework word page: the picture and the Chinese meaning are bound to the
 * question (data); the English word and the record view are set by the fragment.
 */
public abstract class FragmentHomeworkWorddict2Binding extends ViewDataBinding {
  @NonNull
  public final TransformationRecordView recordView;

  @NonNull
  public final WordClickTextView wordEn;

  /**
   * Write this only through setData, so that every change also reaches the dirty mask. A direct
   * assignment requests no rebind, and the views keep showing the old question.
   */
  @Bindable
  protected LessonQuestion mData;

  protected FragmentHomeworkWorddict2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TransformationRecordView recordView, WordClickTextView wordEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordView = recordView;
    this.wordEn = wordEn;
  }

  public abstract void setData(@Nullable LessonQuestion data);

  /**
   * Returns null until setData has been called, and again after setData(null).
   */
  @Nullable
  public LessonQuestion getData() {
    return mData;
  }

  @NonNull
  public static FragmentHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned object is built by the layout's concrete binding, whose constructor has already
    // requested the first pass.
    return ViewDataBinding.<FragmentHomeworkWorddict2Binding>inflateInternal(inflater, R.layout.fragment_homework_worddict2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkWorddict2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeworkWorddict2Binding>inflateInternal(inflater, R.layout.fragment_homework_worddict2, null, false, component);
  }

  public static FragmentHomeworkWorddict2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeworkWorddict2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeworkWorddict2Binding)bind(component, view, R.layout.fragment_homework_worddict2);
  }
}
