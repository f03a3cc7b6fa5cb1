/*
 * Gives typed access to the views of the course activation layout (an activate button, a clear
 * icon, a code input and a keyboard view) and static ways to obtain them. Callers either inflate
 * R.layout.activity_course_activate or bind to an existing view from it. The overloads without a
 * component fill in DataBindingUtil's default and forward to the Object-typed overloads, which
 * supply the layout id. The concrete subclass sets the final fields once through the protected
 * constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.SecureKeyboardView;
import com.zendabex.student.ai.view.widget.SeparateEditText;

public abstract class ActivityCourseActivateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnActivate;

  @NonNull
  public final AppCompatImageView btnClear;

  /**
   * codeInput and secureKeyboardView use the app's own widget classes, so the layout must declare
   * those exact types or the subclass's casts fail when the binding is built.
   */
  @NonNull
  public final SeparateEditText codeInput;

  @NonNull
  public final SecureKeyboardView secureKeyboardView;

  /**
   * Receives views the subclass has already located and stores them, after passing the
   * observed-field count to ViewDataBinding.
   */
  protected ActivityCourseActivateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnActivate, AppCompatImageView btnClear,
      SeparateEditText codeInput, SecureKeyboardView secureKeyboardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivate = btnActivate;
    this.btnClear = btnClear;
    this.codeInput = codeInput;
    this.secureKeyboardView = secureKeyboardView;
  }

  @NonNull
  public static ActivityCourseActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, matching a call that passes it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views join root; otherwise root may still be used only for
    // layout parameters, and the binding is returned either way.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_activate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCourseActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attachment: the caller gets a detached root view and must add it to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_course_activate, null, false, component);
  }

  public static ActivityCourseActivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityCourseActivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_course_activate, since that layout
    // id decides the binding type returned.
    return (ActivityCourseActivateBinding)bind(component, view, R.layout.activity_course_activate);
  }
}
