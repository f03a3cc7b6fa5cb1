/*
 * Connects the preview video layout's views to this binding and drives the included completion
 * layout as a child binding. Invalidation, the pending-bindings check, the lifecycle owner and
 * execution are all passed on to the nested binding. This binding has no variables of its own, so
 * a pass only clears its flags and then runs the nested binding. The only state change it reacts
 * to is field id 0 reported for the nested binding, which sets bit 0x1.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zendabex.student.ai.R;

public class ActivityLessonPreviewVideoBindingImpl extends ActivityLessonPreviewVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Uses 8 slots. The include sits inside the root at slot 0 and its binding fills slot 1.
        // The views found by id fill slots 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_video_complete_with_coin"},
            new int[] {1},
            new int[] {R.layout.layout_video_complete_with_coin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.videoFrame, 3);
        sViewsWithIds.put(R.id.btnBack, 4);
        sViewsWithIds.put(R.id.guideView, 5);
        sViewsWithIds.put(R.id.guide_title, 6);
        sViewsWithIds.put(R.id.guide_img, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLessonPreviewVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLessonPreviewVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1, because completeView is watched as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.kk.taurus.playerbase.widget.BaseVideoView) bindings[2]
            );
        // Marks completeView as contained in this binding, so that it is rebound through this
        // binding's pass.
        setContainedBinding(this.completeView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the spare bit. The nested binding is invalidated as well, so a full pass
                // also refreshes the completion layout.
                mDirtyFlags = 0x2L;
        }
        completeView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the nested one has unapplied changes.
        if (completeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested binding the same lifecycle owner, so both bindings follow one
        // lifecycle.
        completeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, completeView, is tracked; any other id returns false.
                return onChangeCompleteView((com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompleteView(com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding CompleteView, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the nested binding sets bit 0x1 and returns true; any other field id
            // is ignored and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here receives data, so the pass clears the flags and then lets the nested
            // binding apply its own pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(completeView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): completeView
        flag 1 (0x2L): null
    flag mapping end*/
}
