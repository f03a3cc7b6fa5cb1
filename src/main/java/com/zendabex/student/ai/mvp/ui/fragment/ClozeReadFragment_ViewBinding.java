/*
 * Copies the reading page's narration, passage and record views from its layout into the
 * fragment's fields, and nulls them again on unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.TestRecordView;

/**
 * Assigns the fragment's bound views from the inflated layout; every lookup is required, so a
 * missing id fails at bind time.
 */
public class ClozeReadFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind checks it to refuse a second call.
   */
  private ClozeReadFragment target;

  @UiThread
  public ClozeReadFragment_ViewBinding(ClozeReadFragment target, View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.paragraphView = Utils.findRequiredViewAsType(source, R.id.paragraph, "field 'paragraphView'", AppCompatTextView.class);
    // The record widget is looked up with its own type, so a different view under this id fails
    // here.
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", TestRecordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClozeReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on these views, such as in its evaluator callbacks,
    // return early.
    target.tv_narration = null;
    target.paragraphView = null;
    target.recordView = null;
  }
}
