/*
 * Binds five views of LessonReviewExerciseChoiceActivity by id and clears them on unbind. The
 * activity-only constructor searches the window's decor view, so the content layout must be set
 * first. unbind may be called once; a second call throws.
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

public class LessonReviewExerciseChoiceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what turns a repeated unbind into an error.
   */
  private LessonReviewExerciseChoiceActivity target;

  public LessonReviewExerciseChoiceActivity_ViewBinding(LessonReviewExerciseChoiceActivity target) {
    // Passing the decor view lets the lookups reach any view in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public LessonReviewExerciseChoiceActivity_ViewBinding(LessonReviewExerciseChoiceActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field text in the
    // message.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonReviewExerciseChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    // After this, the activity holds none of the bound views.
    target.progressBar = null;
  }
}
