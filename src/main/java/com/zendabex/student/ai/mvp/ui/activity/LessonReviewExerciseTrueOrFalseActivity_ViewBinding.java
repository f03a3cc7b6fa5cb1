/*
 * Connects five views of LessonReviewExerciseTrueOrFalseActivity to its fields and releases them
 * on unbind. The ids and view classes match those of the exercise choice screen's binding. The
 * one-argument constructor uses the decor view, so the activity's layout must be in place before
 * binding.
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

public class LessonReviewExerciseTrueOrFalseActivity_ViewBinding implements Unbinder {
  private LessonReviewExerciseTrueOrFalseActivity target;

  public LessonReviewExerciseTrueOrFalseActivity_ViewBinding(
      LessonReviewExerciseTrueOrFalseActivity target) {
    // Delegates with the window's root view, so lookups cover the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LessonReviewExerciseTrueOrFalseActivity_ViewBinding(
      LessonReviewExerciseTrueOrFalseActivity target, View source) {
    this.target = target;

    // Throws at once if the layout lacks this id or the view is not of the listed class.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonReviewExerciseTrueOrFalseActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    // Once nulled, these fields no longer keep the views reachable from the activity.
    target.progressBar = null;
  }
}
