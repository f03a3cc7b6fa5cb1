/*
 * Binds MeFragment's view fields to views found by id in the given layout, and clears them again
 * on unbind. Each lookup is required, so a missing id or a view of another type makes the
 * constructor throw with the field named in the message. The binding keeps its target so that
 * unbind can null the same fields exactly once.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  public MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", AppCompatTextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", AppCompatTextView.class);
    target.avatarWrap = Utils.findRequiredViewAsType(source, R.id.avatar_wrap, "field 'avatarWrap'", RelativeLayout.class);
    target.btnAi = Utils.findRequiredViewAsType(source, R.id.btnAi, "field 'btnAi'", LinearLayout.class);
    target.btnGlossary = Utils.findRequiredViewAsType(source, R.id.btnGlossary, "field 'btnGlossary'", LinearLayout.class);
    target.btnZendabex = Utils.findRequiredViewAsType(source, R.id.btnZendabex, "field 'btnZendabex'", LinearLayout.class);
    target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btnSettings, "field 'btnSettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinNum = null;
    target.avatar = null;
    target.nickName = null;
    target.avatarWrap = null;
    target.btnAi = null;
    target.btnGlossary = null;
    target.btnZendabex = null;
    target.btnSettings = null;
  }
}
