/*
 * Connects CardReChoiceView's annotated fields to views in its layout and later disconnects them.
 * The constructor looks up each id under the source view, checks the view's type and assigns it to
 * the matching field. unbind() nulls all twelve fields once and throws if it is called again,
 * which is why the owning view clears its Unbinder reference after the first call.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class CardReChoiceView_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is the marker that the bindings have been cleared.
   */
  private CardReChoiceView target;

  @UiThread
  public CardReChoiceView_ViewBinding(CardReChoiceView target) {
    // The target is itself a view, so it is also used as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public CardReChoiceView_ViewBinding(CardReChoiceView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the description string names the
    // field in that error.
    target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", RecyclerView.class);
    target.chooseCardView = Utils.findRequiredViewAsType(source, R.id.choose_card_view, "field 'chooseCardView'", LinearLayout.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", AppCompatTextView.class);
    target.resultCardImg = Utils.findRequiredViewAsType(source, R.id.result_card_img, "field 'resultCardImg'", AppCompatImageView.class);
    target.resultCardText = Utils.findRequiredViewAsType(source, R.id.result_card_text, "field 'resultCardText'", AppCompatTextView.class);
    target.resultCard = Utils.findRequiredViewAsType(source, R.id.result_card, "field 'resultCard'", RelativeLayout.class);
    target.starLeft1 = Utils.findRequiredViewAsType(source, R.id.star_left_1, "field 'starLeft1'", AppCompatImageView.class);
    target.starLeft2 = Utils.findRequiredViewAsType(source, R.id.star_left_2, "field 'starLeft2'", AppCompatImageView.class);
    target.starRight1 = Utils.findRequiredViewAsType(source, R.id.star_right_1, "field 'starRight1'", AppCompatImageView.class);
    target.starRight2 = Utils.findRequiredViewAsType(source, R.id.star_right_2, "field 'starRight2'", AppCompatImageView.class);
    target.starRight3 = Utils.findRequiredViewAsType(source, R.id.star_right_3, "field 'starRight3'", AppCompatImageView.class);
    target.chooseCardResultView = Utils.findRequiredViewAsType(source, R.id.choose_card_result_view, "field 'chooseCardResultView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardReChoiceView target = this.target;
    // A second unbind() is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the view.
    this.target = null;

    target.cardList = null;
    target.chooseCardView = null;
    target.resultTitle = null;
    target.resultCardImg = null;
    target.resultCardText = null;
    target.resultCard = null;
    target.starLeft1 = null;
    target.starLeft2 = null;
    target.starRight1 = null;
    target.starRight2 = null;
    target.starRight3 = null;
    target.chooseCardResultView = null;
  }
}
