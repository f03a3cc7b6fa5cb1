/*
 * Exposes the views of the activity_feedback layout as typed final fields. It offers two ways to
 * get an instance: inflating that layout, or wrapping a view already inflated from it. Every
 * factory method ends in ViewDataBinding, which creates the concrete subclass and passes the
 * mapped views to the protected constructor. Nothing here writes values into the views; callers
 * read and configure them through the fields.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;

/**
 * Binding for the feedback form: the type choice, the description with its length counter, the
 * picked images and the submit button. The type radio buttons are read by id.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText descInputView;

  @NonNull
  public final TextView descLabel;

  @NonNull
  public final TextView descLimitTextView;

  @NonNull
  public final RecyclerView imagesListView;

  @NonNull
  public final RadioGroup typeGroupView;

  @NonNull
  public final TextView typeLabel;

  /**
   * Only subclasses call this, after the view tree has been mapped into an array. _localFieldCount
   * is how many observable fields the subclass watches, and ViewDataBinding sizes its listener
   * slots from it.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubmit, EditText descInputView, TextView descLabel, TextView descLimitTextView,
      RecyclerView imagesListView, RadioGroup typeGroupView, TextView typeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.descInputView = descInputView;
    this.descLabel = descLabel;
    this.descLimitTextView = descLimitTextView;
    this.imagesListView = imagesListView;
    this.typeGroupView = typeGroupView;
    this.typeLabel = typeLabel;
  }

  /**
   * When attachToRoot is false, root still resolves the layout params of the inflated root view,
   * but the view is not added to it. With a null root those params are not applied.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  /**
   * Behaves like a null root with attachToRoot false, so the returned root view is unattached and
   * the caller must add it to a parent.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_feedback; the cast assumes the view came from
   * that layout.
   */
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
