/*
 * Binds the recitation activity layout to a HomeworkRecitationViewModel by observing the model's
 * current and max LiveData, so the step indicator follows both values. Setting the view model or a
 * change in either LiveData sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes those bits and clears them under a lock, rereads both values, hides the step view unless
 * max is above 1, and passes max and current to bindStepView. The constructor maps every view
 * before it calls invalidateAll, so the first bind finds all its views.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.view.widget.HomeworkStepView;

public class ActivityHomeworkRecitation2BindingImpl extends ActivityHomeworkRecitation2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views that have an id but no binding expression to their slot in the bindings
        // array; slots 0 and 1, the root and the step view, are found by mapBindings without this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zendabex.student.ai.R.id.tool_bar_title, 2);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.viewPager, 3);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.next, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeworkRecitation2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4 (root, step view and the
        // three ids above).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHomeworkRecitation2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local observable fields, matching the two LiveData slots used in onFieldChange: 0 for
        // current and 1 for max.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (HomeworkStepView) bindings[1]
            , (android.view.View) bindings[2]
            , (NoScrollViewPager) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stepView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes initial values into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "null" bit, which lies inside both masks used in executeBindings (0xf
                // and 0xe), so a full invalidate reruns every view update.
                mDirtyFlags = 0x8L;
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
        // 39 is the id of the viewModel variable; for any other id this returns false and ignores
        // the value.
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.homework.HomeworkRecitationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.homework.HomeworkRecitationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside 0xe and 0xf, so a new view model refreshes both the visibility and
            // the step binding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot number says which LiveData changed; these are the same slots passed to
                // updateLiveDataRegistration.
                return onChangeViewModelCurrent((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMax((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrent(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrent, int fieldId) {
        // Only a fieldId of 0 (the whole value changed) marks the bit; returning true tells the
        // base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMax(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMax, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrent = null;
        int viewModelCurrentGetValueUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMax = null;
        com.zendabex.student.ai.view.ui.homework.HomeworkRecitationViewModel viewModel = mViewModel;
        java.lang.Integer viewModelMaxGetValue = null;
        java.lang.Integer viewModelCurrentGetValue = null;
        int viewModelMaxGetValueUnbox = 0;
        int viewModelMaxMoreThanOneViewVISIBLEViewGONE = 0;
        boolean viewModelMaxMoreThanOne = false;

        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.current
                    viewModelCurrent = viewModel.getCurrent();
                    // read viewModel.max
                    viewModelMax = viewModel.getMax();
                }
                // Registration runs on every pass, so observation follows the current model's
                // LiveData; a null here drops the slot's earlier observer.
                updateLiveDataRegistration(0, viewModelCurrent);
                updateLiveDataRegistration(1, viewModelMax);


                if (viewModelCurrent != null) {
                    // read viewModel.current.getValue()
                    viewModelCurrentGetValue = viewModelCurrent.getValue();
                }
                if (viewModelMax != null) {
                    // read viewModel.max.getValue()
                    viewModelMaxGetValue = viewModelMax.getValue();
                }


                // read ViewModel.current.getValue()
                viewModelCurrentGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentGetValue);
                // read ViewModel.max.getValue()
                viewModelMaxGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaxGetValue);

            // 0xe leaves out the current bit (0x1), so a change to current alone skips the
            // visibility update. For example, max 3 gives VISIBLE, while max 1 or null gives GONE.
            if ((dirtyFlags & 0xeL) != 0) {

                        // read ViewModel.max.getValue() > 1
                        viewModelMaxMoreThanOne = (viewModelMaxGetValueUnbox) > (1);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelMaxMoreThanOne) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewModel.max.getValue() > 1 ? View.VISIBLE : View.GONE
                    viewModelMaxMoreThanOneViewVISIBLEViewGONE = ((viewModelMaxMoreThanOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.stepView.setVisibility(viewModelMaxMoreThanOneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Called with max first and current second, on any dirty bit, including a change to
            // current alone.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindStepView(this.stepView, viewModelMaxGetValueUnbox, viewModelCurrentGetValueUnbox);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.current
        flag 1 (0x2L): viewModel.max
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.max.getValue() > 1 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.max.getValue() > 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
