/*
 * Binds the coin counter, video view, list, coin animation view and bilingual toggle of the second
 * watching-time screen by required id lookups under a root view, which is the decor view when only
 * the activity is given. unbind clears those five fields and the stored target.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.doikki.videoplayer.player.VideoView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class LessonOnClassWatchingTime2Activity_ViewBinding implements Unbinder {
    private LessonOnClassWatchingTime2Activity target;

    @UiThread
    public LessonOnClassWatchingTime2Activity_ViewBinding(LessonOnClassWatchingTime2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonOnClassWatchingTime2Activity_ViewBinding(LessonOnClassWatchingTime2Activity target, View source) {
        this.target = target;

        // Any of these lookups throws when its id is absent from the root view or the view there
        // has a different type, so the layout must contain all five.
        target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.coinAnimateView = Utils.findRequiredViewAsType(source, R.id.coinAnimateView, "field 'coinAnimateView'", CoinAnimateView.class);
        target.bilingualToggle = Utils.findRequiredViewAsType(source, R.id.bilingualToggle, "field 'bilingualToggle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassWatchingTime2Activity target = this.target;
        // Calling unbind twice fails here, because the target was set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCoinNum = null;
        target.videoView = null;
        target.listView = null;
        target.coinAnimateView = null;
        target.bilingualToggle = null;
    }
}
