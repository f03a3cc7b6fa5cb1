/*
 * Butter Knife view binding for ListenChooseSentenceResultFragment. The constructor copies seven
 * views from the inflated layout into the fragment's bound fields. unbind drops the link and nulls
 * each field, so the fragment no longer holds the view tree.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;
import com.zendabex.student.ai.view.widget.TestPlayerView;

public class ListenChooseSentenceResultFragment_ViewBinding implements Unbinder {
  private ListenChooseSentenceResultFragment target;

  public ListenChooseSentenceResultFragment_ViewBinding(
      ListenChooseSentenceResultFragment target, View source) {
    this.target = target;

    // Every view here is required: a missing id or a view of the wrong class makes the lookup
    // throw, with the quoted field name in the message.
    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VoiceImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", TestPlayerView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.question, "field 'tv_question'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.evLl = Utils.findRequiredViewAsType(source, R.id.ev_ll, "field 'evLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListenChooseSentenceResultFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.voice = null;
    target.listview = null;
    target.playerView = null;
    target.tv_question = null;
    target.text = null;
    target.evLl = null;
  }
}
