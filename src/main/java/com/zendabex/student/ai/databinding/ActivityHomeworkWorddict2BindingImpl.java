/*
 * Binds the word dictation layout to a HomeworkWordDictViewModel by observing its
 * wordDictProgressLiveData and copying each value into the progress bar. setViewModel sets bit
 * 0x2, a LiveData change sets 0x1, and invalidateAll sets 0x4. Any of these passes the 0x7 mask,
 * so executeBindings rereads the model, re-registers the observer and sets the progress. Of the
 * views, only the root and the progress bar are touched by bindings.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;

public class ActivityHomeworkWorddict2BindingImpl extends ActivityHomeworkWorddict2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 have no expressions; slot 1, the progress bar, is found by mapBindings
        // without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zendabex.student.ai.R.id.tool_bar_title, 2);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.viewPager, 3);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.next, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeworkWorddict2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHomeworkWorddict2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the observed progress LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[2]
            , (NoScrollViewPager) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "null" bit and lies inside 0x7, so the progress bar is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same variable id 39 that the recitation binding uses for its viewModel; any other id
        // returns false.
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.homework.HomeworkWordDictViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.homework.HomeworkWordDictViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWordDictProgressLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWordDictProgressLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWordDictProgressLiveData, int fieldId) {
        // Only fieldId 0 marks the bit; returning true makes the base class schedule a rebind.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change that arrives mid-pass triggers
            // another pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelWordDictProgressLiveData = null;
        java.lang.Integer viewModelWordDictProgressLiveDataGetValue = null;
        int viewModelWordDictProgressLiveDataGetValueUnbox = 0;
        com.zendabex.student.ai.view.ui.homework.HomeworkWordDictViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.wordDictProgressLiveData
                    viewModelWordDictProgressLiveData = viewModel.getWordDictProgressLiveData();
                }
                // Re-registering each pass moves observation to the current model; null drops the
                // previous observer in slot 0.
                updateLiveDataRegistration(0, viewModelWordDictProgressLiveData);


                if (viewModelWordDictProgressLiveData != null) {
                    // read ViewModel.wordDictProgressLiveData.getValue()
                    viewModelWordDictProgressLiveDataGetValue = viewModelWordDictProgressLiveData.getValue();
                }


                // read ViewModel.wordDictProgressLiveData.getValue()
                viewModelWordDictProgressLiveDataGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWordDictProgressLiveDataGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // ProgressBar clamps the value to its own range, so out-of-range progress numbers do
            // not throw.
            this.progressBar.setProgress(viewModelWordDictProgressLiveDataGetValueUnbox);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.wordDictProgressLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
