/*
 * Binds the thirteen views of the reading-time screen to the activity's fields by layout id:
 * counters, sentence text, the recording row and recorder, the pager, the list, and overlays.
 * unbind sets each field back to null. The binding keeps a reference to the activity from
 * construction until unbind, and a repeated unbind throws. All lookups run in the constructor, so
 * one missing or mistyped view leaves the constructor with an exception.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;
import com.zendabex.student.ai.mvp.ui.widget.RecorderView;

public class LessonOnClassReadingTimeActivity_ViewBinding implements Unbinder {
  private LessonOnClassReadingTimeActivity target;

  public LessonOnClassReadingTimeActivity_ViewBinding(
      LessonOnClassReadingTimeActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassReadingTimeActivity_ViewBinding(
      LessonOnClassReadingTimeActivity target, View source) {
    this.target = target;

    // Lookups fail with an exception that carries the quoted field name when an id is absent or a
    // view has a different class.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    // The viewPager field is looked up under the id videoPager, not viewPager, so the layout for
    // this screen must declare videoPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.videoPager, "field 'viewPager'", NoScrollViewPager.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", AppCompatImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.indexNum = Utils.findRequiredViewAsType(source, R.id.index_num, "field 'indexNum'", AppCompatTextView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", AppCompatTextView.class);
    target.sentenceText = Utils.findRequiredViewAsType(source, R.id.sentence_text, "field 'sentenceText'", AppCompatTextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", LinearLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorderView, "field 'recorderView'", RecorderView.class);
    target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
    // help and coverView share the AppCompatImageView type, while bilingualToggle below is bound
    // as a plain ImageView.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", AppCompatImageView.class);
    target.bilingualToggle = Utils.findRequiredViewAsType(source, R.id.bilingualToggle, "field 'bilingualToggle'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonOnClassReadingTimeActivity target = this.target;
    // This check passes only if the target is still set, and the next line clears it, so unbind
    // runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object itself is
    // still referenced.
    target.tvCoinNum = null;
    target.viewPager = null;
    target.help = null;
    target.listView = null;
    target.indexNum = null;
    target.totalNum = null;
    target.sentenceText = null;
    target.recordView = null;
    target.recorderView = null;
    target.coinAnimateView = null;
    target.guideView = null;
    target.coverView = null;
    target.bilingualToggle = null;
  }
}
