/*
 * Binds the activity's five annotated view fields: the constructor finds each view by id in the
 * given root and requires it to exist with the stated type, and unbind sets those fields back to
 * null and drops the activity reference.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class LessonOnClassWatchingTimeActivity_ViewBinding implements Unbinder {
    public LessonOnClassWatchingTimeActivity activity;

    @UiThread
    public LessonOnClassWatchingTimeActivity_ViewBinding(LessonOnClassWatchingTimeActivity activity, View view) {
        this.activity = activity;
        activity.tvCoinNum = Utils.findRequiredViewAsType(view, R.id.tv_coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
        activity.videoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", VideoView.class);
        activity.listView = Utils.findRequiredViewAsType(view, R.id.chat_list_view, "field 'listView'", RecyclerView.class);
        activity.coinAnimateView = Utils.findRequiredViewAsType(view, R.id.coin_animate_view, "field 'coinAnimateView'", CoinAnimateView.class);
        activity.guideView = Utils.findRequiredViewAsType(view, R.id.guide_view, "field 'guideView'", OnClassTransitionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassWatchingTimeActivity activity = this.activity;
        // A second unbind finds the reference already cleared and throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.activity = null;

        activity.tvCoinNum = null;
        activity.videoView = null;
        activity.listView = null;
        activity.coinAnimateView = null;
        activity.guideView = null;
    }
}
