/*
 * Holds typed references to five views of the fragment_exercise_true_or_false layout: two
 * ImageViews, a TextView, and the app's VoiceView and StarView. The static inflate and bind
 * overloads pass the layout resource to ViewDataBinding, which creates the matching concrete
 * binding and returns it as this type. The plain overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take a
 * component argument.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public abstract class FragmentExerciseTrueOrFalseBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnFalse;
  @NonNull
  public final ImageView btnTrue;
  @NonNull
  public final TextView questionTitle;
  @NonNull
  public final VoiceView questionVoice;
  @NonNull
  public final StarView starView;
  /**
   * Used by the subclass to hand over the views it found. After it returns, each final field
   * points to one view for the binding's lifetime.
   */
  protected FragmentExerciseTrueOrFalseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnFalse, ImageView btnTrue, TextView questionTitle,
      VoiceView questionVoice, StarView starView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFalse = btnFalse;
    this.btnTrue = btnTrue;
    this.questionTitle = questionTitle;
    this.questionVoice = questionVoice;
    this.starView = starView;
  }
  @NonNull
  public static FragmentExerciseTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so both overloads inflate the same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only provides layout parameters. When it is true, the view
    // is also added under root.
    return ViewDataBinding.<FragmentExerciseTrueOrFalseBinding>inflateInternal(inflater, R.layout.fragment_exercise_true_or_false, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentExerciseTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must add binding.getRoot() wherever it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseTrueOrFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent and false, so no parent layout parameters are applied.
    return ViewDataBinding.<FragmentExerciseTrueOrFalseBinding>inflateInternal(inflater, R.layout.fragment_exercise_true_or_false, null, false, bindingComponent);
  }
  public static FragmentExerciseTrueOrFalseBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_exercise_true_or_false, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentExerciseTrueOrFalseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout resource id tells the runtime which binding to build for this view, and the
    // result is cast to this type.
    return (FragmentExerciseTrueOrFalseBinding)bind(bindingComponent, view, R.layout.fragment_exercise_true_or_false);
  }
}
