/*
 * Looks up fifteen views in a layout and assigns them to fields of a
 * LessonOnClassActingTimeActivity, then nulls the same fields when unbind runs. All lookups happen
 * in the constructor, so each id must exist in the source hierarchy with the expected class, or
 * construction throws. The single-argument constructor searches the activity's window decor view,
 * and the two-argument form takes any root. unbind drops the held activity first, so a repeated
 * call is rejected.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class LessonOnClassActingTimeActivity_ViewBinding implements Unbinder {
  /**
   * This is held from construction until unbind. A null value afterwards marks the bindings as
   * cleared.
   */
  private LessonOnClassActingTimeActivity target;

  @UiThread
  public LessonOnClassActingTimeActivity_ViewBinding(LessonOnClassActingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonOnClassActingTimeActivity_ViewBinding(LessonOnClassActingTimeActivity target,
      View source) {
    this.target = target;

    // Lookups run in order, and each one throws on a missing id or a wrong view class. A failure
    // part way leaves the fields before it already assigned on target.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", RelativeLayout.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.invitationView = Utils.findRequiredViewAsType(source, R.id.invitation_view, "field 'invitationView'", InvitationView.class);
    target.cardChoiceView = Utils.findRequiredViewAsType(source, R.id.card_choice_view, "field 'cardChoiceView'", CardChoiceView.class);
    target.cardReChoiceView = Utils.findRequiredViewAsType(source, R.id.card_re_choice_view, "field 'cardReChoiceView'", CardReChoiceView.class);
    target.actingView = Utils.findRequiredViewAsType(source, R.id.acting_view, "field 'actingView'", LinearLayout.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", AppCompatTextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", AppCompatTextView.class);
    target.actList = Utils.findRequiredViewAsType(source, R.id.act_list, "field 'actList'", RecyclerView.class);
    target.sentenceText = Utils.findRequiredViewAsType(source, R.id.sentence_text, "field 'sentenceText'", AppCompatTextView.class);
    // record_view and recorderView are separate views: the first is a LinearLayout container and
    // the second a RecorderView.
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", LinearLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorderView, "field 'recorderView'", RecorderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOnClassActingTimeActivity target = this.target;
    // The first unbind set target to null, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This must clear exactly the fields the constructor set. A field added there and not nulled
    // here keeps its view referenced after unbind.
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
