/*
 * Keeps one medal row's views in step with three bound values. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object's lock, then updates only the views whose inputs changed. The name text depends
 * on the medal alone, the dot's visibility on isNew alone, and the image on both the medal and
 * isUnlocked. The constructor ends with invalidateAll, so the first pass sets every view.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one medal of a group: the image (the active one once unlocked), the name, and the
 * "new" dot (mboundView3), which shows only while isNew is true.
 */
public class ItemMedalImageBindingImpl extends ItemMedalImageBinding {

    /**
     * Both are null: this layout has no included layouts and no id-only views, so mapBindings
     * fills the slots from the bound views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemMedalImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of view slots. Slots 1 and 2 go to the parent's medalImageView and
        // medalNameView, and slots 0 and 3 are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMedalImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.medalImageView.setTag(null);
        this.medalNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 alone matches every mask tested in executeBindings (0x9,
                // 0xb, 0xc), so this one bit stands for all three values.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll until the next executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (23 == variableId) {
            setMedal((com.zendabex.student.ai.model.Medal) variable);
        }
        else if (18 == variableId) {
            setIsUnlocked((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setIsNew((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedal(@Nullable com.zendabex.student.ai.model.Medal Medal) {
        this.mMedal = Medal;
        synchronized(this) {
            // The field is written before the bit is set, so a pass that reads the bit under the
            // same lock also sees the new medal.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setIsUnlocked(@Nullable java.lang.Boolean IsUnlocked) {
        this.mIsUnlocked = IsUnlocked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setIsNew(@Nullable java.lang.Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared in one locked step. A setter that runs during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendabex.student.ai.model.Medal medal = mMedal;
        java.lang.Boolean isUnlocked = mIsUnlocked;
        java.lang.Boolean isNew = mIsNew;
        boolean isUnlockedBoolean = false;
        boolean isNewBoolean = false;
        java.lang.String medalName = null;
        java.lang.String medalImage = null;
        java.lang.String medalImageActive = null;
        java.lang.String isUnlockedMedalImageActiveMedalImage = null;
        int isNewViewVISIBLEViewGONE = 0;

        // 0x9 is the medal bit or the invalidate-all bit. A null medal leaves medalName null, and
        // the name view gets null text.
        if ((dirtyFlags & 0x9L) != 0) {

                if (medal != null) {
                    // read medal.name
                    medalName = medal.getName();
                }
        }
        // The image depends on the medal and on the unlock flag; a null flag counts as locked.
        if ((dirtyFlags & 0xbL) != 0) {

                // read safeUnbox(isUnlocked)
                isUnlockedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked);
            // The branch taken is recorded as 0x10 (locked) or 0x20 (unlocked), so only the
            // matching image getter runs below. Example: a null isUnlocked unboxes to false and
            // sets 0x10, so medal.image is read.
            if((dirtyFlags & 0xbL) != 0) {
                if(isUnlockedBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // A null isNew unboxes to false and gives GONE, so the dot is hidden and takes no layout
        // space.
        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(isNew)
                isNewBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isNew);

                // read isNew ? View.VISIBLE : View.GONE
                isNewViewVISIBLEViewGONE = ((isNewBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only the image that will be shown is read.
        if ((dirtyFlags & 0x30L) != 0) {

                if((dirtyFlags & 0x10L) != 0) {
                    if (medal != null) {
                        // read medal.image
                        medalImage = medal.getImage();
                    }
                }
                if((dirtyFlags & 0x20L) != 0) {
                    if (medal != null) {
                        // read medal.imageActive
                        medalImageActive = medal.getImageActive();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // read isUnlocked ? medal.imageActive : medal.image
                isUnlockedMedalImageActiveMedalImage = ((isUnlockedBoolean) ? (medalImageActive) : (medalImage));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setVisibility(isNewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs whenever the medal or the unlock flag changed, even if the chosen string is the
            // same as before. A null medal passes null here.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.medalImageView, isUnlockedMedalImageActiveMedalImage);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalNameView, medalName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): medal
        flag 1 (0x2L): isUnlocked
        flag 2 (0x4L): isNew
        flag 3 (0x8L): null
        flag 4 (0x10L): isUnlocked ? medal.imageActive : medal.image (image)
        flag 5 (0x20L): isUnlocked ? medal.imageActive : medal.image (imageActive)
    flag mapping end*/
}
