/*
 * Builds the fragment_exercise_scratch_picture binding. The static table gives each of nine ids a
 * fixed slot, mapBindings fills a 10-entry array from the inflated tree, and the constructor casts
 * each slot and passes it to the abstract parent. The RelativeLayout root sits in slot 0. With no
 * variables or observed fields, invalidateAll and executeBindings only set and clear a dirty flag.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;

public class FragmentExerciseScratchPictureBindingImpl extends FragmentExerciseScratchPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9. For instance, R.id.starView takes slot 9, the highest, which sets the
        // array size of 10 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.scratch_view_container, 2);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.wordImgView, 3);
        sViewsWithIds.put(R.id.scratchView, 4);
        sViewsWithIds.put(R.id.guideGif, 5);
        sViewsWithIds.put(R.id.recordParent, 6);
        sViewsWithIds.put(R.id.scratchHintView, 7);
        sViewsWithIds.put(R.id.recordView, 8);
        sViewsWithIds.put(R.id.starView, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentExerciseScratchPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus nine id slots, and it must stay greater than the highest slot
        // value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentExerciseScratchPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order decides which slot goes where: guideGif from 5,
        // recordParent from 6, recordView from 8, scratchHintView from 7, scratchView from 4,
        // scratchViewContainer from 2, starView from 9, titleView from 1 and wordImgView from 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.zendabex.student.ai.view.widget.TransformationRecordView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.zendabex.student.ai.mvp.ui.widget.ScratchView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.zendabex.student.ai.mvp.ui.widget.StarView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Slot 0 is the inflated root, and it must be a RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind runs on a fully initialized binding.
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
            // Any nonzero value, including the initial all-ones value or 0x1, counts as pending.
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
        // Returns false because no observable objects were registered through the local field
        // count of 0.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
