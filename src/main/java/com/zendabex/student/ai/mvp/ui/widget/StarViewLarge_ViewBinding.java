/*
 * Binds StarViewLarge's three star fields. The constructor finds each image view by id under the
 * source view and assigns it to the target, and unbind clears those fields again. The one-argument
 * constructor uses the widget itself as the lookup root.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class StarViewLarge_ViewBinding implements Unbinder {
  private StarViewLarge target;

  @UiThread
  public StarViewLarge_ViewBinding(StarViewLarge target) {
    this(target, target);
  }

  @UiThread
  public StarViewLarge_ViewBinding(StarViewLarge target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or is not an AppCompatImageView, so a
    // layout missing any star stops at bind time rather than at the first setStar.
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", AppCompatImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", AppCompatImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarViewLarge target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star2 = null;
    target.star1 = null;
    target.star3 = null;
  }
}
