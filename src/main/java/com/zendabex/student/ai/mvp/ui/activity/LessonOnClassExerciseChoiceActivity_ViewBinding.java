/*
 * Binds five required views from a layout root to the matching fields of a
 * LessonOnClassExerciseChoiceActivity using Butter Knife, and sets them back to null on unbind.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class LessonOnClassExerciseChoiceActivity_ViewBinding implements Unbinder {
  private LessonOnClassExerciseChoiceActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole content
   * hierarchy.
   */
  public LessonOnClassExerciseChoiceActivity_ViewBinding(LessonOnClassExerciseChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassExerciseChoiceActivity_ViewBinding(LessonOnClassExerciseChoiceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted
    // field name appears in that error.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.beautyProgresbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonOnClassExerciseChoiceActivity target = this.target;
    // Because target is nulled on the first call, a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to these views after
    // unbinding.
    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    target.progressBar = null;
  }
}
