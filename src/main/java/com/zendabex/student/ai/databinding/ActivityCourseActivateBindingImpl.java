/*
 * Concrete binding for the course activation layout. It maps four view ids to array slots, unpacks
 * the slots into the parent's fields, and keeps a dirty flag that only tracks whether a rebind was
 * requested. There are no variables or observed fields, so executeBindings touches no views and
 * simply clears the flag.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.SecureKeyboardView;
import com.zendabex.student.ai.view.widget.SeparateEditText;

public class ActivityCourseActivateBindingImpl extends ActivityCourseActivateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 hold the id views and slot 0 the root, giving the array size of 5 used
        // below.
        sViewsWithIds.put(R.id.codeInput, 1);
        sViewsWithIds.put(R.id.btnClear, 2);
        sViewsWithIds.put(R.id.btnActivate, 3);
        sViewsWithIds.put(R.id.secureKeyboardView, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityCourseActivateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root hierarchy once and returns the 5 slots for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCourseActivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order rather than slot order. For example,
        // btnActivate comes first but is read from bindings[3], where R.id.btnActivate was placed.
        // The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (SeparateEditText) bindings[1]
            , (SecureKeyboardView) bindings[4]
            );
        // After the marker tag is cleared from the root in slot 0, setRootTag stores this binding
        // on the root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first check reports pending work and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit over the all-ones initial value. Only non-zero matters.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so a concurrent clear from executeBindings is visible.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No id is matched, so any variable is reported as set and then ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count is 0, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, after which hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
