/*
 * Connects WordActivity's annotated view fields to the inflated layout and later disconnects them.
 * The constructor looks up each id in the source view and assigns it to the matching public field,
 * cast to that field's type. Butter Knife's Utils throws if a required view is missing or has the
 * wrong type, naming the field from the description string. unbind clears every field and the
 * target, so the activity stops holding views from the old layout.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;

public class WordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  public WordActivity target;

  /**
   * Runs on the UI thread after the layout is inflated, since every lookup is required to succeed.
   */
  @UiThread
  public WordActivity_ViewBinding(WordActivity target, View source) {
    this.target = target;

    // Each line binds one field; the third argument only labels the field in the error raised when
    // the lookup fails.
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", AppCompatTextView.class);
    target.pronunciation = Utils.findRequiredViewAsType(source, R.id.pronunciation, "field 'pronunciation'", AppCompatTextView.class);
    target.interpretationList = Utils.findRequiredViewAsType(source, R.id.interpretation_list, "field 'interpretationList'", RecyclerView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", AppCompatTextView.class);
    target.scoreUnit = Utils.findRequiredViewAsType(source, R.id.scoreUnit, "field 'scoreUnit'", AppCompatTextView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.scoreLl, "field 'scoreLl'", LinearLayout.class);
    target.exampleList = Utils.findRequiredViewAsType(source, R.id.exampleList, "field 'exampleList'", RecyclerView.class);
    target.exampleLl = Utils.findRequiredViewAsType(source, R.id.exampleLl, "field 'exampleLl'", LinearLayout.class);
    // dividerBottom is a plain View, so the untyped lookup is used and no cast check applies.
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.synonymList = Utils.findRequiredViewAsType(source, R.id.synonymList, "field 'synonymList'", RecyclerView.class);
    target.synonymLl = Utils.findRequiredViewAsType(source, R.id.synonymLl, "field 'synonymLl'", LinearLayout.class);
    target.antonymList = Utils.findRequiredViewAsType(source, R.id.antonymList, "field 'antonymList'", RecyclerView.class);
    target.antonymLl = Utils.findRequiredViewAsType(source, R.id.antonymLl, "field 'antonymLl'", LinearLayout.class);
    target.playRecord = Utils.findRequiredViewAsType(source, R.id.play_record, "field 'playRecord'", AppCompatImageView.class);
    target.btnPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'btnPlayRecord'", LinearLayout.class);
    target.startRecord = Utils.findRequiredViewAsType(source, R.id.start_record, "field 'startRecord'", AppCompatImageView.class);
    target.btnStartRecord = Utils.findRequiredViewAsType(source, R.id.ll_start_record, "field 'btnStartRecord'", LinearLayout.class);
    target.playOriginal = Utils.findRequiredViewAsType(source, R.id.play_original, "field 'playOriginal'", AppCompatImageView.class);
    target.btnPlayOriginal = Utils.findRequiredViewAsType(source, R.id.ll_play_original, "field 'btnPlayOriginal'", LinearLayout.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
    target.waveLine = Utils.findRequiredViewAsType(source, R.id.wave_line, "field 'waveLine'", WaveLineView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException,
   * because target is cleared before the fields are.
   */
  @Override
  @CallSuper
  public void unbind() {
    WordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field; any access from the activity after this sees null.
    target.tv_word = null;
    target.pronunciation = null;
    target.interpretationList = null;
    target.tv_score = null;
    target.scoreUnit = null;
    target.scoreLl = null;
    target.exampleList = null;
    target.exampleLl = null;
    target.dividerBottom = null;
    target.synonymList = null;
    target.synonymLl = null;
    target.antonymList = null;
    target.antonymLl = null;
    target.playRecord = null;
    target.btnPlayRecord = null;
    target.startRecord = null;
    target.btnStartRecord = null;
    target.playOriginal = null;
    target.btnPlayOriginal = null;
    target.buttonLl = null;
    target.waveLine = null;
    target.llVoice = null;
  }
}
