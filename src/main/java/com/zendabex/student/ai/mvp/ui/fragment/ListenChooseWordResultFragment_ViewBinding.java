/*
 * Connects ListenChooseWordResultFragment's four view fields to the inflated layout by id, and
 * sends voice clicks to the fragment's onClick. unbind clears the fields and removes that click
 * listener. The required-view helpers make binding fail at once if an id is missing or has the
 * wrong type.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

public class ListenChooseWordResultFragment_ViewBinding implements Unbinder {
  private ListenChooseWordResultFragment target;

  /**
   * Kept so that unbind can remove the click listener after target's fields are cleared.
   */
  private View voiceClickView;

  public ListenChooseWordResultFragment_ViewBinding(final ListenChooseWordResultFragment target,
      View source) {
    this.target = target;

    target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onClick'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", VoiceImageView.class);
    voiceClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.zeroScore = Utils.findRequiredViewAsType(source, R.id.zero_score, "field 'zeroScore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ListenChooseWordResultFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_narration = null;
    target.voice = null;
    target.listview = null;
    target.zeroScore = null;

    // Detaches the listener so the view no longer calls back into the fragment after unbinding.
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
  }
}
