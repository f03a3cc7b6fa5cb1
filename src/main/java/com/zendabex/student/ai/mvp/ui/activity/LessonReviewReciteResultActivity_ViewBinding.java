/*
 * Binds the activity's seven annotated view fields by id when it is constructed and clears them
 * again in unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required and typed, so a missing id or a wrong view class fails while binding and not later at
 * use.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;

public class LessonReviewReciteResultActivity_ViewBinding implements Unbinder {
  private LessonReviewReciteResultActivity target;

  @UiThread
  public LessonReviewReciteResultActivity_ViewBinding(LessonReviewReciteResultActivity target) {
    // Uses the decor view as the search root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonReviewReciteResultActivity_ViewBinding(LessonReviewReciteResultActivity target,
      View source) {
    this.target = target;

    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", AppCompatImageView.class);
    target.wordClickView = Utils.findRequiredViewAsType(source, R.id.wordClickView, "field 'wordClickView'", WordClickTextView.class);
    target.scoreNum = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'scoreNum'", AppCompatTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'btnRedo'", LinearLayout.class);
    target.btnPlayRecord = Utils.findRequiredViewAsType(source, R.id.btn_play_record, "field 'btnPlayRecord'", LinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonReviewReciteResultActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.toolbarRight = null;
    target.wordClickView = null;
    target.scoreNum = null;
    target.tvTip = null;
    target.btnRedo = null;
    target.btnPlayRecord = null;
    target.btnComplete = null;
  }
}
