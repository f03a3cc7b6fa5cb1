/*
 * Butter Knife view binding for LessonOnClassVideoController2, created when its initView calls
 * ButterKnife.bind. The constructor looks up the required views by id, stores them in the
 * controller's fields and routes taps on play, toggle and back to onViewClicked. unbind reverses
 * all of this.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class LessonOnClassVideoController2_ViewBinding implements Unbinder {
  public LessonOnClassVideoController2 target;

  public View btnPlayView;
  public View toggleView;
  public View backView;

  /**
   * Each required lookup fails with the quoted description if the layout lacks that id, so the
   * controller's layout must contain all five ids.
   */
  @UiThread
  public LessonOnClassVideoController2_ViewBinding(LessonOnClassVideoController2 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", AppCompatImageView.class);
    btnPlayView = view;
    // DebouncingOnClickListener filters rapid repeat taps, then forwards the tapped view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", LinearLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.m_loadingProgress, "field 'mLoadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_toggle, "method 'onViewClicked'");
    // The toggle and back views have no controller field; they are kept here only so unbind can
    // detach their listeners.
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOnClassVideoController2 target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.pauseView = null;
    target.mLoadingProgress = null;

    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
