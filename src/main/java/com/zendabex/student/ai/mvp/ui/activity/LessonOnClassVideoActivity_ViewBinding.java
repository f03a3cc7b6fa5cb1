package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;

/**
 * Binds the single video view of LessonOnClassVideoActivity and fails if it is missing.
 */
public class LessonOnClassVideoActivity_ViewBinding implements Unbinder {
    public LessonOnClassVideoActivity target;

    @UiThread
    public LessonOnClassVideoActivity_ViewBinding(LessonOnClassVideoActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    }

    /**
     * Clears the binding once; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;

    }
}
