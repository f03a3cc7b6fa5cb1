/*
 * ButterKnife binding that fills the activity's six @BindView fields from its view tree and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, and the
 * other searches any given root. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with the field name in the message rather than leaving a null field.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.ReciteTimer;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;

public class LessonReviewReciteActivity_ViewBinding implements Unbinder {
  private LessonReviewReciteActivity target;

  public LessonReviewReciteActivity_ViewBinding(LessonReviewReciteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonReviewReciteActivity_ViewBinding(LessonReviewReciteActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", AppCompatTextView.class);
    target.waveLine = Utils.findRequiredViewAsType(source, R.id.waveLine, "field 'waveLine'", WaveLineView.class);
    target.defaultLine = Utils.findRequiredView(source, R.id.default_line, "field 'defaultLine'");
    target.reciteTimer = Utils.findRequiredViewAsType(source, R.id.reciteTimer, "field 'reciteTimer'", ReciteTimer.class);
    target.startRecite = Utils.findRequiredViewAsType(source, R.id.startRecite, "field 'startRecite'", AppCompatImageView.class);
    target.reciteStatus = Utils.findRequiredViewAsType(source, R.id.reciteStatus, "field 'reciteStatus'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LessonReviewReciteActivity target = this.target;
    // A second unbind call throws, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.waveLine = null;
    target.defaultLine = null;
    target.reciteTimer = null;
    target.startRecite = null;
    target.reciteStatus = null;
  }
}
