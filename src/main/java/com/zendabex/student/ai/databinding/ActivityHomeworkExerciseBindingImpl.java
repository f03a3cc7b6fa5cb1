/*
 * Binds the exercise-homework layout. mapBindings fills a four-slot array, with the root
 * ConstraintLayout in slot 0 and the toolbar title, pager and bottom image in slots 1 to 3. The
 * constructor casts these slots into the superclass fields and stores this binding on the root. It
 * then marks a rebind as pending through the locked dirty flag, which executeBindings later
 * clears.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityHomeworkExerciseBindingImpl extends ActivityHomeworkExerciseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tool_bar_title takes slot 1, exerciseItemViewPager slot 2 and fillBlankBottomView slot
        // 3; the count of 4 passed to mapBindings includes the root slot.
        sViewsWithIds.put(R.id.tool_bar_title, 1);
        sViewsWithIds.put(R.id.exerciseItemViewPager, 2);
        sViewsWithIds.put(R.id.fillBlankBottomView, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeworkExerciseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHomeworkExerciseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pager comes from slot 2, the image from slot 3 and the toolbar from slot 1,
        // following the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with bit 0, which is still nonzero and so
                // still pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores neither argument.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
