/*
 * Connects the five view fields of ExerciseTrueOrFalseFragment, including the voice and star
 * widgets, to its inflated layout, and clears them again. Each lookup by id casts the view to the
 * field's type and names the field in the error when the view is missing or of another type.
 * unbind nulls the target and every field, so a second call throws instead of running twice.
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

public class ExerciseTrueOrFalseFragment_ViewBinding implements Unbinder {
  private ExerciseTrueOrFalseFragment target;

  public ExerciseTrueOrFalseFragment_ViewBinding(ExerciseTrueOrFalseFragment target,
      View source) {
    this.target = target;

    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceImageView'", VoiceView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.btnTrue = Utils.findRequiredViewAsType(source, R.id.btn_true, "field 'btnTrue'", ImageView.class);
    target.btnFalse = Utils.findRequiredViewAsType(source, R.id.btn_false, "field 'btnFalse'", ImageView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
  }

  @Override
  public void unbind() {
    ExerciseTrueOrFalseFragment target = this.target;
    // A null target means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceImageView = null;
    target.questionTitle = null;
    target.btnTrue = null;
    target.btnFalse = null;
    target.starView = null;
  }
}
