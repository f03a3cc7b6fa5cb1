/*
 * Binds a medal group tag item: the group name goes into a text view, and the group's medals and
 * an adapter go into an inner RecyclerView. The setters store a value, set bit 0x1 for the adapter
 * or 0x2 for the group under the lock, and request a rebind. executeBindings takes the bits and
 * runs only the blocks whose mask matches. Bit 0x4, set by invalidateAll from the constructor,
 * makes the first pass write everything.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.MedalGroup;

public class ItemMedalTagBindingImpl extends ItemMedalTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tagBg is found by id, in slot 3; slots 0 to 2 hold the root, the name view and the
        // RecyclerView.
        sViewsWithIds.put(R.id.tagBg, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ItemMedalTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMedalTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RecyclerView has no public field, so it is kept privately here for the bindings
        // below.
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.tagNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks 0x5 and 0x6, so a full rebind runs both blocks.
                mDirtyFlags = 0x4L;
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
        // Id 1 is the adapter and 24 is the medal group; any other id returns false.
        if (1 == variableId) {
            setAdapter((MultiTypeAdapter) variable);
        }
        else if (24 == variableId) {
            setMedalGroup((MedalGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMedalGroup(@Nullable MedalGroup MedalGroup) {
        this.mMedalGroup = MedalGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;
        java.lang.String medalGroupGroupName = null;
        com.zendabex.student.ai.model.MedalGroup medalGroup = mMedalGroup;
        java.util.List<com.zendabex.student.ai.model.Medal> medalGroupMedals = null;

        // 0x6 is group or full rebind; a null group leaves both the name and the medal list null,
        // and they are passed on as null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (medalGroup != null) {
                    // read medalGroup.groupName
                    medalGroupGroupName = medalGroup.getGroupName();
                    // read medalGroup.medals
                    medalGroupMedals = medalGroup.getMedals();
                }
        }
        // the adapter is bound before the medals
        if ((dirtyFlags & 0x5L) != 0) {

            // 0x5 is adapter or full rebind; changing only the group gives 0x2, which skips this
            // call and rebinds just the medals and name.
            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindAdapter(this.mboundView2, adapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindMedals(this.mboundView2, medalGroupMedals);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNameView, medalGroupGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
