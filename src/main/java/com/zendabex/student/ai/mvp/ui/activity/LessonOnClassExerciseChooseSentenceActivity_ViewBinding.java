/*
 * Binds five views from the activity's layout to its fields, and clears those fields again later.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches under the given source view. unbind may run only once per binding, because a second
 * call throws.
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

public class LessonOnClassExerciseChooseSentenceActivity_ViewBinding implements Unbinder {
  private LessonOnClassExerciseChooseSentenceActivity target;

  public LessonOnClassExerciseChooseSentenceActivity_ViewBinding(
      LessonOnClassExerciseChooseSentenceActivity target) {
    // The views are found only if the layout holding them is already attached to the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassExerciseChooseSentenceActivity_ViewBinding(
      LessonOnClassExerciseChooseSentenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not the given
    // class; the quoted field name goes into that error message.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonOnClassExerciseChooseSentenceActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views of a layout that has been torn
    // down.
    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    target.progressBar = null;
  }
}
