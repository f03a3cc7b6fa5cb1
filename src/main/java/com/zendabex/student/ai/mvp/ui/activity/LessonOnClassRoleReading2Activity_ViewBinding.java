/*
 * Binds eight views of a role-reading activity's layout to that activity's fields, and clears them
 * again. The two-argument constructor finds each view by id under the given root view and requires
 * it to exist. It also checks the view's type for every field except recordView. The one-argument
 * constructor uses the window's decor view as that root. unbind may run only once: it drops the
 * stored target, nulls every bound field, and throws if called again.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;
import com.makeramen.roundedimageview.RoundedImageView;

public class LessonOnClassRoleReading2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here is how a repeated unbind is detected.
   */
  private LessonOnClassRoleReading2Activity target;

  public LessonOnClassRoleReading2Activity_ViewBinding(
      LessonOnClassRoleReading2Activity target) {
    // The decor view covers the whole window, so an id anywhere in the activity's content
    // resolves.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassRoleReading2Activity_ViewBinding(
      LessonOnClassRoleReading2Activity target, View source) {
    this.target = target;

    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // recordView is bound as a plain View, so its type is not checked.
    target.recordView = Utils.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorderView, "field 'recorderView'", RecorderView.class);
    target.sentenceView = Utils.findRequiredViewAsType(source, R.id.sentenceView, "field 'sentenceView'", TextView.class);
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarView'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    LessonOnClassRoleReading2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.tvCoinNum = null;
    target.coinAnimateView = null;
    target.progressBar = null;
    target.recyclerview = null;
    target.recordView = null;
    target.recorderView = null;
    target.sentenceView = null;
    target.userAvatarView = null;
  }
}
