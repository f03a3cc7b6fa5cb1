/*
 * Connects the stored FragmentStateAdapter to the ViewPager2 of the course progress layout through
 * RecyclerViewBinding.bindFragmentStateAdapter. setFragmentStateAdapter or invalidateAll sets a
 * dirty bit and requests a rebind; executeBindings then takes and clears the bits under the
 * instance lock and pushes the current adapter to the pager when either bit is set. Views are
 * resolved once into a four-slot array and passed to the parent constructor.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityCourseProgressBindingImpl extends ActivityCourseProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the tabs are mapped by id; slot 1, the viewPager, is found through its binding tag,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.tabProgress, 2);
        sViewsWithIds.put(R.id.tabFinish, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCourseProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, viewPager, tabProgress, tabFinish.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCourseProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The pager's binding tag is cleared once the view has been found.
        this.viewPager.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first pass hands the adapter, still null at this point,
        // to the pager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, distinct from 0x1 used for the adapter.
                mDirtyFlags = 0x2L;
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
        // 11 is the generated id of the fragmentStateAdapter variable
        if (11 == variableId) {
            setFragmentStateAdapter((androidx.viewpager2.adapter.FragmentStateAdapter) variable);
        }
        else {
            // Any other id is left unhandled and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentStateAdapter(@Nullable androidx.viewpager2.adapter.FragmentStateAdapter FragmentStateAdapter) {
        // The field is written before the bit is set, so the pass triggered below reads the new
        // adapter.
        this.mFragmentStateAdapter = FragmentStateAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners under id 11, the same id setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a set that lands during the pass
            // marks them again and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.viewpager2.adapter.FragmentStateAdapter fragmentStateAdapter = this.mFragmentStateAdapter;
        // 0x3 covers both bits: after setFragmentStateAdapter dirtyFlags is 0x1 and after
        // invalidateAll it is 0x2, and either gives a nonzero result, so the adapter is pushed.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindFragmentStateAdapter(this.viewPager, fragmentStateAdapter);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentStateAdapter
        flag 1 (0x2L): null
    flag mapping end*/
}
