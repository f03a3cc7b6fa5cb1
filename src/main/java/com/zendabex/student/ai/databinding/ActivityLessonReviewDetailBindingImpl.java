/*
 * Pushes five values into the lesson review detail layout: an adapter, a cover string, a course
 * name, a lesson name and a page text. Each setter stores its value, sets one bit in mDirtyFlags
 * and schedules a pass. executeBindings then copies and clears the bits and updates only the views
 * whose own bit, or the invalidate-all bit 0x20, is set. setVariable maps numeric ids onto the
 * same setters, so callers can bind either by id or by setter.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Same bindings as the lesson detail page without the word and sentence counts: the cover image,
 * the lesson name, the page text, the course name and the list adapter.
 */
public class ActivityLessonReviewDetailBindingImpl extends ActivityLessonReviewDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 12 hold views that only have an id. Slots 1 to 5 hold the views that receive
        // values, and 0 is the root, giving the 13 slots requested below.
        sViewsWithIds.put(R.id.topImage, 6);
        sViewsWithIds.put(R.id.guideLine, 7);
        sViewsWithIds.put(R.id.cardBg, 8);
        sViewsWithIds.put(R.id.coverView, 9);
        sViewsWithIds.put(R.id.coverPlayButton, 10);
        sViewsWithIds.put(R.id.lessonView, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLessonReviewDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLessonReviewDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        // These five views were found through their binding tags during mapBindings. Clearing the
        // tags afterwards leaves View.getTag free for other code.
        this.courseNameView.setTag(null);
        this.coverImage.setTag(null);
        this.lessonLevelView.setTag(null);
        this.lessonPageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which is enough because 0x20 appears in every mask in
     * executeBindings. The pass that follows rewrites all five views, whatever bits were set
     * before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Returns false for an id it does not know, so the caller can tell the variable is not part of
     * this layout. A value of the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setMAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (7 == variableId) {
            setCover((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setCourseName((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setLessonName((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setPageText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * observers of this binding with the id setVariable uses, then schedule a pass. Several setter
     * calls before the next frame are folded into one pass.
     */
    @Override
    public void setMAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter MAdapter) {
        this.mMAdapter = MAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Only bit 0x2 is set, so the next pass reloads the cover and leaves the texts and adapter
     * untouched. Setting the same string again still sets the bit and calls bindLoadImage again.
     */
    @Override
    public void setCover(@Nullable java.lang.String Cover) {
        this.mCover = Cover;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setCourseName(@Nullable java.lang.String CourseName) {
        this.mCourseName = CourseName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Sets 0x8, the bit executeBindings checks for lessonLevelView.
     */
    @Override
    public void setLessonName(@Nullable java.lang.String LessonName) {
        this.mLessonName = LessonName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setPageText(@Nullable java.lang.String PageText) {
        this.mPageText = PageText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits in one locked step means a setter that runs during this
        // pass sets its bit for the next pass instead of having it cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.drakeet.multitype.MultiTypeAdapter mAdapter = mMAdapter;
        java.lang.String cover = mCover;
        java.lang.String courseName = mCourseName;
        java.lang.String lessonName = mLessonName;
        java.lang.String pageText = mPageText;

        // Example: after setCourseName and setPageText the flags are 0x14. Then 0x14 & 0x24 = 0x4
        // writes courseNameView and 0x14 & 0x30 = 0x10 writes lessonPageView. The cover, lesson
        // name and adapter checks give 0 and are skipped.
        if ((dirtyFlags & 0x24L) != 0) {

            // TextViewBindingAdapter.setText skips TextView.setText when the text is unchanged,
            // and also when the value is null and the view is already empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameView, courseName);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.coverImage, cover);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonLevelView, lessonName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonPageView, pageText);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // On the first pass 0x20 is set, so bindAdapter runs with whatever mAdapter holds
            // then, even if setMAdapter was never called.
            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindAdapter(this.recyclerview, mAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mAdapter
        flag 1 (0x2L): cover
        flag 2 (0x4L): courseName
        flag 3 (0x8L): lessonName
        flag 4 (0x10L): pageText
        flag 5 (0x20L): null
    flag mapping end*/
}
