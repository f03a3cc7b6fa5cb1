/*
 * Binds the star, score and coin views, and wires the continue and redo buttons to onViewClicked
 * through debouncing click listeners. It keeps references to both buttons so that unbind can
 * detach their listeners as well as clear the target's fields.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.StarView;

public class LessonPreviewResultActivity_ViewBinding implements Unbinder {
    private LessonPreviewResultActivity target;

    private View buttonContinueView;
    private View buttonRedoView;

    @UiThread
    public LessonPreviewResultActivity_ViewBinding(LessonPreviewResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonPreviewResultActivity_ViewBinding(LessonPreviewResultActivity target, View source) {
        this.target = target;

        target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", AppCompatTextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", AppCompatTextView.class);
        View view;
        // The description string is only used in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.button_continue, "method 'onViewClicked'");
        buttonContinueView = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redo, "method 'onViewClicked'");
        buttonRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonPreviewResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;

        target.starView = null;
        target.tvScore = null;
        target.tvCoin = null;

        // Removing the listeners stops the buttons from holding a reference to the activity after
        // unbinding.
        buttonContinueView.setOnClickListener(null);
        buttonContinueView = null;
        buttonRedoView.setOnClickListener(null);
        buttonRedoView = null;
    }
}
