/*
 * Gives typed access to nine views of the fragment_exercise_scratch_picture layout. These are two
 * image views, a TextView, an AppCompatTextView, a RelativeLayout and a FrameLayout, plus the
 * app's ScratchView, StarView and TransformationRecordView. All fields are final and non-null and
 * are set once by the protected constructor. The public static inflate and bind overloads are the
 * entry points: each sends this layout's resource id to ViewDataBinding, which returns the
 * concrete subclass. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads, which take the component explicitly.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.ScratchView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.view.widget.TransformationRecordView;

public abstract class FragmentExerciseScratchPictureBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView guideGif;
  @NonNull
  public final RelativeLayout recordParent;
  /**
   * TransformationRecordView comes from a different package than ScratchView and StarView. The
   * view at this id must be of that class.
   */
  @NonNull
  public final TransformationRecordView recordView;
  @NonNull
  public final AppCompatTextView scratchHintView;
  @NonNull
  public final ScratchView scratchView;
  @NonNull
  public final FrameLayout scratchViewContainer;
  @NonNull
  public final StarView starView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final AppCompatImageView wordImgView;

  /**
   * Called only by the subclass. The view arguments arrive in this declared order, which differs
   * from the order of their slots in the bindings array.
   */
  protected FragmentExerciseScratchPictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView guideGif, RelativeLayout recordParent,
      TransformationRecordView recordView, AppCompatTextView scratchHintView,
      ScratchView scratchView, FrameLayout scratchViewContainer, StarView starView,
      TextView titleView, AppCompatImageView wordImgView) {
    // _localFieldCount sets how many observable fields the base class tracks. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideGif = guideGif;
    this.recordParent = recordParent;
    this.recordView = recordView;
    this.scratchHintView = scratchHintView;
    this.scratchView = scratchView;
    this.scratchViewContainer = scratchViewContainer;
    this.starView = starView;
    this.titleView = titleView;
    this.wordImgView = wordImgView;
  }
  @NonNull
  public static FragmentExerciseScratchPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseScratchPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root may be null. In that case attachToRoot has no parent to attach to and the XML root gets
    // no parent layout parameters.
    return ViewDataBinding.<FragmentExerciseScratchPictureBinding>inflateInternal(inflater, R.layout.fragment_exercise_scratch_picture, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentExerciseScratchPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet, so the caller must place binding.getRoot()
    // in its container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExerciseScratchPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, which matches the single-argument form.
    return ViewDataBinding.<FragmentExerciseScratchPictureBinding>inflateInternal(inflater, R.layout.fragment_exercise_scratch_picture, null, false, bindingComponent);
  }
  public static FragmentExerciseScratchPictureBinding bind(@NonNull View view) {
    // For a hierarchy already inflated from fragment_exercise_scratch_picture, this adds the
    // binding without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentExerciseScratchPictureBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects the binding class the runtime creates for the view, and the result is
    // cast to this type.
    return (FragmentExerciseScratchPictureBinding)bind(bindingComponent, view, R.layout.fragment_exercise_scratch_picture);
  }
}
