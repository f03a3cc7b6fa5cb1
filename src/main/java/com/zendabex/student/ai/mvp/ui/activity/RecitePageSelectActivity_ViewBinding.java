/*
 * ButterKnife binding for RecitePageSelectActivity. It finds the coin counter, buttons, pager,
 * label, guide mask, hint and guide view by id and assigns each to the matching field. unbind
 * clears them all.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class RecitePageSelectActivity_ViewBinding implements Unbinder {
  private RecitePageSelectActivity target;

  @UiThread
  public RecitePageSelectActivity_ViewBinding(RecitePageSelectActivity target) {
    // Without an explicit root, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecitePageSelectActivity_ViewBinding(RecitePageSelectActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so layout
    // changes must keep these ids and types.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.btnMultiSelect = Utils.findRequiredViewAsType(source, R.id.btnMultiSelect, "field 'btnMultiSelect'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.currentSelect = Utils.findRequiredViewAsType(source, R.id.currentSelect, "field 'currentSelect'", TextView.class);
    target.btnGoRecite = Utils.findRequiredViewAsType(source, R.id.btnGoRecite, "field 'btnGoRecite'", TextView.class);
    // guideViewMask is a plain View field, so it is bound with findRequiredView and needs no type
    // check.
    target.guideViewMask = Utils.findRequiredView(source, R.id.guideViewMask, "field 'guideViewMask'");
    target.guideHintView = Utils.findRequiredViewAsType(source, R.id.guideHintView, "field 'guideHintView'", LinearLayout.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecitePageSelectActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinNum = null;
    target.btnMultiSelect = null;
    target.viewPager = null;
    target.currentSelect = null;
    target.btnGoRecite = null;
    target.guideViewMask = null;
    target.guideHintView = null;
    target.guideView = null;
  }
}
