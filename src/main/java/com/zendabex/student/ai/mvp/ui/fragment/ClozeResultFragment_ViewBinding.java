/*
 * Fills the six view fields of ClozeResultFragment from an inflated view tree and empties them
 * again. The constructor looks up each id under source and casts the view to the field's type.
 * unbind nulls the same fields. The binding holds the fragment between the two calls, and unbind
 * may run only once.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.TestPlayerView;

/**
 * Assigns the fragment's bound views from the inflated layout; every lookup is required, so a
 * missing id fails at bind time.
 */
public class ClozeResultFragment_ViewBinding implements Unbinder {
  private ClozeResultFragment target;

  @UiThread
  public ClozeResultFragment_ViewBinding(ClozeResultFragment target, View source) {
    // Kept so that unbind clears the fields of this same fragment.
    this.target = target;

    // The quoted field name goes into the error that Butterknife raises when the id is absent or
    // the view has another type.
    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.paragraphView = Utils.findRequiredViewAsType(source, R.id.paragraph, "field 'paragraphView'", AppCompatTextView.class);
    target.subQuestionView = Utils.findRequiredViewAsType(source, R.id.cloze_question, "field 'subQuestionView'", AppCompatTextView.class);
    target.optionList = Utils.findRequiredViewAsType(source, R.id.options, "field 'optionList'", RecyclerView.class);
    target.evaluationView = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'evaluationView'", AppCompatTextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", TestPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClozeResultFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a layout that is torn
    // down.
    target.tv_narration = null;
    target.paragraphView = null;
    target.subQuestionView = null;
    target.optionList = null;
    target.evaluationView = null;
    target.playerView = null;
  }
}
