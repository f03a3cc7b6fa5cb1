/*
 * Concrete binding for the address edit layout. A static id table tells mapBindings which array
 * slot each view with an id lands in, and the constructor hands those slots to the parent in the
 * parent's field order. The layout has no variables and no observed fields, so the dirty flag only
 * records whether a rebind was requested, and executeBindings clears it without touching any view.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityAddressEditBindingImpl extends ActivityAddressEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings only places the root and the views matched
        // by id.
        sIncludes = null;
        // Slot 0 is kept for the root, so ids take slots 1 through 9, and the array size of 10
        // used below is one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.btnClearName, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.btnClearPhone, 4);
        sViewsWithIds.put(R.id.selectRegion, 5);
        sViewsWithIds.put(R.id.tvRegion, 6);
        sViewsWithIds.put(R.id.etAddress, 7);
        sViewsWithIds.put(R.id.btnClearAddress, 8);
        sViewsWithIds.put(R.id.btnSave, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityAddressEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 10-slot array, which the private constructor
        // then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddressEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, not slot order. For example, btnClearAddress is the
        // first view argument but comes from bindings[8], because R.id.btnClearAddress was put at
        // 8 above. The leading 0 means no observed fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[4]
            , (AppCompatTextView) bindings[9]
            , (AppCompatEditText) bindings[7]
            , (AppCompatEditText) bindings[1]
            , (AppCompatEditText) bindings[3]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            );
        // The root sits in slot 0. Clearing its tag drops the marker mapBindings used, and
        // setRootTag then stores this binding on the root view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction, so a rebind is scheduled and hasPendingBindings
        // reports work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones starting value with the single bit 0x1. Only zero versus non-zero
        // is ever tested.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock the writers take, so a clear made on another thread
        // is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is examined, so every call reports success and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is the whole binding step. There are no expressions to evaluate, so
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
