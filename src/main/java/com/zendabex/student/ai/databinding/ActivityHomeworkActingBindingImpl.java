/*
 * Connects an inflated acting-homework layout to typed view fields. The constructor has
 * mapBindings collect the root and eleven id-bearing views into a twelve-slot array. It passes
 * slots 1 to 11 to the superclass constructor and keeps slot 0 as the root RelativeLayout. A
 * dirty-flag long, guarded by the instance lock, records whether a rebind is pending:
 * invalidateAll raises it, executeBindings clears it and hasPendingBindings reads it. No variable
 * or observed field feeds any view, so a rebind only resets the flag.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityHomeworkActingBindingImpl extends ActivityHomeworkActingBinding {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; for example, progressBar
        // lands in slot 5 and is cast to ProgressBar below. Slot 0 is kept for the root, so the
        // size 12 given to mapBindings must be one more than the highest slot, 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_title, 1);
        sViewsWithIds.put(R.id.card_choice_view, 2);
        sViewsWithIds.put(R.id.card_re_choice_view, 3);
        sViewsWithIds.put(R.id.acting_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.time_text, 7);
        sViewsWithIds.put(R.id.act_list, 8);
        sViewsWithIds.put(R.id.record_view, 9);
        sViewsWithIds.put(R.id.sentence_text, 10);
        sViewsWithIds.put(R.id.recorderView, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityHomeworkActingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityHomeworkActingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and the views are passed in the superclass's parameter order
        // rather than slot order: act_list from slot 8 comes first and tool_bar_title from slot 1
        // comes last as a plain View. Each cast throws ClassCastException if the layout declares a
        // different view type.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zendabex.student.ai.mvp.ui.view.CardChoiceView) bindings[2]
            , (com.zendabex.student.ai.mvp.ui.view.CardReChoiceView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zendabex.student.ai.mvp.ui.widget.RecorderView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, replacing the all-ones starting value during construction.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and keeps neither argument.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
