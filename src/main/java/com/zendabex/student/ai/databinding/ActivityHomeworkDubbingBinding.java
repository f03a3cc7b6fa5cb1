/*
 * Declares typed handles for the dubbing-homework layout: a next text view, a RecyclerView, a
 * toolbar view and a NoScrollViewPager for video. It also provides the static factories that
 * inflate or bind that layout. The overloads without a component fetch DataBindingUtil's default
 * component and delegate to the deprecated forms. Those forms call into ViewDataBinding with
 * R.layout.activity_homework_dubbing. The concrete subclass locates the views and passes them to
 * the protected constructor.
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

public abstract class ActivityHomeworkDubbingBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView next;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Typed as plain View, so callers can use only View methods on the toolbar without casting.
     */
    @NonNull
    public final View toolBar;
    @NonNull
    public final com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager videoPager;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
     * subclass passes 0.
     */
    protected ActivityHomeworkDubbingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView next
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , View toolBar
        , com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager videoPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.next = next;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.videoPager = videoPager;
    }
    @NonNull
    public static ActivityHomeworkDubbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkDubbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeworkDubbingBinding>inflateInternal(inflater, R.layout.activity_homework_dubbing, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeworkDubbingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHomeworkDubbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root has no parent yet.
        return ViewDataBinding.<ActivityHomeworkDubbingBinding>inflateInternal(inflater, R.layout.activity_homework_dubbing, null, false, component);
    }
    public static ActivityHomeworkDubbingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeworkDubbingBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding ViewDataBinding finds or creates for the view; the view must
        // carry this layout's root.
        return (ActivityHomeworkDubbingBinding)bind(component, view, R.layout.activity_homework_dubbing);
    }
}
