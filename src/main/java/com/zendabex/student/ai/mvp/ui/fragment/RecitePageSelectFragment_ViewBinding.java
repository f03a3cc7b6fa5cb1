/*
 * Wires the three view fields of RecitePageSelectFragment. The constructor finds each id in the
 * inflated view and casts it to the field's type, and unbind sets the fields back to null.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;

public class RecitePageSelectFragment_ViewBinding implements Unbinder {
  private RecitePageSelectFragment target;

  public RecitePageSelectFragment_ViewBinding(RecitePageSelectFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the message names the field.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.pageText, "field 'pageText'", TextView.class);
    target.wordTextView = Utils.findRequiredViewAsType(source, R.id.wordTextView, "field 'wordTextView'", WordClickTextView.class);
  }

  @Override
  public void unbind() {
    RecitePageSelectFragment target = this.target;
    // The target is cleared after the first call, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceView = null;
    target.pageText = null;
    target.wordTextView = null;
  }
}
