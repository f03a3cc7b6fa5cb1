/*
 * Binds the five views of LessonPreviewWordActivity through ButterKnife. The constructor looks
 * each view up by id under a root view and stores it in the matching field, and unbind clears
 * those fields again. findRequiredViewAsType throws if an id is missing or the view has the wrong
 * type.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class LessonPreviewWordActivity_ViewBinding implements Unbinder {
  private LessonPreviewWordActivity target;

  @UiThread
  public LessonPreviewWordActivity_ViewBinding(LessonPreviewWordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonPreviewWordActivity_ViewBinding(LessonPreviewWordActivity target, View source) {
    this.target = target;

    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
  }

  /**
   * Nulls the target and all five fields. A second call finds the target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    LessonPreviewWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.viewPager = null;
    target.tvCoinNum = null;
    target.progressBar = null;
    target.coinAnimateView = null;
  }
}
