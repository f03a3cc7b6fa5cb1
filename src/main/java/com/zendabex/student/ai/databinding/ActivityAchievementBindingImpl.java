/*
 * Binds the achievement screen. It collects the tabs, hint icons, five count labels and a
 * ViewPager2 from the inflated layout, then mirrors eight LiveData values from the view model onto
 * those views and hands the adapter to the pager. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * re-reads just the LiveData whose own bit, the view-model bit 0x200 or the full-refresh bit 0x400
 * is set, and writes only the matching views. Bits 0x1 to 0x80 belong to local field ids 0 to 7,
 * one per LiveData, and 0x100 belongs to the adapter.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityAchievementBindingImpl extends ActivityAchievementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for the five views that take no bound expression, in slots 10 to 14 of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBannerImage, 10);
        sViewsWithIds.put(R.id.tabMedal, 11);
        sViewsWithIds.put(R.id.tabRole, 12);
        sViewsWithIds.put(R.id.tabPrize, 13);
        sViewsWithIds.put(R.id.anchorView, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views with no public field, kept so executeBindings can write to them. mboundView2, 3, 5, 6
     * and 8 receive the medal unlock, medal total, role unlock, role total and prize unlock
     * strings respectively.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ActivityAchievementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, indices 0 to 14, which is the highest index the private constructor reads plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed fields, one registration slot per LiveData with ids 0 to 7,
        // shared by updateLiveDataRegistration and onFieldChange. The casts pair slots with
        // fields: for example, slot 1 is medalNewHintView, slot 4 roleNewHintView, slot 7
        // prizeNewHintView and slot 9 viewPager.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.medalNewHintView.setTag(null);
        this.prizeNewHintView.setTag(null);
        this.roleNewHintView.setTag(null);
        this.viewPager.setTag(null);
        // Runs after the tags of all written views are cleared. It stores this binding on the root
        // so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass reads every LiveData and binds the adapter
        // even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 lies inside every mask in executeBindings (0x6ff, each 0x6xx mask and
                // 0x500), so this single bit drives every branch.
                mDirtyFlags = 0x400L;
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
        // Ids 11 and 39 match the ids the two setters pass to notifyPropertyChanged. Unknown ids
        // return false and change nothing, and a value of the wrong type throws
        // ClassCastException.
        if (11 == variableId) {
            setFragmentStateAdapter((androidx.viewpager2.adapter.FragmentStateAdapter) variable);
        }
        else
        if (39 == variableId) {
            setViewModel((com.zendabex.student.ai.view.ui.achievement.AchievementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragmentStateAdapter(@Nullable androidx.viewpager2.adapter.FragmentStateAdapter FragmentStateAdapter) {
        this.mFragmentStateAdapter = FragmentStateAdapter;
        synchronized(this) {
            // The adapter bit is tested only by mask 0x500. Replacing the adapter therefore
            // rebinds viewPager and leaves every text and hint unchanged.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zendabex.student.ai.view.ui.achievement.AchievementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every 0x6xx mask, so a new view model makes the next pass fetch
            // all eight LiveData again and move each registration to the new objects. The pager is
            // not touched, because 0x500 lacks this bit.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so each
        // case casts to the LiveData type registered in that slot. Returning true lets
        // ViewDataBinding schedule a rebind; returning false ignores the event. Ids outside 0 to 7
        // fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoleNewCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelRoleUnlockCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMedalNewCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMedalTotalCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPrizeNewCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelMedalUnlockCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRoleTotalCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPrizeUnlockCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRoleNewCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRoleNewCount, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed. Other field ids are ignored. Every
        // handler below makes the same check and sets only its own bit, from 0x1 for slot 0 up to
        // 0x80 for slot 7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoleUnlockCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRoleUnlockCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMedalNewCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMedalNewCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMedalTotalCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMedalTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrizeNewCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPrizeNewCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMedalUnlockCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMedalUnlockCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoleTotalCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRoleTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrizeUnlockCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPrizeUnlockCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step. A change that arrives mid-pass sets
        // a new bit and causes another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once into locals, so every branch below works with the same adapter
        // and view model.
        androidx.viewpager2.adapter.FragmentStateAdapter fragmentStateAdapter = mFragmentStateAdapter;
        com.zendabex.student.ai.view.ui.achievement.AchievementViewModel viewModel = mViewModel;
        // Every value starts as null or 0 and stays that way when its branch is skipped. The
        // writes at the end are guarded by the same masks as the reads, so a default is never
        // written over a view's current content.
        java.lang.String viewModelMedalUnlockCountJavaLangString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRoleUnlockCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRoleNewCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMedalTotalCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrizeUnlockCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRoleTotalCount = null;
        java.lang.String viewModelRoleUnlockCountJavaLangString = null;
        int roleNewHintVisibility = 0;
        java.lang.String viewModelRoleTotalCountJavaLangString = null;
        java.lang.String viewModelPrizeUnlockCountJavaLangString = null;
        int medalNewHintVisibility = 0;
        java.lang.String viewModelMedalTotalCountJavaLangString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMedalUnlockCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMedalNewCount = null;
        java.lang.Integer viewModelMedalNewCountGetValue = null;
        java.lang.Integer viewModelRoleNewCountGetValue = null;
        java.lang.Integer viewModelPrizeNewCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPrizeNewCount = null;
        int prizeNewHintVisibility = 0;

        // 0x6ff is the union of the eight LiveData bits with the view-model and full-refresh bits.
        // When only the adapter bit 0x100 is set, no LiveData is read at all.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // Example: when roleNewCount posts a value, onFieldChange sets 0x1, so dirtyFlags is
            // 0x1. Only this block runs, followed by the roleNewHintView write below, and no text
            // label is touched.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roleNewCount
                        viewModelRoleNewCount = viewModel.getRoleNewCount();
                    }
                    // Moves observation slot 0 to the current LiveData, dropping any earlier one.
                    // A null view model passes null, which leaves the slot unobserved. LiveData
                    // updates reach the binding only while a lifecycle owner is set on it.
                    updateLiveDataRegistration(0, viewModelRoleNewCount);


                    // A missing LiveData or a null value leaves the Integer null, and safeUnbox
                    // turns that into 0. So a count of 3 gives VISIBLE, while 0, null or a
                    // negative count gives GONE.
                    if (viewModelRoleNewCount != null) {
                        // read viewModel.roleNewCount.getValue()
                        viewModelRoleNewCountGetValue = viewModelRoleNewCount.getValue();
                    }


                    // read (viewModel.roleNewCount.getValue()) > (0), null counts as 0
                    boolean roleHasNew = ViewDataBinding.safeUnbox(viewModelRoleNewCountGetValue) > 0;
                if((dirtyFlags & 0x601L) != 0) {
                    if(roleHasNew) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read (viewModel.roleNewCount.getValue()) > (0) ? View.VISIBLE : View.GONE
                    roleNewHintVisibility = (roleHasNew) ? (View.VISIBLE) : (View.GONE);
            }
            // Text values pass through unchanged. A null view model or a null value leaves the
            // string null, and the label is then given null text.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roleUnlockCount
                        viewModelRoleUnlockCount = viewModel.getRoleUnlockCount();
                    }
                    updateLiveDataRegistration(1, viewModelRoleUnlockCount);


                    if (viewModelRoleUnlockCount != null) {
                        // read viewModel.roleUnlockCount.getValue()
                        viewModelRoleUnlockCountJavaLangString = viewModelRoleUnlockCount.getValue();
                    }
            }
            // Same rule as the role hint, using slot 2 and bit 0x4: a medalNewCount of 1 or more
            // shows medalNewHintView.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.medalNewCount
                        viewModelMedalNewCount = viewModel.getMedalNewCount();
                    }
                    updateLiveDataRegistration(2, viewModelMedalNewCount);


                    if (viewModelMedalNewCount != null) {
                        // read viewModel.medalNewCount.getValue()
                        viewModelMedalNewCountGetValue = viewModelMedalNewCount.getValue();
                    }


                    // read (viewModel.medalNewCount.getValue()) > (0), null counts as 0
                    boolean medalHasNew = ViewDataBinding.safeUnbox(viewModelMedalNewCountGetValue) > 0;
                if((dirtyFlags & 0x604L) != 0) {
                    if(medalHasNew) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read (viewModel.medalNewCount.getValue()) > (0) ? View.VISIBLE : View.GONE
                    medalNewHintVisibility = (medalHasNew) ? (View.VISIBLE) : (View.GONE);
            }
            // Slot 3 and bit 0x8. The medal total is displayed exactly as the String the LiveData
            // holds; no number formatting happens here.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.medalTotalCount
                        viewModelMedalTotalCount = viewModel.getMedalTotalCount();
                    }
                    updateLiveDataRegistration(3, viewModelMedalTotalCount);


                    if (viewModelMedalTotalCount != null) {
                        // read viewModel.medalTotalCount.getValue()
                        viewModelMedalTotalCountJavaLangString = viewModelMedalTotalCount.getValue();
                    }
            }
            // Slot 4 and bit 0x10 decide prizeNewHintView, using the same greater-than-zero test
            // as the other two hints.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.prizeNewCount
                        viewModelPrizeNewCount = viewModel.getPrizeNewCount();
                    }
                    updateLiveDataRegistration(4, viewModelPrizeNewCount);


                    if (viewModelPrizeNewCount != null) {
                        // read viewModel.prizeNewCount.getValue()
                        viewModelPrizeNewCountGetValue = viewModelPrizeNewCount.getValue();
                    }


                    // read (viewModel.prizeNewCount.getValue()) > (0), null counts as 0
                    boolean prizeHasNew = ViewDataBinding.safeUnbox(viewModelPrizeNewCountGetValue) > 0;
                if((dirtyFlags & 0x610L) != 0) {
                    if(prizeHasNew) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read (viewModel.prizeNewCount.getValue()) > (0) ? View.VISIBLE : View.GONE
                    prizeNewHintVisibility = (prizeHasNew) ? (View.VISIBLE) : (View.GONE);
            }
            // Slot 5 and bit 0x20, for the medal unlock label.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.medalUnlockCount
                        viewModelMedalUnlockCount = viewModel.getMedalUnlockCount();
                    }
                    updateLiveDataRegistration(5, viewModelMedalUnlockCount);


                    if (viewModelMedalUnlockCount != null) {
                        // read viewModel.medalUnlockCount.getValue()
                        viewModelMedalUnlockCountJavaLangString = viewModelMedalUnlockCount.getValue();
                    }
            }
            // Slot 6 and bit 0x40, for the role total label.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roleTotalCount
                        viewModelRoleTotalCount = viewModel.getRoleTotalCount();
                    }
                    updateLiveDataRegistration(6, viewModelRoleTotalCount);


                    if (viewModelRoleTotalCount != null) {
                        // read viewModel.roleTotalCount.getValue()
                        viewModelRoleTotalCountJavaLangString = viewModelRoleTotalCount.getValue();
                    }
            }
            // Slot 7 and bit 0x80, for the prize unlock label, the last of the eight observed
            // values.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.prizeUnlockCount
                        viewModelPrizeUnlockCount = viewModel.getPrizeUnlockCount();
                    }
                    updateLiveDataRegistration(7, viewModelPrizeUnlockCount);


                    if (viewModelPrizeUnlockCount != null) {
                        // read viewModel.prizeUnlockCount.getValue()
                        viewModelPrizeUnlockCountJavaLangString = viewModelPrizeUnlockCount.getValue();
                    }
            }
        }
        // All views are written only after every read is finished. Each write tests the same mask
        // as the read that produced its value.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMedalUnlockCountJavaLangString);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMedalTotalCountJavaLangString);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRoleUnlockCountJavaLangString);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelRoleTotalCountJavaLangString);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelPrizeUnlockCountJavaLangString);
        }
        // The hints switch between VISIBLE and GONE, so a hidden hint takes up no space in the
        // layout.
        if ((dirtyFlags & 0x604L) != 0) {

            this.medalNewHintView.setVisibility(medalNewHintVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.prizeNewHintView.setVisibility(prizeNewHintVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.roleNewHintView.setVisibility(roleNewHintVisibility);
        }
        // 0x500 is the adapter bit plus full refresh. A view-model change alone does not reach
        // here, so the pager keeps its adapter when the view model is swapped.
        if ((dirtyFlags & 0x500L) != 0) {

            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindFragmentStateAdapter(this.viewPager, fragmentStateAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
