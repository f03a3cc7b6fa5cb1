/*
 * Gives typed references to the views of fragment_register_captcha. Both inflate paths and both
 * bind paths go through ViewDataBinding, which creates FragmentRegisterCaptchaBindingImpl to fill
 * the fields. No variables are declared, so nothing is bound to these views after creation, and
 * the final fields never change.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.SeparateEditText;

/**
 * Binding for the register captcha page: the count-down text, the code input and the error hint.
 */
public abstract class FragmentRegisterCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final SeparateEditText codeInput;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView errorHint;

  /**
   * The order is code input, count-down text, error hint, alphabetical by field name. The subclass
   * must pass slots 2, 1 and 3 to match.
   */
  protected FragmentRegisterCaptchaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SeparateEditText codeInput, TextView countDownText,
      TextView errorHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.countDownText = countDownText;
    this.errorHint = errorHint;
  }

  @NonNull
  public static FragmentRegisterCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. attachToRoot has the LayoutInflater meaning:
    // when true, the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_register_captcha and returns its binding without
    // a cast.
    return ViewDataBinding.<FragmentRegisterCaptchaBinding>inflateInternal(inflater, R.layout.fragment_register_captcha, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach, as in LayoutInflater.inflate(resource, null, false).
    return ViewDataBinding.<FragmentRegisterCaptchaBinding>inflateInternal(inflater, R.layout.fragment_register_captcha, null, false, component);
  }

  public static FragmentRegisterCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base binding type for the layout id.
    return (FragmentRegisterCaptchaBinding)bind(component, view, R.layout.fragment_register_captcha);
  }
}
