/*
 * Binds the phone-entry registration screen to an AuthViewModel. Two LiveData values from the view
 * model drive the views, and text typed into phoneInput is written back into the phone LiveData.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The phone value sets both whether clearButton shows and how opaque nextButton is, while
 * the can-login flag alone shows or hides actionToFastLoginButton.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class FragmentRegisterPhoneBindingImpl extends FragmentRegisterPhoneBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array for views found by ID. Slots 5 to 10 come from
     * here, slot 0 is the root, and slots 1 to 4 are views found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topImg, 5);
        sViewsWithIds.put(R.id.pageLabel, 6);
        sViewsWithIds.put(R.id.actionToLoginButton, 7);
        sViewsWithIds.put(R.id.bottomViewGroup, 8);
        sViewsWithIds.put(R.id.privacyCheckBox, 9);
        sViewsWithIds.put(R.id.agreementAndPrivacyText, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when phoneInput's text changes and copies the text into the view model's phone
        // LiveData. If the binding observes that LiveData, the new value comes back through
        // onChangeViewModelRegisterPhoneLiveData as dirty bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.getRegisterPhoneLiveData()
            //         is viewModel.getRegisterPhoneLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.getRegisterPhoneLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegisterPhoneLiveData = null;
            // viewModel
            com.zendabex.student.ai.view.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel.getRegisterPhoneLiveData() != null
            boolean viewModelRegisterPhoneLiveDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Both null checks mean text typed before a view model is set, or while it has no
            // phone LiveData, is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRegisterPhoneLiveData = viewModel.getRegisterPhoneLiveData();

                viewModelRegisterPhoneLiveDataJavaLangObjectNull = (viewModelRegisterPhoneLiveData) != (null);
                if (viewModelRegisterPhoneLiveDataJavaLangObjectNull) {

                    viewModelRegisterPhoneLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view tree into an array of 11 slots, which the private
     * constructor then unpacks.
     */
    public FragmentRegisterPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the two LiveData slots, 0 and 1, used by
        // onFieldChange and updateLiveDataRegistration. The array slots are cast in the order the
        // parent constructor takes its view parameters.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.CheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Tags used to find views during mapping are cleared once the views are held in fields.
        this.actionToFastLoginButton.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every view gets its initial state and the text watcher is
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full invalidation. It is part of every mask tested in
                // executeBindings (0xd, 0xe and 0x8), so a single pass refreshes all views.
                // Assigning rather than OR-ing drops pending bits that 0x8 already covers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the same property id that setViewModel notifies with. Any other id returns false,
        // telling the caller this layout has no such variable.
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.auth.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks 0xd and 0xe, so a new view model causes both LiveData to be
            // read again and observed on the new instances.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the can-login
        // LiveData and 1 for the phone LiveData. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCanAuthLoginLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRegisterPhoneLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCanAuthLoginLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCanAuthLoginLiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the view dirty; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegisterPhoneLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRegisterPhoneLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendabex.student.ai.view.ui.auth.AuthViewModel viewModel = mViewModel;
        float viewModelRegisterPhoneLiveDataValueFloat1Float05 = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCanAuthLoginLiveData = null;
        boolean viewModelIsCanAuthLoginLiveDataGetValue = false;
        int viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE = 0;
        int viewModelRegisterPhoneLiveDataValueLengthViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegisterPhoneLiveData = null;
        int viewModelRegisterPhoneLiveDataValueJavaLangStringLength = 0;
        java.lang.String viewModelRegisterPhoneLiveDataValue = null;
        boolean viewModelRegisterPhoneLiveDataValueLengthAtLeast11 = false;
        boolean viewModelRegisterPhoneLiveDataValueLengthPositive = false;

        // 0xf covers all four input bits: the two LiveData changes, a new view model and full
        // invalidation.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8 combined: the can-login LiveData changed, the view model
            // changed, or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isCanAuthLoginLiveData()
                    viewModelIsCanAuthLoginLiveData = viewModel.isCanAuthLoginLiveData();
                }
                // Called even with null, so the old view model's LiveData stops being observed
                // when the view model goes away. The following safeUnbox turns a null Boolean into
                // false, which hides actionToFastLoginButton.
                updateLiveDataRegistration(0, viewModelIsCanAuthLoginLiveData);

                // read viewModel.isCanAuthLoginLiveData().getValue()
                viewModelIsCanAuthLoginLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCanAuthLoginLiveData != null ? viewModelIsCanAuthLoginLiveData.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsCanAuthLoginLiveDataGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read viewModel.isCanAuthLoginLiveData().getValue() ? View.VISIBLE : View.GONE
                viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE = ((viewModelIsCanAuthLoginLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2, 0x4 and 0x8 combined: the phone LiveData changed, the view model
            // changed, or everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRegisterPhoneLiveData()
                    viewModelRegisterPhoneLiveData = viewModel.getRegisterPhoneLiveData();
                }
                // Slot 1 ties this LiveData to onChangeViewModelRegisterPhoneLiveData; passing
                // null drops any earlier observation.
                updateLiveDataRegistration(1, viewModelRegisterPhoneLiveData);

                if (viewModelRegisterPhoneLiveData != null) {
                    // read viewModel.getRegisterPhoneLiveData().getValue()
                    viewModelRegisterPhoneLiveDataValue = viewModelRegisterPhoneLiveData.getValue();
                }
                // A null value leaves the length at 0. With null or empty text, clearButton is
                // GONE and nextButton alpha is 0.5. With 7 characters, clearButton is VISIBLE and
                // alpha is still 0.5. Only from 11 characters up is alpha 1.
                if (viewModelRegisterPhoneLiveDataValue != null) {
                    // read viewModel.getRegisterPhoneLiveData().getValue().length()
                    viewModelRegisterPhoneLiveDataValueJavaLangStringLength = viewModelRegisterPhoneLiveDataValue.length();
                }

                // read viewModel.getRegisterPhoneLiveData().getValue().length() >= 11
                viewModelRegisterPhoneLiveDataValueLengthAtLeast11 = (viewModelRegisterPhoneLiveDataValueJavaLangStringLength) >= (11);
                // read viewModel.getRegisterPhoneLiveData().getValue().length() > 0
                viewModelRegisterPhoneLiveDataValueLengthPositive = (viewModelRegisterPhoneLiveDataValueJavaLangStringLength) > (0);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelRegisterPhoneLiveDataValueLengthAtLeast11) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelRegisterPhoneLiveDataValueLengthPositive) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.getRegisterPhoneLiveData().getValue().length() >= 11 ? 1f : 0.5f
                viewModelRegisterPhoneLiveDataValueFloat1Float05 = ((viewModelRegisterPhoneLiveDataValueLengthAtLeast11) ? (1f) : (0.5f));

                // read viewModel.getRegisterPhoneLiveData().getValue().length() > 0 ? View.VISIBLE : View.GONE
                viewModelRegisterPhoneLiveDataValueLengthViewVISIBLEViewGONE = ((viewModelRegisterPhoneLiveDataValueLengthPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view group is written only when its own mask is hit, so a phone change never
        // touches actionToFastLoginButton.
        if ((dirtyFlags & 0xdL) != 0) {

            this.actionToFastLoginButton.setVisibility(viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.clearButton.setVisibility(viewModelRegisterPhoneLiveDataValueLengthViewVISIBLEViewGONE);
            // Writes the LiveData text back into phoneInput, so the field follows changes made
            // from the view model as well as typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelRegisterPhoneLiveDataValue);
            // View.setAlpha exists only from API level 11, so the opacity step is guarded by the
            // build SDK.
            if (getBuildSdkInt() >= 11) {

                this.nextButton.setAlpha(viewModelRegisterPhoneLiveDataValueFloat1Float05);
            }
        }
        // Only invalidateAll sets 0x8, so the watcher is installed on the first pass and after
        // full invalidations, not on each text change. The three null callbacks leave
        // phoneInputandroidTextAttrChanged as the only listener that reacts.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
