/*
 * Holds the four views of the developer settings layout as public fields and offers the static
 * ways to get a binding for it. The inflate overloads pass R.layout.activity_develop_settings to
 * inflateInternal, and bind passes the same id to the base class's bind. The forms without a
 * component use DataBindingUtil's default one; the forms that take a component are deprecated. The
 * fields are set once, in the constructor, and are final.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Binding for the developer settings page: two switches, the current server text and the button
 * that changes it.
 */
public abstract class ActivityDevelopSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeEnvButton;

  @NonNull
  public final TextView currentEnvText;

  @NonNull
  public final SwitchCompat httpCaptureSwitch;

  @NonNull
  public final SwitchCompat wtfSwitch;

  protected ActivityDevelopSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView changeEnvButton, TextView currentEnvText,
      SwitchCompat httpCaptureSwitch, SwitchCompat wtfSwitch) {
    // The base class sizes its table of observed fields from this count; for this layout the Impl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeEnvButton = changeEnvButton;
    this.currentEnvText = currentEnvText;
    this.httpCaptureSwitch = httpCaptureSwitch;
    this.wtfSwitch = wtfSwitch;
  }

  @NonNull
  public static ActivityDevelopSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevelopSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated views are added to root. Either way, the binding is
    // what comes back.
    return ViewDataBinding.<ActivityDevelopSettingsBinding>inflateInternal(inflater, R.layout.activity_develop_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevelopSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevelopSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_* attributes on the layout's root are not turned into
    // layout params.
    return ViewDataBinding.<ActivityDevelopSettingsBinding>inflateInternal(inflater, R.layout.activity_develop_settings, null, false, component);
  }

  public static ActivityDevelopSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevelopSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDevelopSettingsBinding)bind(component, view, R.layout.activity_develop_settings);
  }
}
