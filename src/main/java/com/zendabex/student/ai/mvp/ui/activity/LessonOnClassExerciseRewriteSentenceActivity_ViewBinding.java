/*
 * Finds five views in the rewrite-sentence activity's layout by resource id and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any root view it is given. A
 * binding can be used only once, because unbind drops the target and a second call throws.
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

public class LessonOnClassExerciseRewriteSentenceActivity_ViewBinding implements Unbinder {
  private LessonOnClassExerciseRewriteSentenceActivity target;

  public LessonOnClassExerciseRewriteSentenceActivity_ViewBinding(
      LessonOnClassExerciseRewriteSentenceActivity target) {
    // Searching the decor view means the activity must already have set its content view, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassExerciseRewriteSentenceActivity_ViewBinding(
      LessonOnClassExerciseRewriteSentenceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonOnClassExerciseRewriteSentenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself is still
    // reachable.
    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.coinAnimateView = null;
    target.progressBar = null;
  }
}
