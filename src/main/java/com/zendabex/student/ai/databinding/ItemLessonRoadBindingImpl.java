/*
 * Concrete binding for the lesson-road row: it locates the views, keeps a bit mask of which bound
 * values changed, and on each rebind pushes only the changed values into the views. Each setter
 * stores its value, sets its own bit under the object lock, notifies property listeners and calls
 * requestRebind. executeBindings later takes and clears the mask and tests it against per-view
 * masks. Bit 0x10 means full refresh, so invalidateAll makes every view update once. mDirtyFlags
 * is shared between the setters and executeBindings, which is why every access to it is
 * synchronized.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ItemLessonRoadBindingImpl extends ItemLessonRoadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views that have no binding expression to their slots 5 to 14 in
        // the bindings array. Slot 0 holds the root, and slots 1 to 4 hold the image and the three
        // text views that receive values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkView, 5);
        sViewsWithIds.put(R.id.lineTop, 6);
        sViewsWithIds.put(R.id.checkIcon, 7);
        sViewsWithIds.put(R.id.lineBottom, 8);
        sViewsWithIds.put(R.id.contentView, 9);
        sViewsWithIds.put(R.id.arrowView, 10);
        sViewsWithIds.put(R.id.starView, 11);
        sViewsWithIds.put(R.id.star1, 12);
        sViewsWithIds.put(R.id.star2, 13);
        sViewsWithIds.put(R.id.star3, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLessonRoadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: the root plus fourteen child views, matching
        // indices 0 through 14 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemLessonRoadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the four expression-bound views were located through their tags, and those
        // tags are reset to null once the views are found.
        this.mboundView0.setTag(null);
        this.roadImageView.setTag(null);
        this.roadNameEnView.setTag(null);
        this.roadNameView.setTag(null);
        this.roadUnlockTimeView.setTag(null);
        setRootTag(root);
        // Starts with everything pending, so the first executeBindings fills all four targets even
        // if no setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask. 0x10 is the full-refresh bit, and every check
                // in executeBindings includes it.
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
        // Ids are compared as plain ints. An unknown id leaves every value untouched and returns
        // false, so the caller can tell the variable was not applied.
        if (30 == variableId) {
            setRoadIcon((java.lang.Integer) variable);
        }
        else if (31 == variableId) {
            setRoadName((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setRoadNameEn((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setUnlockTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoadIcon(@Nullable java.lang.Integer RoadIcon) {
        this.mRoadIcon = RoadIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setRoadName(@Nullable java.lang.String RoadName) {
        this.mRoadName = RoadName;
        synchronized(this) {
            // Example: setRoadName("X") sets bit 0x2, so the next executeBindings matches only the
            // 0x12 check and rewrites roadNameView alone.
            mDirtyFlags |= 0x2L;
        }
        // Listeners registered on this binding hear of the change before the views are rebound.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setRoadNameEn(@Nullable java.lang.String RoadNameEn) {
        this.mRoadNameEn = RoadNameEn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setUnlockTime(@Nullable java.lang.String UnlockTime) {
        this.mUnlockTime = UnlockTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes a local field count of 0,
        // so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during binding then sets a
            // fresh bit, and its change is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the mask is cleared. A value changed in between is at worst bound
        // twice, never skipped.
        java.lang.Integer roadIcon = mRoadIcon;
        java.lang.String roadName = mRoadName;
        java.lang.String roadNameEn = mRoadNameEn;
        java.lang.String unlockTime = mUnlockTime;
        int roadIconJavaLangObjectNullRoadImageViewAndroidDrawableIcTopicDefaultAndroidRoadImageViewAndroidDrawableIcTopicL = 0;

        if ((dirtyFlags & 0x11L) != 0) {



                // safeUnbox turns a null icon into 0, so bindLoadDrawable always receives a
                // primitive int.
                roadIconJavaLangObjectNullRoadImageViewAndroidDrawableIcTopicDefaultAndroidRoadImageViewAndroidDrawableIcTopicL = androidx.databinding.ViewDataBinding.safeUnbox(roadIcon);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadDrawable(this.roadImageView, roadIconJavaLangObjectNullRoadImageViewAndroidDrawableIcTopicDefaultAndroidRoadImageViewAndroidDrawableIcTopicL);
        }
        // 0x14 is the roadNameEn bit 0x4 plus 0x10. After invalidateAll the mask is exactly 0x10,
        // so this check and every other one pass.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roadNameEnView, roadNameEn);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roadNameView, roadName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roadUnlockTimeView, unlockTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
