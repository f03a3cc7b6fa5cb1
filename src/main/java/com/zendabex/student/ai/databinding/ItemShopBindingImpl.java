/*
 * Fills the item_shop binding by mapping eight views and pushing the four bindable values into
 * them. Each setter stores its value, ORs in its own dirty bit, notifies listeners and requests a
 * rebind. executeBindings takes a snapshot of the bits and clears them under a lock. It then
 * updates only the views whose inputs changed: bit 0x1 is item, 0x2 avatar, 0x4 ownership and 0x8
 * price. invalidateAll sets 0x10, which is part of every mask that is tested, so it forces a full
 * pass.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ItemShopBindingImpl extends ItemShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only itemPriceView is found by its id, at slot 7. The other slots, 0 to 6, are filled
        // from the hierarchy by mapBindings.
        sViewsWithIds.put(R.id.itemPriceView, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout itemRootView;
    @NonNull
    private final com.makeramen.roundedimageview.RoundedImageView avatarView;
    @NonNull
    private final android.widget.TextView priceTextView;
    @NonNull
    private final android.widget.TextView ownedTextView;

    public ItemShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 8 as the size of the bindings array, which covers indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.avatarDecorView.setTag(null);
        this.btnBuy.setTag(null);
        this.itemNameView.setTag(null);
        this.itemRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.itemRootView.setTag(null);
        this.avatarView = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.avatarView.setTag(null);
        this.priceTextView = (android.widget.TextView) bindings[4];
        this.priceTextView.setTag(null);
        this.ownedTextView = (android.widget.TextView) bindings[5];
        this.ownedTextView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so that the views show the initial null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 rather than ORing it in. That bit alone is enough, because each
                // mask in executeBindings (0x11, 0x12, 0x14, 0x18) includes it.
                mDirtyFlags = 0x10L;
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
        // Variable ids 19, 37, 17 and 26 route to setItem, setUserAvatar, setIsOwn and setPrice.
        // Any other id returns false. A value of the wrong type fails at the cast.
        if (19 == variableId) {
            setItem((com.zendabex.student.ai.model.PackItem) variable);
        }
        else if (37 == variableId) {
            setUserAvatar((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setIsOwn((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setPrice((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.zendabex.student.ai.model.PackItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock guards the flags against executeBindings, which reads and clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // The rebind is requested after the property notification, so the view update is queued
        // separately from listener callbacks.
        super.requestRebind();
    }
    public void setUserAvatar(@Nullable java.lang.String UserAvatar) {
        this.mUserAvatar = UserAvatar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setIsOwn(@Nullable java.lang.Boolean IsOwn) {
        this.mIsOwn = IsOwn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setPrice(@Nullable java.lang.Integer Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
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
            // Copying and zeroing the flags under the lock means that a setter called during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendabex.student.ai.model.PackItem item = mItem;
        java.lang.String userAvatar = mUserAvatar;
        java.lang.Boolean isOwn = mIsOwn;
        java.lang.Integer price = mPrice;
        java.lang.String itemImage = null;
        int isOwnViewGONEViewVISIBLE = 0;
        int isOwnViewVISIBLEViewGONE = 0;
        java.lang.String itemName = null;
        java.lang.String priceTextViewStringFormatNumberPrice = null;
        boolean isOwnSafeUnbox = false;

        // This runs when the item changed or on a full invalidation. A null item leaves the image
        // and name null, and those nulls are still passed on to the views.
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // safeUnbox turns a null isOwn into false, so an unset flag shows the buy button and hides
        // the owned text. For example, isOwn = true makes btnBuy GONE and ownedTextView VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {



                // read isOwn
                isOwnSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isOwn);
            if((dirtyFlags & 0x14L) != 0) {
                if(isOwnSafeUnbox) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read (isOwn) ? (View.GONE) : (View.VISIBLE)
                isOwnViewGONEViewVISIBLE = ((isOwnSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (isOwn) ? (View.VISIBLE) : (View.GONE)
                isOwnViewVISIBLEViewGONE = ((isOwnSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The price is passed as the format argument of R.string.format_number. It is resolved
        // through priceTextView's resources only when the price changed or on invalidation.
        if ((dirtyFlags & 0x18L) != 0) {



                // read @string/format_number
                priceTextViewStringFormatNumberPrice = priceTextView.getResources().getString(R.string.format_number, price);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The item image and name share mask 0x11, so both are refreshed together whenever the
            // item changes.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.avatarDecorView, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameView, itemName);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.btnBuy.setVisibility(isOwnViewGONEViewVISIBLE);
            this.ownedTextView.setVisibility(isOwnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The avatar reloads only when userAvatar changed (0x2) or on a full invalidation.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadAvatar(this.avatarView, userAvatar);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, priceTextViewStringFormatNumberPrice);
        }
    }
    /**
     * This all-ones starting value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): userAvatar
        flag 2 (0x4L): isOwn
        flag 3 (0x8L): price
        flag 4 (0x10L): null
        flag 5 (0x20L): isOwn ? View.GONE : View.VISIBLE
        flag 6 (0x40L): isOwn ? View.GONE : View.VISIBLE
        flag 7 (0x80L): isOwn ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isOwn ? View.VISIBLE : View.GONE
    flag mapping end*/
}
