/*
 * Fills NetworkErrorView's title and two button fields from child views found by id under a source
 * view, and nulls them on unbind. The single-argument form searches the target itself. A missing
 * id or a view of the wrong type makes the lookup throw.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class NetworkErrorView_ViewBinding implements Unbinder {
  private NetworkErrorView target;

  public NetworkErrorView_ViewBinding(NetworkErrorView target) {
    this(target, target);
  }

  public NetworkErrorView_ViewBinding(NetworkErrorView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", AppCompatTextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", AppCompatTextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NetworkErrorView target = this.target;
    // The first unbind clears target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.btnRetry = null;
    target.btnBack = null;
  }
}
