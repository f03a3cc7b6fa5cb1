/*
 * Finds the seven views marked with @BindView in WordDictFragment in the inflated layout and
 * assigns them to its fields. findRequiredViewAsType fails with the quoted field name when an id
 * is missing or has another type. unbind clears those fields and the stored target, so it works
 * once per binding.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.zendabex.student.ai.mvp.ui.widget.StarView;

public class WordDictFragment_ViewBinding implements Unbinder {
  private WordDictFragment target;

  public WordDictFragment_ViewBinding(WordDictFragment target, View source) {
    this.target = target;

    target.wordImg = Utils.findRequiredViewAsType(source, R.id.word_img, "field 'wordImg'", AppCompatImageView.class);
    target.wordEn = Utils.findRequiredViewAsType(source, R.id.word_en, "field 'wordEn'", AppCompatTextView.class);
    target.wordCn = Utils.findRequiredViewAsType(source, R.id.word_cn, "field 'wordCn'", AppCompatTextView.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorder_view, "field 'recorderView'", RecorderView.class);
    target.guideImg = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImg'", AppCompatImageView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideView'", LinearLayout.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
  }

  @Override
  public void unbind() {
    WordDictFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of touching
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordImg = null;
    target.wordEn = null;
    target.wordCn = null;
    target.recorderView = null;
    target.guideImg = null;
    target.guideView = null;
    target.starView = null;
  }
}
