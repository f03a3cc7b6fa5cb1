/*
 * Fills one course-progress item from six plain variables: a level text, a Course for the names
 * and cover image, and integer and boolean values for the progress area. Each setter stores its
 * value, ORs its own bit into mDirtyFlags and requests a rebind. executeBindings copies and clears
 * those bits and recomputes only the texts, visibility and progress that depend on changed inputs,
 * while bit 0x40 from invalidateAll forces every group. Nothing is observed, so values change only
 * through the setters or setVariable.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ItemCourseProgressBindingImpl extends ItemCourseProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ID map, so every bound view is found by its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView progressCurrentView;
    @NonNull
    private final android.widget.TextView progressMaxView;
    @NonNull
    private final android.widget.TextView lessonCountView;

    public ItemCourseProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 6 are the parent's views, and 7 to 9 are the private
        // progress and lesson-count TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCourseProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because every input is a plain variable rather than an observable.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.courseLevelView.setTag(null);
        this.courseNameEnView.setTag(null);
        this.courseNameView.setTag(null);
        this.courseProgress.setTag(null);
        this.coverView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressCurrentView = (android.widget.TextView) bindings[7];
        this.progressCurrentView.setTag(null);
        this.progressMaxView = (android.widget.TextView) bindings[8];
        this.progressMaxView.setTag(null);
        this.lessonCountView = (android.widget.TextView) bindings[9];
        this.lessonCountView.setTag(null);
        this.progressTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 appears in every mask used in executeBindings (0x41, 0x42, 0x44, 0x48,
                // 0x50, 0x60), so a single pass rewrites all views.
                mDirtyFlags = 0x40L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. The cast throws if
        // the value has the wrong type, and an unknown id returns false.
        if (5 == variableId) {
            setCourseLevel((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setItem((com.zendabex.student.ai.mvp.model.entity.Course) variable);
        }
        else if (28 == variableId) {
            setProgressCurrent((java.lang.Integer) variable);
        }
        else if (29 == variableId) {
            setProgressMax((java.lang.Integer) variable);
        }
        else if (27 == variableId) {
            setProgressBarValue((java.lang.Integer) variable);
        }
        else if (35 == variableId) {
            setShowProgress((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourseLevel(@Nullable java.lang.String CourseLevel) {
        this.mCourseLevel = CourseLevel;
        synchronized(this) {
            // Bit map: 0x1 course level, 0x2 item, 0x4 current progress, 0x8 max progress, 0x10
            // bar value, 0x20 show progress. Each mask in executeBindings is one of these ORed
            // with 0x40.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.zendabex.student.ai.mvp.model.entity.Course Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setProgressCurrent(@Nullable java.lang.Integer ProgressCurrent) {
        this.mProgressCurrent = ProgressCurrent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setProgressMax(@Nullable java.lang.Integer ProgressMax) {
        this.mProgressMax = ProgressMax;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setProgressBarValue(@Nullable java.lang.Integer ProgressBarValue) {
        this.mProgressBarValue = ProgressBarValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setShowProgress(@Nullable java.lang.Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called during the pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String courseLevel = mCourseLevel;
        com.zendabex.student.ai.mvp.model.entity.Course item = mItem;
        java.lang.Integer progressCurrent = mProgressCurrent;
        java.lang.Integer progressMax = mProgressMax;
        java.lang.Integer progressBarValue = mProgressBarValue;
        java.lang.Boolean showProgress = mShowProgress;
        java.lang.String courseNameEn = null;
        java.lang.String itemCourseName = null;
        java.lang.String itemCover = null;
        java.lang.String formatProgressMaxProgressMaxProgressMax = null;
        java.lang.String courseLessonFinishCountProgressMaxProgressMax = null;
        java.lang.String formatNumberProgressCurrentProgressCurrent = null;
        int progressBarValueInt = 0;
        boolean showProgressBoolean = false;
        int showProgressBooleanTrueViewVISIBLEViewGONE = 0;
        int showProgressBooleanTrueViewGONEViewVISIBLE = 0;

        // With a null item, the course name, English name and cover stay null and are bound as
        // null.
        if ((dirtyFlags & 0x42L) != 0) {

                if (item != null) {
                    // read item.CourseName
                    itemCourseName = item.getCourseName();
                    // read item.Cover
                    itemCover = item.getCover();
                    // read item.CourseNameEn
                    courseNameEn = item.getCourseNameEn();
                }
        }
        // The current count is formatted through format_number using progressCurrentView's
        // resources; a null Integer is passed to the format as it is.
        if ((dirtyFlags & 0x44L) != 0) {
                // read @string/format_number with progressCurrent
                formatNumberProgressCurrentProgressCurrent = progressCurrentView.getResources().getString(R.string.format_number, progressCurrent);
        }
        // progressMax feeds two strings, the max text and the lesson-count text, so both are
        // rebuilt whenever bit 0x8 is set.
        if ((dirtyFlags & 0x48L) != 0) {
                // read @string/course_lesson_finish_count with progressMax
                courseLessonFinishCountProgressMaxProgressMax = lessonCountView.getResources().getString(R.string.course_lesson_finish_count, progressMax);
                // read @string/format_progress_max with progressMax
                formatProgressMaxProgressMaxProgressMax = progressMaxView.getResources().getString(R.string.format_progress_max, progressMax);
        }
        // safeUnbox turns a null bar value into 0 before it goes to setProgress.
        if ((dirtyFlags & 0x50L) != 0) {
            // read progressBarValue ?? 0
            progressBarValueInt = ViewDataBinding.safeUnbox(progressBarValue);
        }
        // A null flag unboxes to false. When true, courseProgress and progressTextView get VISIBLE
        // (0) and lessonCountView gets GONE (8). When false or null, the values are swapped.
        if ((dirtyFlags & 0x60L) != 0) {
            // read showProgress ?? false
            showProgressBoolean = ViewDataBinding.safeUnbox(showProgress);
            if((dirtyFlags & 0x60L) != 0) {
                if(showProgressBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // read showProgress ? View.GONE : View.VISIBLE
                showProgressBooleanTrueViewGONEViewVISIBLE = ((showProgressBoolean) ? (8) : (0));
                // read showProgress ? View.VISIBLE : View.GONE
                showProgressBooleanTrueViewVISIBLEViewGONE = ((showProgressBoolean) ? (0) : (8));
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseLevelView, courseLevel);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameEnView, courseNameEn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameView, itemCourseName);
            // The cover string goes to bindLoadImage along with the view; it is null when no item
            // is set.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.coverView, itemCover);
        }
        // The two visibility values are always opposite, so either the progress block or the
        // lesson-count text shows, never both.
        if ((dirtyFlags & 0x60L) != 0) {

            this.courseProgress.setVisibility(showProgressBooleanTrueViewVISIBLEViewGONE);
            this.lessonCountView.setVisibility(showProgressBooleanTrueViewGONEViewVISIBLE);
            this.progressTextView.setVisibility(showProgressBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.courseProgress.setProgress(progressBarValueInt);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressCurrentView, formatNumberProgressCurrentProgressCurrent);
        }
        // Both TextViews are updated together because both strings were built from the same
        // progressMax.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressMaxView, formatProgressMaxProgressMaxProgressMax);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonCountView, courseLessonFinishCountProgressMaxProgressMax);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
