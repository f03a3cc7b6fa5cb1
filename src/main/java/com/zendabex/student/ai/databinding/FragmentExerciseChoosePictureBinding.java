/*
 * Exposes eight views of the fragment_exercise_choose_picture layout as public non-null fields.
 * They include a RecyclerView, two LinearLayouts, a FrameLayout, an image view, a text view, and
 * the app's StarView and VoiceView widgets. Callers get an instance only through the static
 * inflate or bind factories. Each factory passes the layout resource to ViewDataBinding, which
 * builds the concrete subclass and returns it typed as this class. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public abstract class FragmentExerciseChoosePictureBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout answerCard;
  @NonNull
  public final AppCompatImageView answerImage;
  @NonNull
  public final AppCompatTextView answerText;
  @NonNull
  public final LinearLayout answerView;
  @NonNull
  public final RecyclerView choiceList;
  @NonNull
  public final LinearLayout questionView;
  /**
   * StarView and VoiceView are the app's own widget classes. The view found at their ids must be
   * of these exact types, or the subclass's casts fail.
   */
  @NonNull
  public final StarView starView;
  @NonNull
  public final VoiceView voiceView;
  /**
   * The subclass calls this once with the views it has found. The fields are final, so the set of
   * views cannot change after construction.
   */
  protected FragmentExerciseChoosePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout answerCard, AppCompatImageView answerImage,
      AppCompatTextView answerText, LinearLayout answerView, RecyclerView choiceList,
      LinearLayout questionView, StarView starView, VoiceView voiceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerCard = answerCard;
    this.answerImage = answerImage;
    this.answerText = answerText;
    this.answerView = answerView;
    this.choiceList = choiceList;
    this.questionView = questionView;
    this.starView = starView;
    this.voiceView = voiceView;
  }
  @NonNull
  public static FragmentExerciseChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form forwards to the deprecated four-argument form with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // If attachToRoot is true and root is non-null, the inflated view is added to root. Otherwise
    // root only supplies layout parameters, or none when root is null.
    return ViewDataBinding.<FragmentExerciseChoosePictureBinding>inflateInternal(inflater, R.layout.fragment_exercise_choose_picture, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentExerciseChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached hierarchy. The caller must add binding.getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false means the hierarchy is built with no parent for layout parameters.
    return ViewDataBinding.<FragmentExerciseChoosePictureBinding>inflateInternal(inflater, R.layout.fragment_exercise_choose_picture, null, false, bindingComponent);
  }
  public static FragmentExerciseChoosePictureBinding bind(@NonNull View view) {
    // Wraps an existing view tree from fragment_exercise_choose_picture using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentExerciseChoosePictureBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The resource id tells the runtime which binding class to create for this view, and the
    // result is cast to this type.
    return (FragmentExerciseChoosePictureBinding)bind(bindingComponent, view, R.layout.fragment_exercise_choose_picture);
  }
}
