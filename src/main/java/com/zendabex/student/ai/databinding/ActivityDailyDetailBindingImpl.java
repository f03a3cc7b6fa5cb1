/*
 * Builds the daily detail binding from its inflated root. mapBindings collects the root and the
 * five id-mapped views into an array of 6. The constructor hands the views to the base class by
 * slot and marks the binding dirty. With nothing observed, onFieldChange never sets a bit, and
 * executeBindings only resets mDirtyFlags. hasPendingBindings therefore turns false after one
 * pass.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * No variables are declared, so a binding pass only clears the dirty flag.
 */
public class ActivityDailyDetailBindingImpl extends ActivityDailyDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.toolbarTitle, 1);
        sViewsWithIds.put(R.id.btnShare, 2);
        sViewsWithIds.put(R.id.webViewRoot, 3);
        sViewsWithIds.put(R.id.shareHint, 4);
        sViewsWithIds.put(R.id.videoContainer, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDailyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDailyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, then the views by slot: 2 is btnShare, 4 is shareHint, 1 is
        // toolbarTitle, 5 is videoContainer and 3 is webViewRoot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and asks for a rebind, so hasPendingBindings stays true until the first
        // pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Runs under the same lock as invalidateAll, so a reset cannot interleave with the
            // setting of a new dirty bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
