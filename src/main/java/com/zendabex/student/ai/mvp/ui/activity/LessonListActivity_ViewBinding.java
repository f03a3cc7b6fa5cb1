/*
 * Looks up three views in a layout and assigns them to fields of a LessonListActivity, then nulls
 * them again in unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument form accepts any root view. unbind may run only once.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class LessonListActivity_ViewBinding implements Unbinder {
  private LessonListActivity target;

  @UiThread
  public LessonListActivity_ViewBinding(LessonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonListActivity_ViewBinding(LessonListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name appears in that error. A failure here leaves the earlier fields already
    // assigned.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBackground'", AppCompatImageView.class);
    target.listLesson = Utils.findRequiredViewAsType(source, R.id.list_lesson, "field 'listLesson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonListActivity target = this.target;
    // target was cleared by the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgBackground = null;
    target.listLesson = null;
  }
}
