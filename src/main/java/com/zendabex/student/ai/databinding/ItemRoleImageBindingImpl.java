/*
 * Tracks which of five inputs changed (three image URLs and two flags) and applies only the
 * affected image loads and visibility changes. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock, reports the property change and requests a rebind.
 * executeBindings copies and clears the bits, then tests masks that combine one input bit with the
 * invalidate-all bit 0x20. isUnlocked decides which is shown, the flip container or a separate
 * default image, and isNew controls one more image view.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRoleImageBindingImpl extends ItemRoleImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by ID. Every view this class uses is found through its tag, which
        // is why the constructor clears the tag on each of them.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ItemRoleImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 is the flip container, 2 is the front, 3 is the back, and 4
        // and 5 are two image views kept as private fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRoleImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.zendabex.student.ai.view.widget.CardFlipLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags once mapping is done. setRootTag then marks the root, and invalidateAll
        // schedules the first full bind.
        this.cardBack.setTag(null);
        this.cardFlipView.setTag(null);
        this.cardFront.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so assigning it causes one full
                // rewrite of all the views.
                mDirtyFlags = 0x20L;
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
        // 18: isUnlocked, 13: imageDefaultUrl, 16: isNew, 14: imageFrontUrl, 12: imageBackUrl
        if (18 == variableId) {
            setIsUnlocked((Boolean) variable);
        }
        else if (13 == variableId) {
            setImageDefaultUrl((String) variable);
        }
        else if (16 == variableId) {
            setIsNew((Boolean) variable);
        }
        else if (14 == variableId) {
            setImageFrontUrl((String) variable);
        }
        else if (12 == variableId) {
            setImageBackUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsUnlocked(@Nullable Boolean IsUnlocked) {
        this.mIsUnlocked = IsUnlocked;
        synchronized(this) {
            // Each setter owns one bit: 0x1 isUnlocked, 0x2 default URL, 0x4 isNew, 0x8 front URL,
            // 0x10 back URL. A setter that runs during a pass sets its bit again after the copy,
            // so the value lands on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setImageDefaultUrl(@Nullable String ImageDefaultUrl) {
        this.mImageDefaultUrl = ImageDefaultUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsNew(@Nullable Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setImageFrontUrl(@Nullable String ImageFrontUrl) {
        this.mImageFrontUrl = ImageFrontUrl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setImageBackUrl(@Nullable String ImageBackUrl) {
        this.mImageBackUrl = ImageBackUrl;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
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
            // Copying and zeroing the flags together under the lock keeps any bits set by
            // concurrent setters for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUnlocked = mIsUnlocked;
        int androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewGONEViewVISIBLE = 0;
        java.lang.String imageDefaultUrl = mImageDefaultUrl;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNew = false;
        java.lang.Boolean isNew = mIsNew;
        int androidxDatabindingViewDataBindingSafeUnboxIsNewViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsUnlocked = false;
        java.lang.String imageFrontUrl = mImageFrontUrl;
        java.lang.String imageBackUrl = mImageBackUrl;

        // From one unboxed value, this computes two opposite visibilities, and null counts as
        // false. For example, setIsUnlocked(true) sets 0x1, and 0x1 & 0x21 is nonzero.
        // cardFlipView gets VISIBLE and mboundView4 gets GONE. Passing false or null swaps the
        // two.
        if ((dirtyFlags & 0x21L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked)
                    androidxDatabindingViewDataBindingSafeUnboxIsUnlocked = androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked);
            if((dirtyFlags & 0x21L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsUnlocked) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsUnlocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsUnlocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x24 matches isNew or invalidate-all. A null isNew unboxes to false, so mboundView5
        // gets View.GONE.
        if ((dirtyFlags & 0x24L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNew)
                    androidxDatabindingViewDataBindingSafeUnboxIsNew = androidx.databinding.ViewDataBinding.safeUnbox(isNew);
            if((dirtyFlags & 0x24L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsNew) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxIsNewViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x30 matches the back URL or invalidate-all. The back image reloads only then, even
        // if other inputs changed in the same pass.
        if ((dirtyFlags & 0x30L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.cardBack, imageBackUrl);
        }
        // Both visibilities come from the same value and are applied together. After any pass that
        // covers isUnlocked, exactly one of cardFlipView and mboundView4 is VISIBLE.
        if ((dirtyFlags & 0x21L) != 0) {

            this.cardFlipView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsUnlockedViewGONEViewVISIBLE);
        }
        // Mask 0x28 matches the front URL or invalidate-all.
        if ((dirtyFlags & 0x28L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.cardFront, imageFrontUrl);
        }
        // mboundView4, the view left visible when isUnlocked is false or null, loads the default
        // URL whenever that URL changes, regardless of whether the view is currently visible.
        if ((dirtyFlags & 0x22L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.mboundView4, imageDefaultUrl);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsNewViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isUnlocked
        flag 1 (0x2L): imageDefaultUrl
        flag 2 (0x4L): isNew
        flag 3 (0x8L): imageFrontUrl
        flag 4 (0x10L): imageBackUrl
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.GONE : View.VISIBLE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(isNew) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
