/*
 * Exposes the views of the reset password layout as final typed fields and supplies inflate and
 * bind factories for R.layout.activity_reset_password. The overloads without a component argument
 * fetch DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads call ViewDataBinding, which returns the binding built for the layout.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Binding for the reset password form: phone, captcha with its send button, the new password
 * with its show/hide toggle, and the confirm button.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView captchaButton;

  @NonNull
  public final AppCompatEditText captchaInput;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatImageView passwordToggleButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  /**
   * Three AppCompatEditText parameters come in alphabetical order: captchaInput, passwordInput,
   * phoneInput. A caller that swaps them still compiles but wires the wrong inputs, and the same
   * holds for the two AppCompatTextView buttons.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView captchaButton, AppCompatEditText captchaInput,
      AppCompatTextView confirmButton, AppCompatEditText passwordInput,
      AppCompatImageView passwordToggleButton, AppCompatEditText phoneInput) {
    // The base class gets the root and the local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.captchaButton = captchaButton;
    this.captchaInput = captchaInput;
    this.confirmButton = confirmButton;
    this.passwordInput = passwordInput;
    this.passwordToggleButton = passwordToggleButton;
    this.phoneInput = phoneInput;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false give a view with no parent layout parameters.
    return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
  }

  public static ActivityResetPasswordBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_reset_password.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding that is built, and the cast expects the result to be this
    // type.
    return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
  }
}
