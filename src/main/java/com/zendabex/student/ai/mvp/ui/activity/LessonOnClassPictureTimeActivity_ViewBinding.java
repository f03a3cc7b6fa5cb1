/*
 * Binds the picture-time activity's seven views, including the recycler list, the recorder and the
 * bilingual toggle, to its fields by layout id, and clears them on unbind. The binding keeps a
 * reference to the activity from construction until unbind. A constructed binding has every field
 * set, because any failed lookup throws before the constructor returns.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;

public class LessonOnClassPictureTimeActivity_ViewBinding implements Unbinder {
  private LessonOnClassPictureTimeActivity target;

  public LessonOnClassPictureTimeActivity_ViewBinding(
      LessonOnClassPictureTimeActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set; otherwise the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassPictureTimeActivity_ViewBinding(
      LessonOnClassPictureTimeActivity target, View source) {
    this.target = target;

    // The quoted field name only goes into the exception message when the id is absent from the
    // layout or the view has another type.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorderView, "field 'recorderView'", RecorderView.class);
    target.bilingualToggle = Utils.findRequiredViewAsType(source, R.id.bilingualToggle, "field 'bilingualToggle'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonOnClassPictureTimeActivity target = this.target;
    // A second unbind lands here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to its views.
    target.tvCoinNum = null;
    target.viewPager = null;
    target.listView = null;
    target.guideView = null;
    target.coinAnimateView = null;
    target.recorderView = null;
    target.bilingualToggle = null;
  }
}
