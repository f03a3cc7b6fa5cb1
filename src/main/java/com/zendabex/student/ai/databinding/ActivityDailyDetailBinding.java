/*
 * Declares the typed view fields of the daily detail layout and the static calls that create a
 * binding for it or attach one to it. Every inflate overload goes through inflateInternal with
 * R.layout.activity_daily_detail, and bind goes through the base class's bind with the same id.
 * Either way, the shared mapper picks the concrete class from the layout id. Overloads without a
 * component pass DataBindingUtil's default component. The constructor only stores the views it is
 * handed; which view fills which field is decided by the caller.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Binding for the daily lesson detail page: the title bar with its share button, the web view
 * holder (the web view, progress bar and hint inside it are looked up by id) and the container
 * for full-screen video.
 */
public abstract class ActivityDailyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView shareHint;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout webViewRoot;

  protected ActivityDailyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnShare, TextView shareHint, TextView toolbarTitle, FrameLayout videoContainer,
      FrameLayout webViewRoot) {
    // _localFieldCount sizes the base class's table of observed fields; for this layout the Impl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.shareHint = shareHint;
    this.toolbarTitle = toolbarTitle;
    this.videoContainer = videoContainer;
    this.webViewRoot = webViewRoot;
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload, so both overloads share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyDetailBinding>inflateInternal(inflater, R.layout.activity_daily_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the binding's root comes back without a parent.
    return ViewDataBinding.<ActivityDailyDetailBinding>inflateInternal(inflater, R.layout.activity_daily_detail, null, false, component);
  }

  public static ActivityDailyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDailyDetailBinding)bind(component, view, R.layout.activity_daily_detail);
  }
}
