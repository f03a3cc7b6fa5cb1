/*
 * Finds the five views of the true-or-false exercise screen by their layout ids and stores them in
 * the activity's fields. unbind later sets those fields back to null. Each binding object serves
 * one activity and keeps a reference to it until unbind is called.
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

public class LessonOnClassExerciseTrueOrFalseActivity_ViewBinding implements Unbinder {
  private LessonOnClassExerciseTrueOrFalseActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's layout must already be set
   * as its content view when this runs.
   */
  public LessonOnClassExerciseTrueOrFalseActivity_ViewBinding(
      LessonOnClassExerciseTrueOrFalseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassExerciseTrueOrFalseActivity_ViewBinding(
      LessonOnClassExerciseTrueOrFalseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is missing from
    // the layout or the view has a different type.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonOnClassExerciseTrueOrFalseActivity target = this.target;
    // Reading the target into a local and clearing this.target before the fields makes unbind work
    // only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    target.progressBar = null;
  }
}
