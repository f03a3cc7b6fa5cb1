/*
 * Connects the settings layout to a SettingViewModel through one long of dirty bits. setViewModel
 * or setVariable stores the model and sets 0x2, a change reported by the observed cache LiveData
 * sets 0x1, and invalidateAll sets 0x4; each path then requests a rebind. executeBindings later
 * swaps the flags for zero, re-registers the LiveData observer and writes its current string into
 * mboundView1. The setters, the observer callback and the binding pass all share mDirtyFlags, so
 * every read or write of it takes the instance lock.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Observes viewModel.cacheLiveData as local field 0 and shows its value in the cache size text
 * (mboundView1). The LiveData is observed only while a lifecycle owner is set.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry names the slot that mapBindings fills with that view; slots 2 to 7 go to the
        // base class fields, while slots 0 and 1 have no entry here and are read by index in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnHuyanHelp, 2);
        sViewsWithIds.put(R.id.btnHuyanSwitch, 3);
        sViewsWithIds.put(R.id.btnResetPassword, 4);
        sViewsWithIds.put(R.id.btnClearCache, 5);
        sViewsWithIds.put(R.id.btnAboutUs, 6);
        sViewsWithIds.put(R.id.btnLogout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 8 covers slots 0 through 7; a view added to the map above needs a larger
        // count, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed field, id 0, that executeBindings
        // registers for cacheLiveData; the casts must follow the super constructor's parameter
        // order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass then runs with 0x4 and sets the text even before a view model exists, in
        // which case the text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x4 alone passes the 0x7 mask that guards
                // all of executeBindings.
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
        // Only id 39 is accepted; for any other id the value is ignored and false is returned, so
        // a caller can tell that this layout does not declare that variable.
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.settings.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.settings.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a 0x1 bit from a LiveData change that has not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        // Listeners on the binding itself hear about the new view model before the rebind is
        // queued.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot registered for cacheLiveData in executeBindings; any other id
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCacheLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCacheLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCacheLiveData, int fieldId) {
        // Only fieldId 0 marks the binding dirty; returning true tells the base class to request a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting in one locked block keeps a bit set during the pass for the
            // next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendabex.student.ai.view.ui.settings.SettingViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCacheLiveData = null;
        java.lang.String viewModelCacheLiveDataGetValue = null;

        // 0x7 is the LiveData value, the view model or "all".
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cacheLiveData
                    viewModelCacheLiveData = viewModel.getCacheLiveData();
                }
                // Runs even with no view model, so that a stale observer is released.
                updateLiveDataRegistration(0, viewModelCacheLiveData);

                // With no view model or a null LiveData the text value stays null.
                if (viewModelCacheLiveData != null) {
                    // read viewModel.cacheLiveData.getValue()
                    viewModelCacheLiveDataGetValue = viewModelCacheLiveData.getValue();
                }
        }
        // Same mask as above: setViewModel(null) gives 0x2, the observer is released and setText
        // gets null, so the text is blanked.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCacheLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelCacheLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
