/*
 * Holds typed references to every view on the password sign-in page that the fragment touches,
 * from the phone and password inputs to the privacy check box and the navigation buttons, plus the
 * AuthViewModel it binds to. The concrete binding supplies setViewModel, which stores the model
 * and schedules a rebind. getViewModel returns whatever was last set. The static inflate overloads
 * build a binding for fragment_login, optionally attached to a parent, and bind wraps a view
 * already inflated from that layout. The component-free overloads forward DataBindingUtil's
 * default component.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.ui.auth.AuthViewModel;

/**
 * Binding for the password sign-in page. The phone and password fields are two-way bound to the
 * AuthViewModel (viewModel); the fragment itself enables the next button.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionToFastLoginButton;

  @NonNull
  public final AppCompatTextView actionToRegisterButton;

  @NonNull
  public final AppCompatTextView actionToResetPasswordButton;

  @NonNull
  public final AppCompatTextView agreementAndPrivacyText;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatImageView passwordToggleButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final CheckBox privacyCheckBox;

  /**
   * Read by the concrete binding on every pass and by its text watchers on every edit. While it is
   * null, typed text goes nowhere, and a pass leaves both inputs empty and both the fast-login and
   * clear buttons hidden.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * Stores the views found by the concrete binding. The local field count passed up is how many
   * LiveData sources the base class keeps registrations for.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionToFastLoginButton, AppCompatTextView actionToRegisterButton,
      AppCompatTextView actionToResetPasswordButton, AppCompatTextView agreementAndPrivacyText,
      AppCompatImageView clearButton, AppCompatTextView nextButton, AppCompatEditText passwordInput,
      AppCompatImageView passwordToggleButton, AppCompatEditText phoneInput,
      CheckBox privacyCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToFastLoginButton = actionToFastLoginButton;
    this.actionToRegisterButton = actionToRegisterButton;
    this.actionToResetPasswordButton = actionToResetPasswordButton;
    this.agreementAndPrivacyText = agreementAndPrivacyText;
    this.clearButton = clearButton;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.passwordToggleButton = passwordToggleButton;
    this.phoneInput = phoneInput;
    this.privacyCheckBox = privacyCheckBox;
  }

  /**
   * Passing null detaches the model. The next pass drops the LiveData registrations, empties both
   * inputs and hides the fast-login and clear buttons.
   */
  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_login, because the result is cast to this type.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
