/*
 * Concrete binding for the goods detail layout. It locates one view by id, hands it to the parent,
 * and keeps a dirty flag that only marks whether a rebind was requested. With no variables or
 * observed fields, executeBindings only clears that flag.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityCourseGoodDetailBindingImpl extends ActivityCourseGoodDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // A single id in slot 1; together with the root in slot 0, the array needs 2 slots.
        sViewsWithIds.put(R.id.webLayout, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityCourseGoodDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 2-slot array from the root hierarchy in one pass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCourseGoodDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is webLayout, per the table above. The 0 states there are no observed
        // fields.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            );
        // The root in slot 0 loses its marker tag, and setRootTag then links this binding to it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first hasPendingBindings call return true and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x1; only zero versus non-zero is
                // tested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Uses the same lock as the writers so the cleared value is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted without being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The entire binding pass is this reset to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
