/*
 * Builds ActivityNewWordBinding from an inflated new word layout. Eleven view ids are matched to
 * slots 1 to 11, mapBindings gathers those views from the root into a 12-element array, and the
 * private constructor casts each slot into the matching parent field, with the root LinearLayout
 * in slot 0. A single long, mDirtyFlags, records whether a rebind is owed, and each method reads
 * or writes it only while holding this object's lock.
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
public class ActivityNewWordBindingImpl extends ActivityNewWordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // wordView takes slot 1 and recordView takes slot 11, so the array needs 12 entries once
        // the root's slot 0 is counted.
        sViewsWithIds.put(R.id.wordView, 1);
        sViewsWithIds.put(R.id.pronunciationView, 2);
        sViewsWithIds.put(R.id.interpretationList, 3);
        sViewsWithIds.put(R.id.exampleLl, 4);
        sViewsWithIds.put(R.id.exampleList, 5);
        sViewsWithIds.put(R.id.dividerBottom, 6);
        sViewsWithIds.put(R.id.synonymLl, 7);
        sViewsWithIds.put(R.id.synonymList, 8);
        sViewsWithIds.put(R.id.antonymLl, 9);
        sViewsWithIds.put(R.id.antonymList, 10);
        sViewsWithIds.put(R.id.recordView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNewWordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 must stay one above the largest slot in sViewsWithIds; otherwise
        // recordView's index 11 falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNewWordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical field order, not slot order: antonymList
        // comes first from slot 10 and wordView last from slot 1. If the slots in sViewsWithIds
        // are renumbered, these indexes have to change with them.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.zendabex.student.ai.view.widget.TransformationRecordView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has filled mDirtyFlags with ones, replaces them with
        // the single bit 0x1, and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here, and it covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment invalidateAll sets the bit until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set, but nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed; the constructor passed 0 for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero under the lock makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
