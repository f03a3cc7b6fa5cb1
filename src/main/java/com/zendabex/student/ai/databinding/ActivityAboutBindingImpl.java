package com.zendabex.student.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for the eight views that take no bound expression. The constructor also
        // reads slots 0, 1 and 2, which this table does not list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.copyRightView, 3);
        sViewsWithIds.put(R.id.privacy, 4);
        sViewsWithIds.put(R.id.agreement, 5);
        sViewsWithIds.put(R.id.kefuPhoneView, 6);
        sViewsWithIds.put(R.id.btnCopyPhone, 7);
        sViewsWithIds.put(R.id.kefuWeixinView, 8);
        sViewsWithIds.put(R.id.btnCopyWeixin, 9);
        sViewsWithIds.put(R.id.kefuScheduleView, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index 0 to 10 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.copyRightEn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.version.setTag(null);
        // Runs after the mapped views' tags are cleared; it stores this binding on the root view
        // so a later bind call on that view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills both texts even if
        // neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR. Any pending single-value bits are
                // replaced by 0x4, which both masks in executeBindings already include, so nothing
                // is lost.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 38 are the ids the two setters pass to notifyPropertyChanged. Any other id
        // changes nothing and returns false. A value of the wrong type throws ClassCastException.
        if (4 == variableId) {
            setCopyRight((Integer) variable);
        }
        else
        if (38 == variableId) {
            setVersionNameString((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCopyRight(@Nullable Integer CopyRight) {
        this.mCopyRight = CopyRight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told first; the on-screen text changes only when executeBindings
        // runs after the requested rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setVersionNameString(@Nullable String VersionNameString) {
        this.mVersionNameString = VersionNameString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Same sequence as setCopyRight, but using bit 0x2 and id 38.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change event is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during this
            // pass therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer copyRight = mCopyRight;
        java.lang.String versionNameString = mVersionNameString;
        java.lang.String copyRightEnJavaLangStringCopyRight = null;
        java.lang.String versionTextJavaLangStringVersionNameString = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // read @string/copy_right_en
                copyRightEnJavaLangStringCopyRight = copyRightEn.getResources().getString(R.string.copy_right_en, copyRight);
        }
        // A null versionNameString is still passed as the format argument. Resources.getString
        // formats with String.format, which prints null as the text "null".
        if ((dirtyFlags & 0x6L) != 0) {
                // read @string/version_text
                versionTextJavaLangStringVersionNameString = version.getResources().getString(R.string.version_text, versionNameString);
        }
        // Writes use the same masks as the reads, so a text is set only when its string was
        // computed in this pass, and never from the initial null.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyRightEn, copyRightEnJavaLangStringCopyRight);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, versionTextJavaLangStringVersionNameString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
