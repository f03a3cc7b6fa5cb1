/*
 * Exposes the settings layout's buttons as final typed fields and carries a SettingViewModel
 * variable for the layout to bind. The inflate and bind factories build the binding from
 * R.layout.activity_setting, and the overloads without a component argument fall back to
 * DataBindingUtil's default component. setViewModel is left to a subclass, while getViewModel
 * simply returns whatever that subclass stored in mViewModel.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.ui.settings.SettingViewModel;

/**
 * Binding for the settings page: the eye-care switch and help, reset password, clear cache (its
 * size text is bound to viewModel.cacheLiveData), about and log out.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAboutUs;

  @NonNull
  public final LinearLayout btnClearCache;

  @NonNull
  public final ImageView btnHuyanHelp;

  @NonNull
  public final ImageView btnHuyanSwitch;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayout btnResetPassword;

  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Parameters are in alphabetical order. The three LinearLayouts and the two ImageViews share
   * types, so a swap compiles but binds the wrong button.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAboutUs, LinearLayout btnClearCache, ImageView btnHuyanHelp,
      ImageView btnHuyanSwitch, TextView btnLogout, LinearLayout btnResetPassword) {
    // The base class takes the root and the local field count before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAboutUs = btnAboutUs;
    this.btnClearCache = btnClearCache;
    this.btnHuyanHelp = btnHuyanHelp;
    this.btnHuyanSwitch = btnHuyanSwitch;
    this.btnLogout = btnLogout;
    this.btnResetPassword = btnResetPassword;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to store the value there for the
   * getter to see it.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    // Returns null until a view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false yields a detached view with no parent layout parameters.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built, and the cast expects it to be an
    // ActivitySettingBinding.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
