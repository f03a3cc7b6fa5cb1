/*
 * Assigns OnClassTransitionView's title, subtitle and image fields from child views found by id
 * under a source view, and sets them back to null on unbind. The single-argument form uses the
 * target as its own source. A lookup throws when the id is missing or the view is not the expected
 * type.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class OnClassTransitionView_ViewBinding implements Unbinder {
  private OnClassTransitionView target;

  public OnClassTransitionView_ViewBinding(OnClassTransitionView target) {
    this(target, target);
  }

  public OnClassTransitionView_ViewBinding(OnClassTransitionView target, View source) {
    this.target = target;

    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", AppCompatTextView.class);
    target.guideSubtitle = Utils.findRequiredViewAsType(source, R.id.guide_subtitle, "field 'guideSubtitle'", AppCompatTextView.class);
    target.guideImg = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImg'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OnClassTransitionView target = this.target;
    // Once target has been cleared, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideTitle = null;
    target.guideSubtitle = null;
    target.guideImg = null;
  }
}
