/*
 * Connects the activity's two view fields to the inflated layout and clears them again. The
 * constructor looks up webView and videoContainer in source and fails if either id is missing or
 * has another view type. unbind sets both fields to null; a second call throws, because target is
 * already cleared.
 */
package com.zendabex.student.ai.mvp.ui.jsbridge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.umeng.lib.R;

public class JsBridgeWebViewActivity_ViewBinding implements Unbinder {
  public JsBridgeWebViewActivity target;

  @UiThread
  public JsBridgeWebViewActivity_ViewBinding(JsBridgeWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WVJBWebView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JsBridgeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.videoContainer = null;
  }
}
