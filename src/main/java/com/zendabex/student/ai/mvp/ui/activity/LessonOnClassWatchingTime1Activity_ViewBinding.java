/*
 * Binds the activity's four view fields by looking up each required id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * root. A missing id, or a view of the wrong type, makes the lookup throw, naming the field in the
 * message.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.makeramen.roundedimageview.RoundedImageView;

public class LessonOnClassWatchingTime1Activity_ViewBinding implements Unbinder {
    private LessonOnClassWatchingTime1Activity target;

    @UiThread
    public LessonOnClassWatchingTime1Activity_ViewBinding(LessonOnClassWatchingTime1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonOnClassWatchingTime1Activity_ViewBinding(LessonOnClassWatchingTime1Activity target, View source) {
        this.target = target;

        // Each field is assigned directly on the target, so these fields must not be private.
        target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
        target.questionGroup = Utils.findRequiredViewAsType(source, R.id.questionGroup, "field 'questionGroup'", LinearLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonOnClassWatchingTime1Activity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.guideView = null;
        target.avatar = null;
        target.questionGroup = null;
        target.btnNext = null;
    }
}
