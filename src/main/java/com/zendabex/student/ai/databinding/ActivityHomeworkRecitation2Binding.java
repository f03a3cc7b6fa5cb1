/*
 * Declares typed handles for the second recitation-homework layout: a next text view, a
 * HomeworkStepView, a toolbar view and a NoScrollViewPager. It also holds a bindable
 * HomeworkRecitationViewModel slot. Subclasses must implement setViewModel, while getViewModel
 * reads the protected field directly. The static inflate and bind overloads target
 * R.layout.activity_homework_recitation2. Those without a component delegate to the deprecated
 * forms with DataBindingUtil's default component, so every path ends in ViewDataBinding.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.ui.homework.HomeworkRecitationViewModel;

public abstract class ActivityHomeworkRecitation2Binding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView next;
    @NonNull
    public final com.zendabex.student.ai.view.widget.HomeworkStepView stepView;
    @NonNull
    public final View toolBar;
    @NonNull
    public final com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager viewPager;
    /**
     * Null until a subclass's setViewModel stores a value; getViewModel returns this field
     * unchanged.
     */
    @Bindable
    protected HomeworkRecitationViewModel mViewModel;
    /**
     * Views are taken in declaration order and assigned once each; the view model is not a
     * constructor argument and starts null.
     */
    protected ActivityHomeworkRecitation2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView next
        , com.zendabex.student.ai.view.widget.HomeworkStepView stepView
        , View toolBar
        , com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.next = next;
        this.stepView = stepView;
        this.toolBar = toolBar;
        this.viewPager = viewPager;
    }
    /**
     * Each concrete subclass decides how to store the model; a null argument is allowed.
     */
    public abstract void setViewModel(@Nullable HomeworkRecitationViewModel viewModel);
    @Nullable
    public HomeworkRecitationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityHomeworkRecitation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkRecitation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_homework_recitation2 into root and attaches it only when attachToRoot
        // is true.
        return ViewDataBinding.<ActivityHomeworkRecitation2Binding>inflateInternal(inflater, R.layout.activity_homework_recitation2, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeworkRecitation2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkRecitation2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false leave the returned root unattached.
        return ViewDataBinding.<ActivityHomeworkRecitation2Binding>inflateInternal(inflater, R.layout.activity_homework_recitation2, null, false, component);
    }
    public static ActivityHomeworkRecitation2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeworkRecitation2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout is activity_homework_recitation2; any other layout
        // makes it fail.
        return (ActivityHomeworkRecitation2Binding)bind(component, view, R.layout.activity_homework_recitation2);
    }
}
