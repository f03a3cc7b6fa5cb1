/*
 * Implements the word page binding. setData stores the question, sets bit 0x1 and schedules a
 * pass, while invalidateAll sets bit 0x2 instead. executeBindings copies and clears the mask under
 * the instance lock. If either bit is set, it reads the picture URL and the Chinese meaning from
 * the question and pushes them into the two unnamed views. The English word and the record view
 * are only located here, found by id in slots 3 and 4.
 */
package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * mboundView1 loads data.imgUrl and mboundView2 shows data.wordCN. A null question leaves both
 * empty.
 */
public class FragmentHomeworkWorddict2BindingImpl extends FragmentHomeworkWorddict2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wordEn, 3);
        sViewsWithIds.put(R.id.recordView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentHomeworkWorddict2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the image, 2 the Chinese text, 3 wordEn and 4 recordView.
        // Slots 1 and 2 carry no id entry, so they are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHomeworkWorddict2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zendabex.student.ai.view.widget.TransformationRecordView) bindings[4]
            , (com.zendabex.student.ai.mvp.ui.widget.WordClickTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x2, so the first pass runs even if setData is never called and binds
        // both views with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 9 is the id this binding uses for data, and it is the same id passed to
        // notifyPropertyChanged. Any other id is rejected with false, and nothing is stored.
        if (9 == variableId) {
            setData((com.zendabex.student.ai.mvp.model.entity.LessonQuestion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.zendabex.student.ai.mvp.model.entity.LessonQuestion Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ing keeps bits from an earlier change that has not been bound yet. As a result,
            // several setData calls before the scheduled pass collapse into one pass, which reads
            // only the latest question.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's data property. The rebind itself is only scheduled,
        // so the views update on a later pass unless executePendingBindings is called.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means that a setData arriving mid-pass sets
            // a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendabex.student.ai.mvp.model.entity.LessonQuestion data = mData;
        java.lang.String dataImgUrl = null;
        java.lang.String dataWordCN = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.imgUrl
                    dataImgUrl = data.getImgUrl();
                    // read data.wordCN
                    dataWordCN = data.getWordCN();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.mboundView1, dataImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataWordCN);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
