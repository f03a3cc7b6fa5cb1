/*
 * Fills the daily-page binding from its layout and keeps dailyNum's text in step with the view
 * model's total count. The constructor collects the tagged views into an array of 8, hands them to
 * the base class, and marks everything dirty. setViewModel and LiveData changes set bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes and clears those bits under the lock,
 * re-registers the LiveData observer and formats the count. Three bits are used: the LiveData
 * value, the view model, and a full invalidate.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Observes viewModel.totalCount as local field 0 and shows the number in dailyNum; the other
 * views are only mapped by id.
 */
public class ActivityDailyBindingImpl extends ActivityDailyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root and slot 1 is
        // dailyNum, which has no id entry here and whose tag the constructor clears.
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.courseTitle, 3);
        sViewsWithIds.put(R.id.selectRange, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
        sViewsWithIds.put(R.id.backToTop, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDailyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0..7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDailyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: the one observed LiveData, totalCount. Each cast picks a
        // view by its slot; for example, slot 7 is the back-to-top image.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The tags used to find these views are cleared once the views are mapped.
        this.dailyNum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Everything is marked dirty, so the first pass runs even before a view model is set. The
        // null model leads to a null count, safeUnbox makes it 0, and 0 is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone already selects every binding, because
                // executeBindings tests against 0x7.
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
        // 39 is viewModel's id in the shared BR table. Any other id returns false, telling the
        // caller that this binding has no such variable.
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.daily.DailyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.daily.DailyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2: the next pass reads the new model's totalCount and registers that LiveData
            // in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registration that updateLiveDataRegistration(0, …) makes in
                // executeBindings.
                return onChangeViewModelTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1. Any other id is ignored and
        // leaves no dirty bit.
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
            // The bits are copied and cleared under the lock. A change that arrives during the
            // pass sets a fresh bit and brings another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendabex.student.ai.view.ui.daily.DailyViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalCount = null;
        java.lang.Integer viewModelTotalCountGetValue = null;
        int viewModelTotalCountSafeUnbox = 0;
        java.lang.String dailyNumAndroidStringFormatNumberViewModelTotalCount = null;

        // 0x7 is the LiveData value, the view model or "all".
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalCount
                    viewModelTotalCount = viewModel.getTotalCount();
                }
                // Registering null drops the old LiveData, so a replaced or cleared view model
                // stops driving the text.
                updateLiveDataRegistration(0, viewModelTotalCount);

                // getValue is null until the LiveData is first set, and safeUnbox turns that into
                // 0. A count of 12 goes to format_number as 12; a missing one goes as 0.
                if (viewModelTotalCount != null) {
                    // read viewModel.totalCount.getValue()
                    viewModelTotalCountGetValue = viewModelTotalCount.getValue();
                }

                // read safeUnbox(viewModel.totalCount.getValue()); a missing count shows as 0
                viewModelTotalCountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalCountGetValue);

                // read @string/format_number
                dailyNumAndroidStringFormatNumberViewModelTotalCount = dailyNum.getResources().getString(R.string.format_number, viewModelTotalCountSafeUnbox);
        }
        // This is the same mask as above, so dailyNum is rewritten whenever any of the three bits
        // was set.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dailyNum, dailyNumAndroidStringFormatNumberViewModelTotalCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelTotalCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
