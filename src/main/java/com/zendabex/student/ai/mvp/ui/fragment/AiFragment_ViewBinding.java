/*
 * Connects AiFragment to its inflated layout by looking up each required view by id and storing it
 * in the fragment's public fields. A required view that is missing or of the wrong type makes the
 * lookup throw, so binding fails at once rather than leaving null fields. The drop menu's click
 * goes through a debouncing listener to onViewClicked. unbind reverses every assignment and
 * detaches that listener, and it can succeed only once.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.zendabex.student.ai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AiFragment_ViewBinding implements Unbinder {
  public AiFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been cleared.
   */
  public View dropMenuView;

  @UiThread
  public AiFragment_ViewBinding(AiFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dropText = Utils.findRequiredViewAsType(source, R.id.drop_text, "field 'dropText'", AppCompatTextView.class);
    target.dropIcon = Utils.findRequiredViewAsType(source, R.id.drop_icon, "field 'dropIcon'", AppCompatImageView.class);
    View view = Utils.findRequiredView(source, R.id.drop_menu, "field 'dropMenu' and method 'onViewClicked'");
    target.dropMenu = Utils.castView(view, R.id.drop_menu, "field 'dropMenu'", LinearLayout.class);
    dropMenuView = view;
    // The debouncing wrapper ignores a burst of quick repeat taps, so a double tap does not
    // restart the menu's open animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.courseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiFragment target = this.target;
    // A second unbind throws here, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.dropText = null;
    target.dropIcon = null;
    target.dropMenu = null;
    target.courseList = null;
    target.statusView = null;

    // Detaching the listener drops the click listener's reference to the fragment held by the menu
    // view.
    dropMenuView.setOnClickListener(null);
    dropMenuView = null;
  }
}
