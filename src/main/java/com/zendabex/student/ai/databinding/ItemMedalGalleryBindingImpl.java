/*
 * Binds one medal gallery item from five variables: medal, unlocked flag, current progress,
 * formatted date and button text. Each setter stores its value, sets its dirty bit under the lock
 * and requests a rebind. executeBindings later takes and clears those bits and writes only the
 * affected views. The unlocked flag shows the date and hides the button, progress bar and progress
 * text, and it picks the medal's active image over its plain image. The constructor maps the
 * inflated views into a ten-slot array, hands them to the superclass and calls invalidateAll so
 * the first pass writes every view.
 */
package com.zendabex.student.ai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.Medal;

public class ItemMedalGalleryBindingImpl extends ItemMedalGalleryBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the id-only views bgImage and space the fixed slots 8 and 9 of the bindings array;
        // mapBindings fills slots 0 to 7 with the views that take expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bgImage, 8);
        sViewsWithIds.put(R.id.space, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMedalGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 10 must cover the highest index read in the private constructor, which
        // is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemMedalGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // can return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Space) bindings[9]
            );
        this.btnGo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.medalDateView.setTag(null);
        this.medalDescView.setTag(null);
        this.medalImageView.setTag(null);
        this.medalNameView.setTag(null);
        this.medalProgress.setTag(null);
        this.medalProgressTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them; 0x20 sits just above the five
                // variable bits 0x1 to 0x10, and every top-level mask in executeBindings includes
                // it except the derived 0xc00 test, so one invalidate rewrites all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a set or invalidate has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids come from the generated BR class; an id not handled here returns false, and a value
        // of the wrong type makes the cast throw ClassCastException.
        if (23 == variableId) {
            setMedal((Medal) variable);
        }
        else if (18 == variableId) {
            setIsUnlocked((Boolean) variable);
        }
        else if (28 == variableId) {
            setProgressCurrent((Integer) variable);
        }
        else if (10 == variableId) {
            setFormatDate((String) variable);
        }
        else if (2 == variableId) {
            setBtnText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedal(@Nullable Medal Medal) {
        // Bit 0x1 is the medal; the other setters use 0x2 unlocked, 0x4 progress, 0x8 date and
        // 0x10 button text, and each notifies listeners with the same id that setVariable matches.
        this.mMedal = Medal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setIsUnlocked(@Nullable Boolean IsUnlocked) {
        this.mIsUnlocked = IsUnlocked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setProgressCurrent(@Nullable Integer ProgressCurrent) {
        this.mProgressCurrent = ProgressCurrent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setFormatDate(@Nullable String FormatDate) {
        this.mFormatDate = FormatDate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setBtnText(@Nullable String BtnText) {
        this.mBtnText = BtnText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // its bit for a later pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendabex.student.ai.model.Medal medal = mMedal;
        java.lang.Boolean isUnlocked = mIsUnlocked;
        java.lang.String medalProgressTextViewAndroidStringMedalProgressMedalProgressMedalMax = null;
        boolean isUnlockedBoolean = false;
        int medalMax = 0;
        int medalProgress = 0;
        java.lang.String medalDesc = null;
        java.lang.String medalName = null;
        int isUnlockedViewVISIBLEIsUnlockedViewGONE = 0;
        java.lang.Integer progressCurrent = mProgressCurrent;
        int progressCurrentSafeUnbox = 0;
        int isUnlockedViewGONEIsUnlockedViewVISIBLE = 0;
        java.lang.String formatDate = mFormatDate;
        java.lang.String btnText = mBtnText;
        java.lang.String medalDateViewAndroidStringMedalUnlockedDateFormatDate = null;
        java.lang.String medalImage = null;
        java.lang.String medalImageActive = null;
        java.lang.String isUnlockedMedalImageActiveMedalImage = null;

        // 0x21 is medal or full rebind; with a null medal, max and progress stay 0, so the
        // progress text is formatted from 0 and 0, and name and description are null.
        if ((dirtyFlags & 0x21L) != 0) {



                if (medal != null) {
                    // read medal.max
                    medalMax = medal.getMax();
                    // read medal.desc
                    medalDesc = medal.getDesc();
                    // read medal.name
                    medalName = medal.getName();
                    // read medal.progress
                    medalProgress = medal.getProgress();
                }


                // read R.string.medal_progress with medal.progress, medal.max
                medalProgressTextViewAndroidStringMedalProgressMedalProgressMedalMax = medalProgressTextView.getResources().getString(R.string.medal_progress, medalProgress, medalMax);
        }
        // 0x23 covers medal, unlocked flag or full rebind, because the chosen image depends on
        // both; safeUnbox turns a null flag into false.
        if ((dirtyFlags & 0x23L) != 0) {



                // read isUnlocked
                isUnlockedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isUnlocked);
            // Bits 0x40 to 0x200 only record which branch was taken; nothing below reads them.
            if((dirtyFlags & 0x22L) != 0) {
                if(isUnlockedBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // 0x800 (unlocked) means only the active image is read and 0x400 means only the plain
            // image; for example, setting the medal while unlocked is true gives 0x1, which
            // becomes 0x801, so only getImageActive is called.
            if((dirtyFlags & 0x23L) != 0) {
                if(isUnlockedBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // Visibility is recomputed only when the flag changes or on a full rebind, not when
            // the medal alone changes.
            if((dirtyFlags & 0x22L) != 0) {
                // read (isUnlocked) ? View.GONE : View.VISIBLE
                isUnlockedViewGONEIsUnlockedViewVISIBLE = ((isUnlockedBoolean) ? (View.GONE) : (View.VISIBLE));
                // read (isUnlocked) ? View.VISIBLE : View.GONE
                isUnlockedViewVISIBLEIsUnlockedViewGONE = ((isUnlockedBoolean) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // A null progress value becomes 0.
        if ((dirtyFlags & 0x24L) != 0) {



                // read safeUnbox(progressCurrent)
                progressCurrentSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(progressCurrent);
        }
        // A null formatDate is passed to the format string as a null argument, and string
        // formatting renders a null argument as the text "null".
        if ((dirtyFlags & 0x28L) != 0) {



                // read R.string.medal_unlocked_date with formatDate
                medalDateViewAndroidStringMedalUnlockedDateFormatDate = medalDateView.getResources().getString(R.string.medal_unlocked_date, formatDate);
        }
        if ((dirtyFlags & 0xc00L) != 0) {



                if((dirtyFlags & 0x400L) != 0) {
                    if(medal != null) {
                        // read medal.image
                        medalImage = medal.getImage();
                    }
                }
                if((dirtyFlags & 0x800L) != 0) {
                    if(medal != null) {
                        // read medal.imageActive
                        medalImageActive = medal.getImageActive();
                    }
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {



                // read isUnlocked ? medal.imageActive : medal.image
                isUnlockedMedalImageActiveMedalImage = ((isUnlockedBoolean) ? (medalImageActive) : (medalImage));
        }
        // The button, progress bar and progress text always take the opposite visibility to the
        // date view.
        if ((dirtyFlags & 0x22L) != 0) {

            this.btnGo.setVisibility(isUnlockedViewGONEIsUnlockedViewVISIBLE);
            this.medalDateView.setVisibility(isUnlockedViewVISIBLEIsUnlockedViewGONE);
            this.medalProgress.setVisibility(isUnlockedViewGONEIsUnlockedViewVISIBLE);
            this.medalProgressTextView.setVisibility(isUnlockedViewGONEIsUnlockedViewVISIBLE);
        }
        // 0x30 is button text or full rebind.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnGo, btnText);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalDateView, medalDateViewAndroidStringMedalUnlockedDateFormatDate);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalDescView, medalDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalNameView, medalName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalProgressTextView, medalProgressTextViewAndroidStringMedalProgressMedalProgressMedalMax);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The image URL is null when the medal is null or the chosen image field is null.
            com.zendabex.student.ai.view.binding.ViewBindingKt.bindLoadImage(this.medalImageView, isUnlockedMedalImageActiveMedalImage);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The bar shows progressCurrent, while the progress text uses the medal's own progress
            // and max.
            this.medalProgress.setProgress(progressCurrentSafeUnbox);
        }
    }
    // dirty flag: one bit per variable, 0x20 forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
