/*
 * Implements the shop binding without observed fields: the coin total and the adapter are plain
 * variables, set through setCoinTotal, setAdapter or setVariable with ids 3 and 1. Each setter ORs
 * its own bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and updates only the views whose bit, or the 0x4 bit from invalidateAll, is
 * set.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * coinTotal is shown as is in coinTotalView, and adapter is bound to shopListView. Each setter
 * sets its own dirty bit, so a coin update does not reattach the adapter.
 */
public class ActivityShopBindingImpl extends ActivityShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnHelp, 3);
        // Only the two buttons need id entries; slots 1 and 2, the coin text and the list, and
        // slot 0, the root, are read by index.
        sViewsWithIds.put(R.id.btnMyPack, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.coinTotalView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shopListView.setTag(null);
        setRootTag(root);
        // The first pass carries 0x4, so the text and the list adapter are each bound once with
        // whatever value is set, null at first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (3 == variableId) {
            setCoinTotal((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            // Unknown ids return false and leave both stored values unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoinTotal(@Nullable java.lang.String CoinTotal) {
        this.mCoinTotal = CoinTotal;
        synchronized(this) {
            // OR rather than assignment, so a pending adapter bit 0x2 survives a coin update made
            // before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
        java.lang.String coinTotal = mCoinTotal;
        com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;

        // 0x5 means coinTotal or invalidateAll: after only setAdapter the flags are 0x2, 0x2 & 0x5
        // is 0, and the text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinTotalView, coinTotal);
        }
        // 0x6 means adapter or invalidateAll: a coin-only update (0x1) skips bindAdapter, so the
        // list keeps its current adapter.
        if ((dirtyFlags & 0x6L) != 0) {

            // This also runs on the first pass, when the adapter may still be null.
            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindAdapter(this.shopListView, adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coinTotal
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
