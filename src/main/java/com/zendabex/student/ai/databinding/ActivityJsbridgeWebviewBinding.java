/*
 * Holds the two views of the web view activity layout, a FrameLayout video container and a
 * WVJBWebView, with no bindable variables, and offers factories that inflate the layout or bind an
 * existing view. Both fields are final and set once from the views that the subclass finds by id.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.jsbridge.WVJBWebView;

public abstract class ActivityJsbridgeWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final WVJBWebView webView;

  protected ActivityJsbridgeWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout videoContainer, WVJBWebView webView) {
    // _localFieldCount tells the base class how many observable slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContainer = videoContainer;
    this.webView = webView;
  }

  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_jsbridge_webview under root and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityJsbridgeWebviewBinding>inflateInternal(inflater, R.layout.activity_jsbridge_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJsbridgeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityJsbridgeWebviewBinding>inflateInternal(inflater, R.layout.activity_jsbridge_webview, null, false, component);
  }

  public static ActivityJsbridgeWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJsbridgeWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast fails for a different layout's
    // binding.
    return (ActivityJsbridgeWebviewBinding)bind(component, view, R.layout.activity_jsbridge_webview);
  }
}
