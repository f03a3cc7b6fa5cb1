/*
 * Binds the fields of the choice-review fragment to the views of its inflated layout, and clears
 * them again. The constructor looks up each view by id in the given root and stores it in the
 * matching fragment field. unbind then sets every one of those fields back to null. A binding can
 * be cleared only once.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;

public class ReviewExerciseChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private ReviewExerciseChoiceFragment target;

  /**
   * The source must be the inflated root that contains every id used below. Each lookup is
   * required, so a missing id or a view of another type makes Butter Knife throw, and the quoted
   * field name appears in that error.
   */
  public ReviewExerciseChoiceFragment_ViewBinding(ReviewExerciseChoiceFragment target, View source) {
    this.target = target;

    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceImageView'", VoiceImageView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
    target.waveLine = Utils.findRequiredViewAsType(source, R.id.waveLine, "field 'waveLine'", WaveLineView.class);
    target.waveText = Utils.findRequiredViewAsType(source, R.id.waveText, "field 'waveText'", TextView.class);
    target.btnPlayRecord = Utils.findRequiredViewAsType(source, R.id.btn_play_record, "field 'btnPlayRecord'", AppCompatImageView.class);
    target.btnStarRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'btnStarRecord'", AppCompatImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", AppCompatImageView.class);
    target.btnPlayRecordText = Utils.findRequiredViewAsType(source, R.id.btn_play_record_text, "field 'btnPlayRecordText'", AppCompatTextView.class);
    target.btnStartRecordText = Utils.findRequiredViewAsType(source, R.id.btn_start_record_text, "field 'btnStartRecordText'", AppCompatTextView.class);
    target.btnDoneText = Utils.findRequiredViewAsType(source, R.id.btn_done_text, "field 'btnDoneText'", AppCompatTextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
  }

  @Override
  public void unbind() {
    ReviewExerciseChoiceFragment target = this.target;
    // The target is copied to a local and then nulled, so a second unbind call hits this check and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the view tree, so the fragment no
    // longer holds views once they are unbound.
    target.voiceImageView = null;
    target.questionTitle = null;
    target.recyclerView = null;
    target.buttonLl = null;
    target.waveLine = null;
    target.waveText = null;
    target.btnPlayRecord = null;
    target.btnStarRecord = null;
    target.btnDone = null;
    target.btnPlayRecordText = null;
    target.btnStartRecordText = null;
    target.btnDoneText = null;
    target.starView = null;
  }
}
