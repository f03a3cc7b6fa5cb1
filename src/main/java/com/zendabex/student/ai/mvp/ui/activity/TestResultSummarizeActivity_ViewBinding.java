/*
 * Connects the activity's @BindView fields to views. The constructor looks each id up under a
 * source view and fails if any view is absent or of another type, and unbind sets the fields back
 * to null.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class TestResultSummarizeActivity_ViewBinding implements Unbinder {
  private TestResultSummarizeActivity target;

  public TestResultSummarizeActivity_ViewBinding(TestResultSummarizeActivity target) {
    // With no source given, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TestResultSummarizeActivity_ViewBinding(TestResultSummarizeActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong class.
    target.toolbarHelp = Utils.findRequiredViewAsType(source, R.id.toolbar_help, "field 'toolbarHelp'", AppCompatImageView.class);
    target.scoreNum = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'scoreNum'", AppCompatTextView.class);
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", AppCompatTextView.class);
    target.gotoLook = Utils.findRequiredViewAsType(source, R.id.goto_look, "field 'gotoLook'", AppCompatTextView.class);
    target.fullScore = Utils.findRequiredViewAsType(source, R.id.full_score, "field 'fullScore'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'btnRedo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TestResultSummarizeActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHelp = null;
    target.scoreNum = null;
    target.coinNum = null;
    target.gotoLook = null;
    target.fullScore = null;
    target.listView = null;
    target.btnRedo = null;
  }
}
