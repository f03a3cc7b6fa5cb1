/*
 * Concrete binding for item_me_entry that copies name, icon and showHint from one EntryData into
 * the label, icon and hint views. setItem stores the item, sets bit 0x1 and schedules a rebind,
 * while invalidateAll sets bit 0x2 for a full refresh. executeBindings takes and clears the mask
 * under the lock. When either bit is set, it reads the item once and updates all three views
 * together. The mask is the state shared between setters and binding, so each access to it is
 * synchronized.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMeEntryBindingImpl extends ItemMeEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. The root and all three children are found through their tags
        // and fill slots 0 to 3 of a four-slot array.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMeEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMeEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Tags used to locate the bound views are reset to null once the views are captured.
        this.hintView.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the views are filled on the first binding pass even before
        // setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 19 is accepted; any other id returns false and leaves the item unchanged.
        if (19 == variableId) {
            setItem((com.zendabex.student.ai.model.EntryData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zendabex.student.ai.model.EntryData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the new item before requestRebind schedules the view update.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the lock means a setItem that runs during binding leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        int iconViewJavaLangObjectAndroidDrawableIcMeDocumentItemJavaLangObjectAndroidDrawableIcRulesItemItemIcon = 0;
        int hintViewAndroidViewVISIBLEHintViewAndroidViewGONEHintViewAndroidViewVISIBLE = 0;
        com.zendabex.student.ai.model.EntryData item = mItem;
        boolean itemShowHint = false;

        // 0x3 covers the item bit 0x1 and the full-refresh bit 0x2, so any change re-reads all
        // three properties together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stay in place: null name, icon 0 and showHint
                // false. The hint is then hidden and the label gets a null text.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.icon
                    iconViewJavaLangObjectAndroidDrawableIcMeDocumentItemJavaLangObjectAndroidDrawableIcRulesItemItemIcon = item.getIcon();
                    // read item.showHint
                    itemShowHint = item.getShowHint();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(itemShowHint) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.showHint ? View.VISIBLE : View.GONE
                hintViewAndroidViewVISIBLEHintViewAndroidViewGONEHintViewAndroidViewVISIBLE = ((itemShowHint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: showHint true gives View.VISIBLE, and false gives View.GONE, which removes the
        // hint from layout instead of leaving a blank gap. All three views are written in one
        // block, so they always reflect the same item.
        if ((dirtyFlags & 0x3L) != 0) {

            this.hintView.setVisibility(hintViewAndroidViewVISIBLEHintViewAndroidViewGONEHintViewAndroidViewVISIBLE);
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadDrawable(this.iconView, iconViewJavaLangObjectAndroidDrawableIcMeDocumentItemJavaLangObjectAndroidDrawableIcRulesItemItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
