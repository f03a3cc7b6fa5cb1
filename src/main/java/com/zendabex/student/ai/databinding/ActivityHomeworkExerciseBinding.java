/*
 * Declares typed handles for the exercise-homework layout: a NoScrollViewPager for exercise items,
 * a bottom ImageView and a toolbar view. It also provides the static inflate and bind factories
 * for R.layout.activity_homework_exercise. Overloads that take no component fetch
 * DataBindingUtil's default one and forward to the deprecated variants. Those variants reach
 * ViewDataBinding, whose concrete result fills the three fields through the protected constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityHomeworkExerciseBinding extends ViewDataBinding {
    @NonNull
    public final com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager exerciseItemViewPager;
    @NonNull
    public final android.widget.ImageView fillBlankBottomView;
    /**
     * Held as a plain View, so any toolbar-specific calls need a cast by the caller.
     */
    @NonNull
    public final View toolBar;
    /**
     * The three views are passed in declaration order, and each field is assigned exactly once.
     */
    protected ActivityHomeworkExerciseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager exerciseItemViewPager
        , android.widget.ImageView fillBlankBottomView
        , View toolBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exerciseItemViewPager = exerciseItemViewPager;
        this.fillBlankBottomView = fillBlankBottomView;
        this.toolBar = toolBar;
    }
    @NonNull
    public static ActivityHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; root and attachToRoot are passed through
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeworkExerciseBinding>inflateInternal(inflater, R.layout.activity_homework_exercise, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with root null and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeworkExerciseBinding>inflateInternal(inflater, R.layout.activity_homework_exercise, null, false, component);
    }
    /**
     * The view must be the root of an inflated activity_homework_exercise layout, because the
     * result is cast to this type.
     */
    public static ActivityHomeworkExerciseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeworkExerciseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHomeworkExerciseBinding)bind(component, view, R.layout.activity_homework_exercise);
    }
}
