/*
 * Finds seven views in the scratch activity's layout by resource id, including a scratch hint text
 * and a record view, and stores them in the activity's fields. unbind sets all seven fields back
 * to null. The one-argument constructor searches the window's decor view, and the other searches a
 * root view the caller gives it. Each binding can be unbound only once.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.view.widget.TransformationRecordView;

public class LessonOnClassExerciseScratchActivity_ViewBinding implements Unbinder {
  private LessonOnClassExerciseScratchActivity target;

  public LessonOnClassExerciseScratchActivity_ViewBinding(
      LessonOnClassExerciseScratchActivity target) {
    // The activity's content view must already be set, because every lookup below is required and
    // throws if its view is absent.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassExerciseScratchActivity_ViewBinding(
      LessonOnClassExerciseScratchActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, and the error names the quoted field.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.scratchHintView = Utils.findRequiredViewAsType(source, R.id.scratch_hint_view, "field 'scratchHintView'", AppCompatTextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", TransformationRecordView.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonOnClassExerciseScratchActivity target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so any view added there needs a
    // matching line in this list.
    target.guideView = null;
    target.tvCoinNum = null;
    target.viewPager = null;
    target.scratchHintView = null;
    target.recordView = null;
    target.coinAnimateView = null;
    target.progressBar = null;
  }
}
