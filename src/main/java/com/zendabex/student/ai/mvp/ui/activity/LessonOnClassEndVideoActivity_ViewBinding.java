package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;

/**
 * Binds the single video view of LessonOnClassEndVideoActivity; the lookup fails if the layout
 * lacks the view.
 */
public class LessonOnClassEndVideoActivity_ViewBinding implements Unbinder {
    public LessonOnClassEndVideoActivity target;

    @UiThread
    public LessonOnClassEndVideoActivity_ViewBinding(LessonOnClassEndVideoActivity target,
                                                     View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    }

    /**
     * May run once; a repeat call throws, and the view reference is dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassEndVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;

    }
}
