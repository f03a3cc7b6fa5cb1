/*
 * Binder for LessonOnClassVideoActivity that only keeps the target reference; unbind drops it and
 * throws IllegalStateException on a repeated call.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

/**
 * Binds no view: the activity looks its player view up itself.
 */
public class LessonOnClassVideoActivity_ViewBinding implements Unbinder {
    public LessonOnClassVideoActivity target;

    @UiThread
    public LessonOnClassVideoActivity_ViewBinding(LessonOnClassVideoActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassVideoActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    }
}
