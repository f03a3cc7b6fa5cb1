/*
 * Copies the cloze page's views out of its inflated layout into the fragment's fields when bound,
 * and clears them again on unbind, so the fragment must not touch them after unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;

/**
 * Assigns the fragment's bound views from the inflated layout; every lookup is required, so a
 * missing id fails at bind time.
 */
public class ClozeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private ClozeFragment target;

  @UiThread
  public ClozeFragment_ViewBinding(ClozeFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.paragraphView = Utils.findRequiredViewAsType(source, R.id.paragraph, "field 'paragraphView'", AppCompatTextView.class);
    target.subQuestionView = Utils.findRequiredViewAsType(source, R.id.cloze_question, "field 'subQuestionView'", AppCompatTextView.class);
    target.optionList = Utils.findRequiredViewAsType(source, R.id.options, "field 'optionList'", RecyclerView.class);
    // Looked up as a plain View, with no type check, unlike the other fields.
    target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
    target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
    target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClozeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment afterwards.
    this.target = null;

    // Nulling every field lets the views be released with the layout; code that reads them later
    // must check for null.
    target.content = null;
    target.tv_narration = null;
    target.paragraphView = null;
    target.subQuestionView = null;
    target.optionList = null;
    target.transition = null;
    target.transitionText = null;
    target.transitionView = null;
  }
}
