/*
 * Connects the sign-in layout to an AuthViewModel in both directions. From model to view,
 * executeBindings reads three LiveData objects from the model, registers each under local field
 * index 0 to 2, and sets the fast-login visibility, the clear button visibility and both input
 * texts. onFieldChange turns a LiveData emission into a dirty bit, so only the affected views are
 * redone. From view to model, two InverseBindingListener fields are attached as text watchers on a
 * full invalidation and copy each edit back into the matching LiveData. The dirty mask is shared
 * by all of these and guarded by the instance lock.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Binds the login layout to an AuthViewModel: the phone and password fields are two-way bound to
 * the login LiveData, the clear button shows while a number is typed, and the fast-login button
 * follows isCanAuthLoginLiveData.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 hold views found by id. Slots 1 to 4 hold the phone input, clear button,
        // password input and fast-login button, which carry bound expressions and are found by
        // their binding tags instead. This is why mapBindings is sized 11, enough to hold slot 10.
        sViewsWithIds.put(R.id.passwordToggleButton, 5);
        sViewsWithIds.put(R.id.nextButton, 6);
        sViewsWithIds.put(R.id.actionToRegisterButton, 7);
        sViewsWithIds.put(R.id.actionToResetPasswordButton, 8);
        sViewsWithIds.put(R.id.privacyCheckBox, 9);
        sViewsWithIds.put(R.id.agreementAndPrivacyText, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every text change in passwordInput and pushes the text into the login password
        // LiveData. With no view model, or with a null LiveData, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getLoginPasswordLiveData()
            //         is viewModel.getLoginPasswordLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel.getLoginPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginPasswordLiveData = null;
            // viewModel
            com.zendabex.student.ai.view.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel.getLoginPasswordLiveData() != null
            boolean viewModelLoginPasswordLiveDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The LiveData is fetched again on every edit, so the text goes to whatever
                // LiveData object the model returns at that moment.
                viewModelLoginPasswordLiveData = viewModel.getLoginPasswordLiveData();

                viewModelLoginPasswordLiveDataJavaLangObjectNull = (viewModelLoginPasswordLiveData) != (null);
                if (viewModelLoginPasswordLiveDataJavaLangObjectNull) {

                    // The stored value sets bit 0x4 through onFieldChange, so a pass follows that
                    // sends the same text back to passwordInput. setValue requires the main
                    // thread, which is where text watchers run.
                    viewModelLoginPasswordLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the password listener for the phone field. It is attached to phoneInput in the same
     * full-invalidation pass.
     */
    private androidx.databinding.InverseBindingListener phoneInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every text change in phoneInput and pushes the text into the login phone
        // LiveData. With no view model, or with a null LiveData, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getLoginPhoneLiveData()
            //         is viewModel.getLoginPhoneLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.getLoginPhoneLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginPhoneLiveData = null;
            // viewModel
            com.zendabex.student.ai.view.ui.auth.AuthViewModel viewModel = mViewModel;
            // viewModel.getLoginPhoneLiveData() != null
            boolean viewModelLoginPhoneLiveDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelLoginPhoneLiveData = viewModel.getLoginPhoneLiveData();

                viewModelLoginPhoneLiveDataJavaLangObjectNull = (viewModelLoginPhoneLiveData) != (null);
                if (viewModelLoginPhoneLiveDataJavaLangObjectNull) {

                    // For example, typing 1 into an empty phone field stores "1" and sets bit 0x2.
                    // The next pass finds length 1 > 0, shows the clear button, and setText finds
                    // the field already holding "1".
                    viewModelLoginPhoneLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData registrations this binding keeps: index 0 for can-auth, 1
        // for phone and 2 for password. These match the switch in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.CheckBox) bindings[9]
            );
        // Clears the binding tags of the four tag-found views and the root, since their lookup is
        // finished.
        this.actionToFastLoginButton.setTag(null);
        this.clearButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // Sets only bit 0x10. Because every group mask includes it, the first pass recomputes all
        // views and attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 39 is the id this binding uses for viewModel, and it is the same id passed to
        // notifyPropertyChanged. Other ids return false and leave the model unchanged.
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
            // Bit 0x8 is part of all three group masks, so a new model causes every LiveData to be
            // fetched and re-registered on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration. Returning true makes the
        // base class schedule a rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCanAuthLoginLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoginPhoneLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginPasswordLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsCanAuthLoginLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCanAuthLoginLiveData, int fieldId) {
        // Only fieldId 0 counts as a change. The bit set here, 0x1, limits the next pass to the
        // fast-login visibility, because 0x1 falls outside the phone and password masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginPhoneLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginPhoneLiveData, int fieldId) {
        // Bit 0x2 reruns only the phone group: the clear button visibility and the phone text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginPasswordLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginPasswordLiveData, int fieldId) {
        // Bit 0x4 reruns only the password text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock before any LiveData is read means an emission during the pass
            // sets its bit for a following pass rather than being wiped.
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setViewModel arriving mid-pass cannot mix two
        // models within one pass.
        com.zendabex.student.ai.view.ui.auth.AuthViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCanAuthLoginLiveData = null;
        boolean viewModelIsCanAuthLoginLiveDataGetValue = false;
        int viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginPhoneLiveData = null;
        java.lang.String viewModelLoginPhoneLiveDataValue = null;
        int viewModelLoginPhoneLiveDataValueJavaLangStringLength = 0;
        boolean viewModelLoginPhoneLiveDataValueLengthPositive = false;
        int viewModelLoginPhoneLiveDataValueLengthViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginPasswordLiveData = null;
        java.lang.String viewModelLoginPasswordLiveDataValue = null;

        // 0x1f is the union of the five input bits. With none of them set, the pass changes
        // nothing.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is 0x1 (can-auth LiveData) plus 0x8 (view model) plus 0x10 (all).
            if ((dirtyFlags & 0x19L) != 0) {

                // With no model, the LiveData stays null, safeUnbox yields false, and the
                // fast-login button ends up GONE. Only a held true makes it VISIBLE.
                if (viewModel != null) {
                    // read viewModel.isCanAuthLoginLiveData()
                    viewModelIsCanAuthLoginLiveData = viewModel.isCanAuthLoginLiveData();
                }
                // Moves registration 0 to the current LiveData, or drops it when the model or its
                // LiveData is null. LiveData emissions arrive only once a lifecycle owner has been
                // set on the binding.
                updateLiveDataRegistration(0, viewModelIsCanAuthLoginLiveData);

                // read viewModel.isCanAuthLoginLiveData().getValue()
                viewModelIsCanAuthLoginLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCanAuthLoginLiveData != null ? viewModelIsCanAuthLoginLiveData.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsCanAuthLoginLiveDataGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.isCanAuthLoginLiveData().getValue() ? View.VISIBLE : View.GONE
                viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE = ((viewModelIsCanAuthLoginLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is 0x2 (phone LiveData) plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                // For example, a phone value of "138" gives length 3, which is positive, so the
                // clear button becomes VISIBLE. An empty string gives 0 and GONE, the same result
                // as null.
                if (viewModel != null) {
                    // read viewModel.getLoginPhoneLiveData()
                    viewModelLoginPhoneLiveData = viewModel.getLoginPhoneLiveData();
                }
                // The same registration step, for index 1, the phone LiveData.
                updateLiveDataRegistration(1, viewModelLoginPhoneLiveData);

                if (viewModelLoginPhoneLiveData != null) {
                    // read viewModel.getLoginPhoneLiveData().getValue()
                    viewModelLoginPhoneLiveDataValue = viewModelLoginPhoneLiveData.getValue();
                }
                // A null phone value leaves the length at 0, so the clear button is hidden.
                if (viewModelLoginPhoneLiveDataValue != null) {
                    // read viewModel.getLoginPhoneLiveData().getValue().length()
                    viewModelLoginPhoneLiveDataValueJavaLangStringLength = viewModelLoginPhoneLiveDataValue.length();
                }

                // read viewModel.getLoginPhoneLiveData().getValue().length() > 0
                viewModelLoginPhoneLiveDataValueLengthPositive = (viewModelLoginPhoneLiveDataValueJavaLangStringLength) > (0);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelLoginPhoneLiveDataValueLengthPositive) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.getLoginPhoneLiveData().getValue().length() > 0 ? View.VISIBLE : View.GONE
                viewModelLoginPhoneLiveDataValueLengthViewVISIBLEViewGONE = ((viewModelLoginPhoneLiveDataValueLengthPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is 0x4 (password LiveData) plus 0x8 plus 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoginPasswordLiveData()
                    viewModelLoginPasswordLiveData = viewModel.getLoginPasswordLiveData();
                }
                // Index 2 tracks the password LiveData. Its value feeds only the password field,
                // and no visibility is derived from it.
                updateLiveDataRegistration(2, viewModelLoginPasswordLiveData);

                if (viewModelLoginPasswordLiveData != null) {
                    // read viewModel.getLoginPasswordLiveData().getValue()
                    viewModelLoginPasswordLiveDataValue = viewModelLoginPasswordLiveData.getValue();
                }
            }
        }
        // The view writes are kept apart from the reads above and use the same masks, so a change
        // to one LiveData touches only its own views.
        if ((dirtyFlags & 0x19L) != 0) {

            this.actionToFastLoginButton.setVisibility(viewModelIsCanAuthLoginLiveDataGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.clearButton.setVisibility(viewModelLoginPhoneLiveDataValueLengthViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips unchanged text, which keeps the two-way binding
            // from looping through the text watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelLoginPhoneLiveDataValue);
        }
        // The password text follows bits 0x4, 0x8 and 0x10, so a model change also refills this
        // field.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelLoginPasswordLiveDataValue);
        }
        // The watchers are attached only on a full invalidation, because the listener fields
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {

            // Passing null for the three plain callbacks leaves only the inverse listener, which
            // TextViewBindingAdapter calls on each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
            // Until this first full pass runs, typing into either field does not reach the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelIsCanAuthLoginLiveData
        flag 1 (0x2L): viewModelLoginPhoneLiveData
        flag 2 (0x4L): viewModelLoginPasswordLiveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isCanAuthLoginLiveData().getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isCanAuthLoginLiveData().getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.loginPhoneLiveData.getValue().length() > 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.loginPhoneLiveData.getValue().length() > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
