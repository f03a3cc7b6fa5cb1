/*
 * Binder for LessonOnClassEndVideoActivity that only holds the target: the constructor stores it,
 * and unbind clears it, throwing IllegalStateException when called a second time.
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
public class LessonOnClassEndVideoActivity_ViewBinding implements Unbinder {
    public LessonOnClassEndVideoActivity target;

    @UiThread
    public LessonOnClassEndVideoActivity_ViewBinding(LessonOnClassEndVideoActivity target,
                                                     View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassEndVideoActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    }
}
