/*
 * Butter Knife view binding for ListenChooseSentenceFragment. The constructor looks up each view
 * by id in the inflated source view and assigns it to the fragment's fields. unbind later nulls
 * those same fields. The binding holds the fragment only between construction and the single
 * allowed unbind.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.view.widget.TestRecordView;

public class ListenChooseSentenceFragment_ViewBinding implements Unbinder {
  private ListenChooseSentenceFragment target;

  public ListenChooseSentenceFragment_ViewBinding(ListenChooseSentenceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VoiceImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recordView'", TestRecordView.class);
    target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
    target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
    // transition is looked up as a plain View, so no class check is made for it.
    target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
  }

  @Override
  public void unbind() {
    ListenChooseSentenceFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.voice = null;
    target.listview = null;
    target.content = null;
    target.recordView = null;
    target.transitionText = null;
    target.transitionView = null;
    target.transition = null;
  }
}
