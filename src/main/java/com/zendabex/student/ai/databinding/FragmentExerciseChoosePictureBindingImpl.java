/*
 * Builds the binding for fragment_exercise_choose_picture. It finds eight views through a static
 * id table and passes them in parent-constructor order to the abstract base class. Slot 0 holds
 * the RelativeLayout root, which is kept privately. The layout binds no data, so the dirty flag
 * only marks a pending rebind: the constructor sets it and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;

public class FragmentExerciseChoosePictureBindingImpl extends FragmentExerciseChoosePictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 8. Fully qualified R.id entries and short R.id entries name the
        // same imported class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.questionView, 1);
        sViewsWithIds.put(R.id.voiceView, 2);
        sViewsWithIds.put(R.id.choiceList, 3);
        sViewsWithIds.put(R.id.starView, 4);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.answerView, 5);
        sViewsWithIds.put(R.id.answerCard, 6);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.answerImage, 7);
        sViewsWithIds.put(com.zendabex.student.ai.R.id.answerText, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentExerciseChoosePictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 9 covers the root at slot 0 plus eight id slots. Adding an id at slot 9 would
        // need a count of 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentExerciseChoosePictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, answerCard is slot 6 as a FrameLayout and voiceView is slot 2 as a
        // VoiceView. Each cast must match the widget actually found at that id.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zendabex.student.ai.mvp.ui.widget.StarView) bindings[4]
            , (com.zendabex.student.ai.mvp.ui.widget.VoiceView) bindings[2]
            );
        // The root must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1, so hasPendingBindings reports true until the scheduled
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // With no layout variables, every id and value is reported as accepted and none is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the only work done here. No view is updated, because the layout has no
            // binding expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
