/*
 * Implements FragmentMeBinding by finding the layout's views with mapBindings and passing them to
 * the parent constructor. The public constructor builds the slot array, and the private one
 * unpacks it, tags the root and schedules a first binding pass. A single dirty flag, guarded by
 * synchronized(this), records whether a pass is pending. Since there are no variables,
 * executeBindings only resets that flag.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * No variables are declared, so a binding pass only clears the dirty flag.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {

    /**
     * There are no included layouts, so mapBindings binds nothing inside nested include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // take 1 to 19 and the array needs 20 entries. For example, R.id.ageView is put at 5,
        // which is why the private constructor passes bindings[5] as ageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.avatarDecorView, 3);
        sViewsWithIds.put(R.id.nickName, 4);
        sViewsWithIds.put(R.id.ageView, 5);
        sViewsWithIds.put(R.id.coinNum, 6);
        sViewsWithIds.put(R.id.lessonCountView, 7);
        sViewsWithIds.put(R.id.talkCountView, 8);
        sViewsWithIds.put(R.id.hourCountView, 9);
        sViewsWithIds.put(R.id.minuteCountView, 10);
        sViewsWithIds.put(R.id.mainEntryListView, 11);
        sViewsWithIds.put(R.id.btnBoughtCourse, 12);
        sViewsWithIds.put(R.id.btnActivateCourse, 13);
        sViewsWithIds.put(R.id.btnShop, 14);
        sViewsWithIds.put(R.id.btnFeedback, 15);
        sViewsWithIds.put(R.id.btnHelp, 16);
        sViewsWithIds.put(R.id.btnZendabex, 17);
        sViewsWithIds.put(R.id.btnZendabexDivider, 18);
        sViewsWithIds.put(R.id.btnSettings, 19);
    }

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root plus the 19 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot set in the static map. A wrong index throws
        // ClassCastException when the view types differ, and silently wires the wrong view when
        // they agree.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // scrollView is slot 0, the root. Its layout tag is cleared before setRootTag stores this
        // binding on it.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a change made on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; this binding updates no view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
