/*
 * Butter Knife view binder for ExerciseRewriteSentenceFragment. The constructor looks up nine
 * views by id in the inflated layout and assigns each to the matching fragment field, throwing if
 * one is missing or cannot be cast to the declared type. unbind drops the fragment reference and
 * nulls every one of those fields, so the fragment stops holding the destroyed view hierarchy.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public class ExerciseRewriteSentenceFragment_ViewBinding implements Unbinder {
  private ExerciseRewriteSentenceFragment target;

  @UiThread
  public ExerciseRewriteSentenceFragment_ViewBinding(ExerciseRewriteSentenceFragment target,
      View source) {
    this.target = target;

    target.questionView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionView'", LinearLayout.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceView'", VoiceView.class);
    // The field answerList is bound to the view with id answer, while choiceList takes
    // choice_list, so the field names and ids differ here.
    target.answerList = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerList'", RecyclerView.class);
    target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice_list, "field 'choiceList'", RecyclerView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", RelativeLayout.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", AppCompatTextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recorderView'", RecorderView.class);
    target.dividerGroup = Utils.findRequiredViewAsType(source, R.id.divider_group, "field 'dividerGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseRewriteSentenceFragment target = this.target;
    // After the first unbind the reference is null, so any further call fails here with the
    // message shown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here; adding a binding means adding a
    // matching line in both places.
    target.questionView = null;
    target.voiceView = null;
    target.answerList = null;
    target.choiceList = null;
    target.answerView = null;
    target.sentence = null;
    target.starView = null;
    target.recorderView = null;
    target.dividerGroup = null;
  }
}
