/*
 * Looks up the fragment's seven bound views in an inflated layout by id and type, and clears them
 * again on unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public class ExerciseChooseSentenceFragment_ViewBinding implements Unbinder {
  private ExerciseChooseSentenceFragment target;

  @UiThread
  public ExerciseChooseSentenceFragment_ViewBinding(ExerciseChooseSentenceFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the layout or holds a view
    // of another type.
    target.questionView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionView'", LinearLayout.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceView'", VoiceView.class);
    target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choiceList'", RecyclerView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerView'", RelativeLayout.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.example_sentence, "field 'sentence'", AppCompatTextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorder_view, "field 'recorderView'", RecorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseChooseSentenceFragment target = this.target;
    // A second unbind throws, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields detaches the fragment from the destroyed view hierarchy; the fragment's
    // own null checks on these views rely on this.
    target.questionView = null;
    target.voiceView = null;
    target.choiceList = null;
    target.answerView = null;
    target.sentence = null;
    target.starView = null;
    target.recorderView = null;
  }
}
