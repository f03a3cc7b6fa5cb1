/*
 * Binds a pack item's name and image into the item views. Only setItem marks the binding dirty,
 * with bit 0x1, and requests a rebind. The avatar value is only stored. invalidateAll sets 0x4 so
 * the first pass also runs. executeBindings takes the bits under the lock and, when mask 0x5
 * matches, reads the item once and writes both views together.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.PackItem;

public class ItemPackBindingImpl extends ItemPackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // bg and stateView take no expressions, so they are found by id in slots 3 and 4 and keep
        // their tags.
        sViewsWithIds.put(R.id.bg, 3);
        sViewsWithIds.put(R.id.stateView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.avatarDecorView.setTag(null);
        this.itemNameView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside mask 0x5, so a full rebind writes the name and image.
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
        // Id 37 is the avatar and 19 is the item; any other id returns false.
        if (37 == variableId) {
            setUserAvatar((String) variable);
        }
        else if (19 == variableId) {
            setItem((PackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // userAvatar is not used by any binding expression, so no rebind is requested
    @Override
    public void setUserAvatar(@Nullable String UserAvatar) {
        // Listeners are not notified either, unlike setItem.
        this.mUserAvatar = UserAvatar;
    }
    @Override
    public void setItem(@Nullable PackItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
        java.lang.String itemName = null;
        com.zendabex.student.ai.model.PackItem item = mItem;
        java.lang.String itemImage = null;

        // A null item leaves both name and image null, and they are still written, which clears
        // the views' previous values.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.image
                    itemImage = item.getImage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The item's image, not the avatar variable, is what loads into avatarDecorView.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.avatarDecorView, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameView, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
