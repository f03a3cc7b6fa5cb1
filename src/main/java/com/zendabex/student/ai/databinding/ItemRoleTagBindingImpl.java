/*
 * Connects a RoleGroup and a MultiTypeAdapter to the tag layout. The group's name goes to a
 * TextView, and its role list and the adapter go to a private RecyclerView. Each setter stores its
 * value, sets its bit under the object lock, reports the change and requests a rebind.
 * executeBindings copies and clears the bits, and updates only what changed. The invalidate-all
 * bit 0x4 belongs to both masks.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ItemRoleTagBindingImpl extends ItemRoleTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tagBg is found by its ID, and it takes slot 3. The root, the name view and the list
        // are found by tag at slots 0 to 2.
        sViewsWithIds.put(R.id.tagBg, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ItemRoleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 is tagNameView, 2 is the RecyclerView, and 3 is tagBg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRoleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on the views found by tag, not on tagBg. setRootTag and
        // invalidateAll then prepare the first full bind.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.tagNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 makes both masks match, so the adapter, the roles and the name are
                // all written on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: adapter, 33: roleGroup
        if (1 == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (33 == variableId) {
            setRoleGroup((com.zendabex.student.ai.model.RoleGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        // The adapter owns bit 0x1 and the role group owns bit 0x2. A call made during a pass sets
        // the bit again after the copy, so it applies on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setRoleGroup(@Nullable com.zendabex.student.ai.model.RoleGroup RoleGroup) {
        this.mRoleGroup = RoleGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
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
            // Copying and zeroing together under the lock keeps bits set by concurrent setters for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;
        java.lang.String roleGroupGroupName = null;
        java.util.List<com.zendabex.student.ai.model.Role> roleGroupRoles = null;
        com.zendabex.student.ai.model.RoleGroup roleGroup = mRoleGroup;

        if ((dirtyFlags & 0x6L) != 0) {



                // The name and the roles are read only when the group or invalidate-all bit is
                // set. A null group leaves both as null, and the null values are still written
                // below.
                if (roleGroup != null) {
                    // read roleGroup.groupName
                    roleGroupGroupName = roleGroup.getGroupName();
                    // read roleGroup.roles
                    roleGroupRoles = roleGroup.getRoles();
                }
        }
        // Mask 0x5 matches the adapter or invalidate-all. Because this runs first, when both
        // inputs changed in one pass the adapter is attached before bindRoles receives the list.
        if ((dirtyFlags & 0x5L) != 0) {

            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindAdapter(this.mboundView2, adapter);
        }
        // For example, setRoleGroup(null) sets 0x2. 0x2 & 0x6 is nonzero, so bindRoles gets a null
        // list and tagNameView gets null text. 0x2 & 0x5 is zero, so the adapter is not re-bound.
        if ((dirtyFlags & 0x6L) != 0) {

            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindRoles(this.mboundView2, roleGroupRoles);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNameView, roleGroupGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): roleGroup
        flag 2 (0x4L): null
    flag mapping end*/
}
