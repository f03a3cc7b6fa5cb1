/*
 * Binds the true-or-false fragment's five view fields by id from its inflated layout and clears
 * them in unbind. Each lookup is required and checked against its type, so a missing or mismatched
 * view makes the constructor throw. Calling unbind a second time throws an IllegalStateException.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public class ReviewExerciseTrueOrFalseFragment_ViewBinding implements Unbinder {
  private ReviewExerciseTrueOrFalseFragment target;

  public ReviewExerciseTrueOrFalseFragment_ViewBinding(ReviewExerciseTrueOrFalseFragment target,
      View source) {
    this.target = target;

    // The voice_iv id is bound here as a VoiceView, so that layout must supply that type.
    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceImageView'", VoiceView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.btnTrue = Utils.findRequiredViewAsType(source, R.id.btn_true, "field 'btnTrue'", ImageView.class);
    target.btnFalse = Utils.findRequiredViewAsType(source, R.id.btn_false, "field 'btnFalse'", ImageView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
  }

  @Override
  public void unbind() {
    ReviewExerciseTrueOrFalseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.voiceImageView = null;
    target.questionTitle = null;
    target.btnTrue = null;
    target.btnFalse = null;
    target.starView = null;
  }
}
