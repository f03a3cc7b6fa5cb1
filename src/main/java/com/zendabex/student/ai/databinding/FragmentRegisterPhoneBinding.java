/*
 * Gives typed references to the ten views of fragment_register_phone, plus a bindable
 * AuthViewModel variable. Code creates the binding with inflate or bind, then passes the view
 * model with setViewModel. The concrete subclass decides how the model reaches the views, and
 * getViewModel returns whatever was last stored. The view fields are final, so they never change
 * after construction.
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
 * Binding for the register page (phone number step). The phone field is two-way bound to the
 * AuthViewModel (viewModel); the views come in the order the Impl passes them.
 */
public abstract class FragmentRegisterPhoneBinding extends ViewDataBinding {
  /**
   * Every view field is set once in the constructor from the matching argument.
   */
  @NonNull
  public final LinearLayout actionToFastLoginButton;

  @NonNull
  public final AppCompatTextView actionToLoginButton;

  @NonNull
  public final AppCompatTextView agreementAndPrivacyText;

  @NonNull
  public final LinearLayout bottomViewGroup;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final AppCompatTextView pageLabel;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final AppCompatImageView topImg;

  /**
   * Null until setViewModel is called; Bindable allows property-change notification for it.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * Parameters are in alphabetical order of field name, and a subclass must pass its views in this
   * order. Several share a type, so a swap compiles but wires the wrong view, for example
   * nextButton in place of pageLabel.
   */
  protected FragmentRegisterPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionToFastLoginButton, AppCompatTextView actionToLoginButton,
      AppCompatTextView agreementAndPrivacyText, LinearLayout bottomViewGroup,
      AppCompatImageView clearButton, AppCompatTextView nextButton, AppCompatTextView pageLabel,
      AppCompatEditText phoneInput, CheckBox privacyCheckBox, AppCompatImageView topImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToFastLoginButton = actionToFastLoginButton;
    this.actionToLoginButton = actionToLoginButton;
    this.agreementAndPrivacyText = agreementAndPrivacyText;
    this.bottomViewGroup = bottomViewGroup;
    this.clearButton = clearButton;
    this.nextButton = nextButton;
    this.pageLabel = pageLabel;
    this.phoneInput = phoneInput;
    this.privacyCheckBox = privacyCheckBox;
    this.topImg = topImg;
  }

  /**
   * Abstract, so the concrete binding decides how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    // May be null before setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. attachToRoot has the LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_register_phone and returns its binding without a
    // cast.
    return ViewDataBinding.<FragmentRegisterPhoneBinding>inflateInternal(inflater, R.layout.fragment_register_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach, as in LayoutInflater.inflate(resource, null, false).
    return ViewDataBinding.<FragmentRegisterPhoneBinding>inflateInternal(inflater, R.layout.fragment_register_phone, null, false, component);
  }

  public static FragmentRegisterPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base binding type for the layout id.
    return (FragmentRegisterPhoneBinding)bind(component, view, R.layout.fragment_register_phone);
  }
}
