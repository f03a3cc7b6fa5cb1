/*
 * Connects a WebActivity to the views found under a source view. It fills the activity's seven
 * view fields and routes clicks on the share button and the hint text to clickShare and clickHint.
 * The two clickable views are also kept in this object's fields so that unbind can remove their
 * listeners after clearing the activity fields. unbind may run only once; a second call throws.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.WebViewProgressBar;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  /**
   * Kept, like hintView, so unbind can clear the click listener it set.
   */
  public View shareButtonView;

  public View hintView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareButton' and method 'clickShare'");
    target.mShareButton = Utils.castView(view, R.id.tv_share, "field 'mShareButton'", AppCompatImageView.class);
    shareButtonView = view;
    // The debouncing listener merges rapid repeated taps into one call, so a double tap opens a
    // single share panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'toolbarTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", WebViewProgressBar.class);
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar1'", ProgressBar.class);
    // One lookup serves both the mTvHint field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvHint' and method 'clickHint'");
    target.mTvHint = Utils.castView(view, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call fail at the check above.
    this.target = null;

    target.mShareButton = null;
    target.toolbarTitle = null;
    // If unbind runs before WebActivity.onDestroy, this null makes onDestroy skip its WebView
    // teardown.
    target.mWebView = null;
    target.videoContainer = null;
    target.mProgressBar = null;
    target.mProgressBar1 = null;
    target.mTvHint = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    hintView.setOnClickListener(null);
    hintView = null;
  }
}
