/*
 * Butter Knife view binder for ExerciseChooseWordFragment. The constructor finds five views by id
 * in the inflated layout and assigns them to the fragment's fields; it throws if any view is
 * missing or of another type. unbind clears those fields and the fragment reference.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

public class ExerciseChooseWordFragment_ViewBinding implements Unbinder {
  private ExerciseChooseWordFragment target;

  @UiThread
  public ExerciseChooseWordFragment_ViewBinding(ExerciseChooseWordFragment target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the view cannot be found or
    // cast.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceView'", VoiceView.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    target.answerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'answerList'", RecyclerView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.guideGif = Utils.findRequiredViewAsType(source, R.id.guide_gif, "field 'guideGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExerciseChooseWordFragment target = this.target;
    // The reference is nulled on the first call, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceView = null;
    target.questionList = null;
    target.answerList = null;
    target.starView = null;
    target.guideGif = null;
  }
}
