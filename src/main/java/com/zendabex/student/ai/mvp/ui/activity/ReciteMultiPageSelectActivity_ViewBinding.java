/*
 * ButterKnife binding that looks up the activity's three views by id and assigns them to its
 * fields, and clears them again on unbind.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class ReciteMultiPageSelectActivity_ViewBinding implements Unbinder {
  private ReciteMultiPageSelectActivity target;

  @UiThread
  public ReciteMultiPageSelectActivity_ViewBinding(ReciteMultiPageSelectActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReciteMultiPageSelectActivity_ViewBinding(ReciteMultiPageSelectActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout mismatch fails at bind time.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.currentSelect = Utils.findRequiredViewAsType(source, R.id.currentSelect, "field 'currentSelect'", TextView.class);
    target.btnGoRecite = Utils.findRequiredViewAsType(source, R.id.btnGoRecite, "field 'btnGoRecite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReciteMultiPageSelectActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.currentSelect = null;
    target.btnGoRecite = null;
  }
}
