/*
 * Connects SpellSentenceResultFragment's @BindView fields to the views of an inflated layout
 * through ButterKnife and releases them again.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.ReWriteViewGroup;
import com.zendabex.student.ai.view.widget.TestPlayerView;

public class SpellSentenceResultFragment_ViewBinding implements Unbinder {
  private SpellSentenceResultFragment target;

  /**
   * Looks up each id in source and casts the view to the field's type; findRequiredViewAsType
   * throws when an id is missing or has another type, naming the field in its message.
   */
  public SpellSentenceResultFragment_ViewBinding(SpellSentenceResultFragment target, View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.selectedwords = Utils.findRequiredViewAsType(source, R.id.selectedwords, "field 'selectedwords'", ReWriteViewGroup.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.question, "field 'tv_question'", TextView.class);
    target.evLl = Utils.findRequiredViewAsType(source, R.id.ev_ll, "field 'evLl'", LinearLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", TestPlayerView.class);
  }

  /**
   * Nulls every bound field so the fragment no longer references its views. target is cleared
   * first, so a second call fails the check and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SpellSentenceResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.ll1 = null;
    target.selectedwords = null;
    target.rightAnswer = null;
    target.text = null;
    target.tv_question = null;
    target.evLl = null;
    target.playerView = null;
  }
}
