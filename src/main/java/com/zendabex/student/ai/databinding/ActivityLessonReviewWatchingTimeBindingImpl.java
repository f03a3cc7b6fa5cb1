/*
 * Joins the watching-time layout to its abstract binding and wires in the included completeView
 * binding. The include table puts that binding in slot 1 of the mapped array, and
 * setContainedBinding links it to this binding. onFieldChange marks a flag when completeView
 * reports a change. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also
 * forward to completeView, so the pair acts as one unit and a pass here always runs the included
 * binding's pending work.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zendabex.student.ai.R;

/**
 * Has no bindable variables of its own. Binding work consists of invalidating and executing the
 * included completeView, as in the lesson preview video binding.
 */
public class ActivityLessonReviewWatchingTimeBindingImpl extends ActivityLessonReviewWatchingTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the nine slots. setIncludes(0, ...) says the view in slot 0, the root,
        // contains one include of layout_video_complete_with_coin, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_video_complete_with_coin"},
            new int[] {1},
            new int[] {R.layout.layout_video_complete_with_coin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.invitationView, 3);
        sViewsWithIds.put(R.id.videoBg, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.videoFrame, 6);
        sViewsWithIds.put(R.id.btnBack, 7);
        sViewsWithIds.put(R.id.guideView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLessonReviewWatchingTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLessonReviewWatchingTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; local field 0 is completeView.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zendabex.student.ai.mvp.ui.view.InvitationView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.kk.taurus.playerbase.widget.BaseVideoView) bindings[5]
            );
        // Registers completeView as a child. From then on a rebind it requests is forwarded to
        // this binding, and its change notifications reach onFieldChange with local id 0.
        setContainedBinding(this.completeView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate. completeView is invalidated as well, so the
                // next pass redoes both bindings.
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
        // Its own flags are checked first. Otherwise pending work in the included binding keeps
        // this binding pending too.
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
        // Forwarding keeps both bindings on the same owner, so lifecycle-aware values in the
        // included layout follow this binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        completeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only observed field, so other ids fall through to false and
                // cause no rebind.
                return onChangeCompleteView((com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompleteView(com.zendabex.student.ai.databinding.LayoutVideoCompleteWithCoinBinding CompleteView, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets 0x1 and returns true, which asks for a rebind; other field ids
            // return false and are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are cleared but not inspected, so completeView is executed on every pass.
     * executeBindingsOn does nothing if completeView has no pending bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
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
