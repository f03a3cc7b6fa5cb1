/*
 * Assigns each annotated view field of a CardChoiceView by finding its id in a source view, and
 * sets those fields back to null on unbind. findRequiredViewAsType checks both presence and type,
 * and the quoted field name labels the error raised when a view is missing or has the wrong class.
 * After one unbind the instance cannot be used again.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class CardChoiceView_ViewBinding implements Unbinder {
  private CardChoiceView target;

  /**
   * Uses the target itself as the view to search, which fits CardChoiceView because it inflates
   * its layout into itself.
   */
  public CardChoiceView_ViewBinding(CardChoiceView target) {
    this(target, target);
  }

  public CardChoiceView_ViewBinding(CardChoiceView target, View source) {
    this.target = target;

    target.chooseCardTitle = Utils.findRequiredViewAsType(source, R.id.choose_card_title, "field 'chooseCardTitle'", AppCompatTextView.class);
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
    CardChoiceView target = this.target;
    // A second call throws here, which is why CardChoiceView clears its reference after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call fails the check above.
    this.target = null;

    // Nulling the fields lets the detached view hierarchy be released and makes later uses visible
    // as null checks, like the one in CardChoiceView's animation end.
    target.chooseCardTitle = null;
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
