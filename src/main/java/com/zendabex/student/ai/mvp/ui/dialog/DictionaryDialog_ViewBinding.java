/*
 * Connects DictionaryDialog's @BindView fields to views by id and clears them again. Each field is
 * looked up in a source view and cast to its declared type, and a missing or mistyped view makes
 * the lookup throw naming the field. unbind nulls every field and refuses a second call.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

public class DictionaryDialog_ViewBinding implements Unbinder {
  private DictionaryDialog target;

  /**
   * With no source given, views are searched in the dialog window's decor view, so the content
   * must already be set.
   */
  public DictionaryDialog_ViewBinding(DictionaryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * DictionaryDialog's ButterKnife.bind call passes its inflated root as source, before
   * setContentView.
   */
  public DictionaryDialog_ViewBinding(DictionaryDialog target, View source) {
    this.target = target;

    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", AppCompatTextView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VoiceImageView.class);
    target.pronunciation = Utils.findRequiredViewAsType(source, R.id.pronunciation, "field 'pronunciation'", AppCompatTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", AppCompatTextView.class);
    target.tvWordGuide = Utils.findRequiredViewAsType(source, R.id.tv_word_guide, "field 'tvWordGuide'", AppCompatTextView.class);
    target.btnWordGuide = Utils.findRequiredViewAsType(source, R.id.btn_word_guide, "field 'btnWordGuide'", RelativeLayout.class);
    target.btnAddWord = Utils.findRequiredViewAsType(source, R.id.btn_add_word, "field 'btnAddWord'", AppCompatTextView.class);
    target.wordFoundView = Utils.findRequiredViewAsType(source, R.id.word_found_view, "field 'wordFoundView'", RelativeLayout.class);
    target.wordCenter = Utils.findRequiredViewAsType(source, R.id.word_center, "field 'wordCenter'", AppCompatTextView.class);
    target.wordNotFoundView = Utils.findRequiredViewAsType(source, R.id.word_not_found_view, "field 'wordNotFoundView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DictionaryDialog target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWord = null;
    target.voice = null;
    target.pronunciation = null;
    target.listView = null;
    target.btnMore = null;
    target.tvWordGuide = null;
    target.btnWordGuide = null;
    target.btnAddWord = null;
    target.wordFoundView = null;
    target.wordCenter = null;
    target.wordNotFoundView = null;
  }
}
