/*
 * Assigns the four view fields of ReadSentenceResultFragment from the views with matching ids
 * under source, and clears them in unbind. Each lookup requires the view to exist with the given
 * type and names the field when it fails.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.TestPlayerView;

public class ReadSentenceResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; its null value marks the bindings as cleared,
   * so a second unbind throws IllegalStateException.
   */
  private ReadSentenceResultFragment target;

  @UiThread
  public ReadSentenceResultFragment_ViewBinding(ReadSentenceResultFragment target, View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", AppCompatTextView.class);
    target.zeroScore = Utils.findRequiredViewAsType(source, R.id.zero_score, "field 'zeroScore'", AppCompatTextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", TestPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSentenceResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.sentence = null;
    target.zeroScore = null;
    target.playerView = null;
  }
}
