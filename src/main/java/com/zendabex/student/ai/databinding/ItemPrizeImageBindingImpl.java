/*
 * Keeps a bitmask of pending changes for the prize item and turns changes to the image URL and the
 * "new" flag into view updates. Each setter stores its value, sets its bit in mDirtyFlags under
 * the object lock, reports the property change and requests a rebind. executeBindings then copies
 * and clears the bits, and updates only the views whose inputs changed. invalidateAll sets a
 * separate bit that both update checks include, so the first pass after construction writes to
 * every bound view.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ItemPrizeImageBindingImpl extends ItemPrizeImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four views listed here have IDs and take fixed slots 3 to 6 in the array that
        // mapBindings fills. The constructor reads slots 0 to 2 as the root layout and two image
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.courseLevelView, 3);
        sViewsWithIds.put(R.id.courseNameView, 4);
        sViewsWithIds.put(R.id.prizeConclusionView, 5);
        sViewsWithIds.put(R.id.prizeDateView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemPrizeImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 is the root, 1 is imageView, 2 is the private image view,
        // and 3 to 6 are the views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPrizeImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The constructor clears the tags on the mapped views, marks the root with setRootTag, and
        // then calls invalidateAll to schedule the first full bind.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 instead of ORing it in. 0x4 is included in both masks in
                // executeBindings, so the next pass rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the invalidate-all bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15: imageUrl, 16: isNew
        if (15 == variableId) {
            setImageUrl((String) variable);
        }
        else if (16 == variableId) {
            setIsNew((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        // The field is written outside the lock, but the bit is set inside it. If this runs during
        // executeBindings, the bit is set again after the copy was cleared, so the new value is
        // applied on the following pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2. That bit triggers only the visibility update, not the image reload.
     */
    public void setIsNew(@Nullable Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and this never asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. Setters can then run while the views
        // are being written without losing their bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;
        int androidxDatabindingViewDataBindingSafeUnboxIsNewViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNew = false;
        java.lang.Boolean isNew = mIsNew;

        // Mask 0x6 matches isNew or invalidate-all. safeUnbox turns a null Boolean into false. For
        // example, setIsNew(null) sets 0x2, and 0x2 & 0x6 is nonzero. The unboxed value is false,
        // so mboundView2 gets View.GONE. 0x2 & 0x5 is zero, so imageView is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNew)
                    androidxDatabindingViewDataBindingSafeUnboxIsNew = androidx.databinding.ViewDataBinding.safeUnbox(isNew);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsNew) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxIsNewViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x5 matches imageUrl or invalidate-all. The URL, which may be null, goes unchanged
        // to bindLoadImage for imageView.
        if ((dirtyFlags & 0x5L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsNewViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): isNew
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
