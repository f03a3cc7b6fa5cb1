/*
 * Assigns the seven view fields of ReadSentenceFragment from the views with matching ids under
 * source, and sets them back to null in unbind. Each lookup requires the view to be present and
 * names the field in its failure message.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.view.widget.TestRecordView;

public class ReadSentenceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected and
   * rejected with IllegalStateException.
   */
  private ReadSentenceFragment target;

  @UiThread
  public ReadSentenceFragment_ViewBinding(ReadSentenceFragment target, View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", TestRecordView.class);
    target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
    target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
    // transition is a plain View, so it is looked up without the type cast applied to the other
    // fields.
    target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSentenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.sentence = null;
    target.content = null;
    target.recordView = null;
    target.transitionText = null;
    target.transitionView = null;
    target.transition = null;
  }
}
