/*
 * Connects the four view fields of ExerciseScratchFragment to the views in its inflated layout,
 * and clears them again. The constructor looks each view up by id and casts it, naming the quoted
 * field in the error if a view is missing or of another type. unbind nulls the fields and the
 * stored target, so only the first call succeeds.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.ScratchView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;

public class ExerciseScratchFragment_ViewBinding implements Unbinder {
  private ExerciseScratchFragment target;

  public ExerciseScratchFragment_ViewBinding(ExerciseScratchFragment target, View source) {
    this.target = target;

    target.wordImageView = Utils.findRequiredViewAsType(source, R.id.word_img, "field 'wordImageView'", AppCompatImageView.class);
    target.scratchView = Utils.findRequiredViewAsType(source, R.id.scratch_view, "field 'scratchView'", ScratchView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.guideGif = Utils.findRequiredViewAsType(source, R.id.guide_gif, "field 'guideGif'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ExerciseScratchFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordImageView = null;
    target.scratchView = null;
    target.starView = null;
    target.guideGif = null;
  }
}
