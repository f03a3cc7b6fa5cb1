/*
 * Binds StarView's three star fields. The constructor looks up each image view by id in the source
 * view and stores it in the target's package-private fields, and unbind nulls them. The
 * single-argument form searches the widget itself.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class StarView_ViewBinding implements Unbinder {
  private StarView target;

  @UiThread
  public StarView_ViewBinding(StarView target) {
    this(target, target);
  }

  @UiThread
  public StarView_ViewBinding(StarView target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has another view type, so a broken layout
    // surfaces during inflation.
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", AppCompatImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", AppCompatImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarView target = this.target;
    // target is nulled first, so calling unbind twice throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star2 = null;
    target.star1 = null;
    target.star3 = null;
  }
}
