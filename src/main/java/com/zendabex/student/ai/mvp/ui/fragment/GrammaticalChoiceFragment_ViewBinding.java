/*
 * Connects the fragment's view fields to the inflated layout by looking up each id and casting it
 * to the field's type, and clears them all again on unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.view.widget.TestRecordView;

public class GrammaticalChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; set to null once unbound.
   */
  private GrammaticalChoiceFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing from the layout or its view has another
   * type, naming the field in the message.
   */
  public GrammaticalChoiceFragment_ViewBinding(GrammaticalChoiceFragment target, View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", AppCompatTextView.class);
    target.changed = Utils.findRequiredViewAsType(source, R.id.changed, "field 'changed'", AppCompatTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", TestRecordView.class);
    target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
    target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
    // transition is bound as a plain View, so no cast is needed.
    target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
  }

  @Override
  public void unbind() {
    GrammaticalChoiceFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields releases the fragment from this binding.
    this.target = null;

    target.tv_narration = null;
    target.sentence = null;
    target.changed = null;
    target.listview = null;
    target.content = null;
    target.recordView = null;
    target.transitionText = null;
    target.transitionView = null;
    target.transition = null;
  }
}
