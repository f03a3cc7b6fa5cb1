/*
 * Connects the lesson detail layout's views to its seven values and refreshes the views lazily.
 * Each setter stores its value, sets one bit in mDirtyFlags, notifies observers and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, and updates only the
 * views whose bit is set; bit 0x80 forces every view to update. The word and sentence counts
 * become text through string resources, the cover goes to an image-loading helper, and the adapter
 * goes to the RecyclerView. Every read and write of mDirtyFlags holds the instance lock, so a bit
 * set during a pass is kept for the next pass.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityLessonDetailBindingImpl extends ActivityLessonDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts. sViewsWithIds maps views found by id to slots 8 to
        // 15 of the bindings array. Slots 0 to 7 hold the root and the views that receive data.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topImage, 8);
        sViewsWithIds.put(R.id.guideLine, 9);
        sViewsWithIds.put(R.id.cardBg, 10);
        sViewsWithIds.put(R.id.coverView, 11);
        sViewsWithIds.put(R.id.coverPlayButton, 12);
        sViewsWithIds.put(R.id.lessonView, 13);
        sViewsWithIds.put(R.id.vLine, 14);
        sViewsWithIds.put(R.id.refreshLayout, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLessonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 16-slot array. The private constructor casts each
        // slot to its field type; for example, slot 4 becomes courseNameView and slot 7 becomes
        // recyclerview.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLessonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because none of the values is observable, so onFieldChange has
        // nothing to watch.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags on the views that receive data, and on the root, once mapBindings has
        // located them.
        this.courseNameView.setTag(null);
        this.coverImage.setTag(null);
        this.lessonLevelView.setTag(null);
        this.lessonPageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerview.setTag(null);
        this.sentenceNumView.setTag(null);
        this.wordNumView.setTag(null);
        // Records this binding on the root so that it can be found from the view again.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the one bit that no variable owns. Every mask in executeBindings
                // includes it, so this single value makes the next pass refresh all seven views.
                // Note that it replaces the flags rather than ORing into them.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes each variable id to its setter. The ids are the same ones that each setter sends
        // to notifyPropertyChanged; for example, id 21 goes to setMAdapter. An unknown id returns
        // false and stores nothing. A value of the wrong type throws ClassCastException at the
        // cast.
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
        else if (40 == variableId) {
            setWordNumber((java.lang.Integer) variable);
        }
        else if (25 == variableId) {
            setPageText((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setSentenceNumber((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR in its own bit under the lock,
     * notify observers, then request a rebind. Because the value is stored first, a notified
     * observer already reads the new value. This setter owns bit 0x1.
     */
    public void setMAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter MAdapter) {
        this.mMAdapter = MAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setCover(@Nullable java.lang.String Cover) {
        this.mCover = Cover;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setCourseName(@Nullable java.lang.String CourseName) {
        this.mCourseName = CourseName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setLessonName(@Nullable java.lang.String LessonName) {
        this.mLessonName = LessonName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setWordNumber(@Nullable java.lang.Integer WordNumber) {
        this.mWordNumber = WordNumber;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setPageText(@Nullable java.lang.String PageText) {
        this.mPageText = PageText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setSentenceNumber(@Nullable java.lang.Integer SentenceNumber) {
        this.mSentenceNumber = SentenceNumber;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and then zeroes the flags inside one lock. A setter that runs while the views are
        // being updated therefore sets a fresh bit, which the next pass handles, instead of having
        // it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each value into a local once, after the flags are taken, so the whole pass works
        // from one set of reads.
        com.drakeet.multitype.MultiTypeAdapter mAdapter = mMAdapter;
        java.lang.String cover = mCover;
        java.lang.String courseName = mCourseName;
        java.lang.String lessonName = mLessonName;
        java.lang.Integer wordNumber = mWordNumber;
        java.lang.String pageText = mPageText;
        java.lang.Integer sentenceNumber = mSentenceNumber;
        java.lang.String mboundView5AndroidStringWordNum = null;
        java.lang.String mboundView6AndroidStringSentenceNum = null;

        // 0x90 is 0x80 | 0x10, so the word label is rebuilt after invalidateAll or setWordNumber.
        // The count goes into label_word_num as a format argument even when it is null.
        if ((dirtyFlags & 0x90L) != 0) {
            mboundView5AndroidStringWordNum = wordNumView.getResources().getString(R.string.label_word_num, wordNumber);
        }
        // 0xc0 is 0x80 | 0x40, the sentence count's bit. The text is built here only when the same
        // mask will apply it below.
        if ((dirtyFlags & 0xc0L) != 0) {
            mboundView6AndroidStringSentenceNum = sentenceNumView.getResources().getString(R.string.label_sentence_num, sentenceNumber);
        }
        // Each view is touched only when its own bit or 0x80 is set. For example, after
        // setCourseName alone the flags are 0x4, so only this test (0x84) passes and the other
        // views keep their content.
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameView, courseName);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // Hands the cover string to bindLoadImage whenever the cover changes.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.coverImage, cover);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonLevelView, lessonName);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonPageView, pageText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Attaches the adapter through RecyclerViewBinding.bindAdapter. A null adapter is
            // passed on unchanged.
            com.zendabex.student.ai.view.binding.RecyclerViewBinding.bindAdapter(this.recyclerview, mAdapter);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sentenceNumView, mboundView6AndroidStringSentenceNum);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordNumView, mboundView5AndroidStringWordNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mAdapter
        flag 1 (0x2L): cover
        flag 2 (0x4L): courseName
        flag 3 (0x8L): lessonName
        flag 4 (0x10L): wordNumber
        flag 5 (0x20L): pageText
        flag 6 (0x40L): sentenceNumber
        flag 7 (0x80L): null
    flag mapping end*/
}
