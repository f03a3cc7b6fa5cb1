/*
 * Connects the repeat layout to two plain Integer variables, max and current, and observes no
 * LiveData, so updates arrive only through setMax, setCurrent or setVariable. Each setter stores
 * its value, sets its dirty bit and requests a rebind. executeBindings then snapshots the bits and
 * sets the next button's label, the step view and the progress container's visibility. The label
 * reads submit when current + 1 equals max and next otherwise; with max 3 it switches at current
 * 2.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.view.widget.HomeworkStepView;

public class ActivityHomeworkRepeat2BindingImpl extends ActivityHomeworkRepeat2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 have no expressions; slots 1 to 3 (progress container, step view and next
        // button) are found by mapBindings without this table.
        sViewsWithIds.put(com.zendabex.student.ai.R.id.tool_bar_title, 4);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.videoPager, 5);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeworkRepeat2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHomeworkRepeat2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing is observed; onFieldChange therefore has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (HomeworkStepView) bindings[2]
            , (android.view.View) bindings[4]
            , (NoScrollViewPager) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.progressView.setTag(null);
        this.stepView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" bit and lies inside both masks 0x7 and 0x5, so every view
                // update reruns.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the id for max and 8 is the id for current; a value that is not an Integer fails
        // the cast.
        if (22 == variableId) {
            setMax((java.lang.Integer) variable);
        }
        else if (8 == variableId) {
            setCurrent((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMax(@Nullable java.lang.Integer max) {
        this.mMax = max;
        synchronized(this) {
            // The max bit (0x1) is in both 0x5 and 0x7, so max drives the visibility, the label
            // and the step view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setCurrent(@Nullable java.lang.Integer current) {
        this.mCurrent = current;
        synchronized(this) {
            // The current bit (0x2) is only in 0x7, so current affects the label and the step view
            // but not the visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer max = mMax;
        int currentValue = 0;
        java.lang.Integer current = mCurrent;
        int progressViewMaxMoreThanOneViewVISIBLEViewGONE = 0;
        int maxValue = 0;
        java.lang.String nextResourcesGetStringNextGetStringHomeworkActionSubmitHomeworkActionNext = null;
        boolean currentValueMaxValueBool = false;
        int currentValuePlusOne = 0;
        boolean maxValueMoreThanOne = false;

        if ((dirtyFlags & 0x7L) != 0) {


                // read max
                maxValue = androidx.databinding.ViewDataBinding.safeUnbox(max);
                // read current
                currentValue = androidx.databinding.ViewDataBinding.safeUnbox(current);

            // For example, max 2 shows the progress container and max 1 or null hides it.
            if ((dirtyFlags & 0x5L) != 0) {

                        // read max > 1
                        maxValueMoreThanOne = (maxValue) > (1);
                if((dirtyFlags & 0x5L) != 0) {
                    if(maxValueMoreThanOne) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read max > 1 ? View.VISIBLE : View.GONE
                    progressViewMaxMoreThanOneViewVISIBLEViewGONE = ((maxValueMoreThanOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // read current + 1
                currentValuePlusOne = (currentValue) + (1);
                // read current + 1 == max
                currentValueMaxValueBool = (currentValuePlusOne) == (maxValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if(currentValueMaxValueBool) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read currentValueMaxValueBool ? @string/homework_action_submit : @string/homework_action_next
                nextResourcesGetStringNextGetStringHomeworkActionSubmitHomeworkActionNext = ((currentValueMaxValueBool) ? (next.getResources().getString(R.string.homework_action_submit)) : (next.getResources().getString(R.string.homework_action_next)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.next, nextResourcesGetStringNextGetStringHomeworkActionSubmitHomeworkActionNext);
            // The step view gets max and current on any change to either value.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindStepView(this.stepView, maxValue, currentValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.progressView.setVisibility(progressViewMaxMoreThanOneViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): max
        flag 1 (0x2L): current
        flag 2 (0x4L): null
        flag 3 (0x8L): (current + 1) == max ? @string/homework_action_submit : @string/homework_action_next
        flag 4 (0x10L): (current + 1) == max ? @string/homework_action_submit : @string/homework_action_next
        flag 5 (0x20L): max > 1 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): max > 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
