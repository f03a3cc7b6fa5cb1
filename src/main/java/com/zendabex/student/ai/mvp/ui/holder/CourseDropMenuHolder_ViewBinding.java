/*
 * Finds the title view in the row's layout and stores it in the holder's textView, throwing if the
 * view is missing or is not an AppCompatTextView. unbind clears the field and rejects a second
 * call.
 */
package com.zendabex.student.ai.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseDropMenuHolder_ViewBinding implements Unbinder {
  public CourseDropMenuHolder target;

  @UiThread
  public CourseDropMenuHolder_ViewBinding(CourseDropMenuHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDropMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's a() would throw a NullPointerException on setText.
    target.textView = null;
  }
}
