package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView btnCopyPhone;

  @NonNull
  public final TextView btnCopyWeixin;

  @NonNull
  public final TextView copyRightEn;

  @NonNull
  public final LinearLayout copyRightView;

  @NonNull
  public final TextView kefuPhoneView;

  @NonNull
  public final TextView kefuScheduleView;

  @NonNull
  public final TextView kefuWeixinView;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView version;

  /**
   * Holds the last value given to setCopyRight. getCopyRight returns it unchanged, and it may be
   * null.
   */
  @Bindable
  protected Integer mCopyRight;

  /**
   * Holds the last value given to setVersionNameString. Null is allowed, and getVersionNameString
   * hands it back as is.
   */
  @Bindable
  protected String mVersionNameString;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored into the
   * fields of the same names in this order, so a subclass must pass them in exactly the declared
   * sequence.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreement, TextView btnCopyPhone, TextView btnCopyWeixin, TextView copyRightEn,
      LinearLayout copyRightView, TextView kefuPhoneView, TextView kefuScheduleView,
      TextView kefuWeixinView, TextView privacy, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.btnCopyPhone = btnCopyPhone;
    this.btnCopyWeixin = btnCopyWeixin;
    this.copyRightEn = copyRightEn;
    this.copyRightView = copyRightView;
    this.kefuPhoneView = kefuPhoneView;
    this.kefuScheduleView = kefuScheduleView;
    this.kefuWeixinView = kefuWeixinView;
    this.privacy = privacy;
    this.version = version;
  }

  /**
   * Abstract because storing the value is not enough: the implementing class must also mark the
   * dependent text for rebinding.
   */
  public abstract void setCopyRight(@Nullable Integer copyRight);

  @Nullable
  public Integer getCopyRight() {
    return mCopyRight;
  }

  public abstract void setVersionNameString(@Nullable String versionNameString);

  @Nullable
  public String getVersionNameString() {
    return mVersionNameString;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, LayoutInflater still uses root to build layout
    // params for the inflated view but does not add the view to it.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the hierarchy is inflated stand-alone, with no parent
    // layout params, and is attached nowhere.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view was inflated from R.layout.activity_about.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
