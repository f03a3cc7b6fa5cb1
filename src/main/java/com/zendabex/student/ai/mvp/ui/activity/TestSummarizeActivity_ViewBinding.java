/*
 * Connects four views of the activity's layout to the activity's fields and lets them be released
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * takes any root view. Each lookup throws if the id is absent or the view has another type, so the
 * layout must contain all four views. unbind clears the fields and the target, and a second call
 * throws.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class TestSummarizeActivity_ViewBinding implements Unbinder {
  private TestSummarizeActivity target;

  public TestSummarizeActivity_ViewBinding(TestSummarizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestSummarizeActivity_ViewBinding(TestSummarizeActivity target, View source) {
    this.target = target;

    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", AppCompatTextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, R.id.question_count, "field 'questionCount'", AppCompatTextView.class);
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TestSummarizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
    target.questionCount = null;
    target.questionList = null;
    target.btnStart = null;
  }
}
