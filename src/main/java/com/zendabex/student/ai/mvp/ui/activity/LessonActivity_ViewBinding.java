/*
 * ButterKnife binder for LessonActivity. Its constructor looks up each required view in the source
 * by id and assigns it to the matching field; findRequiredViewAsType throws if a view is missing
 * or of another type. unbind nulls the same fields and may run only once. The coin icon, progress
 * view and video controller are not bound here.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LessonActivity_ViewBinding implements Unbinder {
    public LessonActivity target;

    @UiThread
    public LessonActivity_ViewBinding(LessonActivity target, View source) {
        this.target = target;

        // The field-name string appears only in the error message when the lookup fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);

        target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
        target.lessonLevel = Utils.findRequiredViewAsType(source, R.id.lesson_level, "field 'lessonLevel'", TextView.class);
        target.lessonPage = Utils.findRequiredViewAsType(source, R.id.lesson_page, "field 'lessonPage'", TextView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
        target.sentenceNum = Utils.findRequiredViewAsType(source, R.id.sentence_num, "field 'sentenceNum'", TextView.class);
        target.wordNum = Utils.findRequiredViewAsType(source, R.id.word_num, "field 'wordNum'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LessonActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later call sees the cleared state.
        this.target = null;

        target.refreshLayout = null;

        target.coinNum = null;
        target.lessonLevel = null;
        target.lessonPage = null;
        target.courseName = null;
        target.sentenceNum = null;
        target.wordNum = null;

        target.recyclerView = null;
        target.videoView = null;

    }
}
