/*
 * Exposes the recitation page's text view and record view as fields, and provides the ways to
 * obtain a binding for fragment_homework_recitation: inflating a new tree, optionally into a
 * parent, or binding a view inflated elsewhere. Overloads without a component pass
 * DataBindingUtil's default component to their deprecated twins, which do the actual work.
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
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;
import com.zendabex.student.ai.view.widget.TransformationRecordView;

/**
 * Binding for one homework recitation page: the text to recite and the record view.
 */
public abstract class FragmentHomeworkRecitationBinding extends ViewDataBinding {
  @NonNull
  public final WordClickTextView contentView;

  @NonNull
  public final TransformationRecordView recordView;

  /**
   * Called only by the concrete binding after it has located both views. The fields are final, so
   * the views cannot be swapped after construction.
   */
  protected FragmentHomeworkRecitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WordClickTextView contentView, TransformationRecordView recordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.recordView = recordView;
  }

  @NonNull
  public static FragmentHomeworkRecitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkRecitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root, but the binding is still what is returned.
    return ViewDataBinding.<FragmentHomeworkRecitationBinding>inflateInternal(inflater, R.layout.fragment_homework_recitation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeworkRecitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeworkRecitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeworkRecitationBinding>inflateInternal(inflater, R.layout.fragment_homework_recitation, null, false, component);
  }

  /**
   * Uses the default component, just as the component-free inflate overloads do.
   */
  public static FragmentHomeworkRecitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeworkRecitationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_homework_recitation.
    return (FragmentHomeworkRecitationBinding)bind(component, view, R.layout.fragment_homework_recitation);
  }
}
