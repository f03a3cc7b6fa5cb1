/*
 * Looks up fifteen views by id and stores each one in a field of LessonReviewActingTimeActivity,
 * then sets those same fields back to null on unbind. The one-argument constructor passes the
 * window's decor view to the two-argument one, so every lookup searches the whole window, and the
 * activity's layout must already be set. The bound fields stay valid until unbind, which may run
 * only once per binding.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.CardChoiceView;
import com.zendabex.student.ai.mvp.ui.view.CardReChoiceView;
import com.zendabex.student.ai.mvp.ui.view.InvitationView;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;

public class LessonReviewActingTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind. It is null afterwards, which is how unbind detects a
   * second call.
   */
  private LessonReviewActingTimeActivity target;

  public LessonReviewActingTimeActivity_ViewBinding(LessonReviewActingTimeActivity target) {
    // The decor view is the root of the window, so views anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public LessonReviewActingTimeActivity_ViewBinding(LessonReviewActingTimeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view is not of the given
    // class. The quoted field text names the field in that error, so a layout missing any of these
    // ids fails here rather than later.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", RelativeLayout.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.invitationView = Utils.findRequiredViewAsType(source, R.id.invitation_view, "field 'invitationView'", InvitationView.class);
    target.cardChoiceView = Utils.findRequiredViewAsType(source, R.id.card_choice_view, "field 'cardChoiceView'", CardChoiceView.class);
    target.cardReChoiceView = Utils.findRequiredViewAsType(source, R.id.card_re_choice_view, "field 'cardReChoiceView'", CardReChoiceView.class);
    target.actingView = Utils.findRequiredViewAsType(source, R.id.acting_view, "field 'actingView'", LinearLayout.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", AppCompatTextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", AppCompatTextView.class);
    target.actList = Utils.findRequiredViewAsType(source, R.id.act_list, "field 'actList'", RecyclerView.class);
    target.sentenceText = Utils.findRequiredViewAsType(source, R.id.sentence_text, "field 'sentenceText'", AppCompatTextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", LinearLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorderView, "field 'recorderView'", RecorderView.class);
  }

  @Override
  public void unbind() {
    LessonReviewActingTimeActivity target = this.target;
    // The field is read and cleared before the nulling below, so a second unbind fails at once
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling removes the activity's references to the views, so they are no longer reachable
    // through it after unbind.
    target.backView = null;
    target.guideView = null;
    target.tvCoinNum = null;
    target.invitationView = null;
    target.cardChoiceView = null;
    target.cardReChoiceView = null;
    target.actingView = null;
    target.coinAnimateView = null;
    target.progressBar = null;
    target.titleText = null;
    target.timeText = null;
    target.actList = null;
    target.sentenceText = null;
    target.recordView = null;
    target.recorderView = null;
  }
}
