/*
 * Fills the four view fields of ExerciseChoiceFragment from its inflated layout and clears them
 * again. The constructor binds the fields once, and unbind nulls the same four. The fragment's
 * null checks on voiceView, choiceList and starView cover callbacks that arrive after unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;

/**
 * Assigns the fragment's bound views from the inflated layout; every lookup is required, so a
 * missing id fails at bind time.
 */
public class ExerciseChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind, and nulled at the start of unbind.
   */
  private ExerciseChoiceFragment target;

  @UiThread
  public ExerciseChoiceFragment_ViewBinding(ExerciseChoiceFragment target, View source) {
    this.target = target;

    // voice_iv and question_title are also the ids the fragment's onClick switches on, so renaming
    // them breaks the replay as well as the binding.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceView'", VoiceView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice_list, "field 'choiceList'", RecyclerView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseChoiceFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment's callbacks see null views and skip their UI work.
    target.voiceView = null;
    target.questionTitle = null;
    target.choiceList = null;
    target.starView = null;
  }
}
