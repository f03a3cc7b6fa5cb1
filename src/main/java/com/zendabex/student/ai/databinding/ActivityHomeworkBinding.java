/*
 * Declares typed handles for the homework layout's report-check image and homework RecyclerView,
 * plus the static entry points that yield a binding for it. The inflate overloads either call
 * ViewDataBinding.inflateInternal with R.layout.activity_homework or delegate to it with the
 * default component. bind wraps a view that is already inflated. Every path ends in
 * ViewDataBinding, which returns the concrete subclass that fills these fields.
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

public abstract class ActivityHomeworkBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checkReportButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView homeworkList;
    /**
     * Subclasses pass in the views they located, so both fields are set once here and never
     * reassigned.
     */
    protected ActivityHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView checkReportButton
        , androidx.recyclerview.widget.RecyclerView homeworkList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkReportButton = checkReportButton;
        this.homeworkList = homeworkList;
    }
    @NonNull
    public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeworkBinding>inflateInternal(inflater, R.layout.activity_homework, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeworkBinding>inflateInternal(inflater, R.layout.activity_homework, null, false, component);
    }
    /**
     * The view must be the root of an activity_homework layout, because the result is cast to this
     * type.
     */
    public static ActivityHomeworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeworkBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHomeworkBinding)bind(component, view, R.layout.activity_homework);
    }
}
