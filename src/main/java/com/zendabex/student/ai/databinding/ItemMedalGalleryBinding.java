/*
 * Holds the nine views of the item_medal_gallery row and five bindable values for it: the medal,
 * the current progress, a formatted date, an unlock flag and the button text. Callers create it
 * through inflate or bind and then call the abstract setters. The subclass implementing those
 * setters decides how each value reaches the views. Each getter returns only the value held in its
 * protected field, which is null until something assigns it.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.Medal;

public abstract class ItemMedalGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final TextView medalDateView;

  @NonNull
  public final TextView medalDescView;

  @NonNull
  public final ImageView medalImageView;

  @NonNull
  public final TextView medalNameView;

  @NonNull
  public final ProgressBar medalProgress;

  @NonNull
  public final TextView medalProgressTextView;

  @NonNull
  public final Space space;

  @Bindable
  protected String mBtnText;

  @Bindable
  protected String mFormatDate;

  /**
   * A boxed Boolean, so besides true and false it can be null, and anything reading it has to
   * allow for that.
   */
  @Bindable
  protected Boolean mIsUnlocked;

  @Bindable
  protected Medal mMedal;

  /**
   * A boxed Integer, so unlike a primitive progress value it can be null.
   */
  @Bindable
  protected Integer mProgressCurrent;

  /**
   * Stores the views in the order the subclass resolves them; _localFieldCount is passed straight
   * to ViewDataBinding.
   */
  protected ItemMedalGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, TextView btnGo, TextView medalDateView, TextView medalDescView,
      ImageView medalImageView, TextView medalNameView, ProgressBar medalProgress,
      TextView medalProgressTextView, Space space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.btnGo = btnGo;
    this.medalDateView = medalDateView;
    this.medalDescView = medalDescView;
    this.medalImageView = medalImageView;
    this.medalNameView = medalNameView;
    this.medalProgress = medalProgress;
    this.medalProgressTextView = medalProgressTextView;
    this.space = space;
  }

  /**
   * Setters are abstract so the implementation can record each change and schedule a rebind rather
   * than updating views here.
   */
  public abstract void setMedal(@Nullable Medal medal);

  @Nullable
  public Medal getMedal() {
    return mMedal;
  }

  public abstract void setProgressCurrent(@Nullable Integer progressCurrent);

  @Nullable
  public Integer getProgressCurrent() {
    return mProgressCurrent;
  }

  public abstract void setFormatDate(@Nullable String formatDate);

  @Nullable
  public String getFormatDate() {
    return mFormatDate;
  }

  public abstract void setIsUnlocked(@Nullable Boolean isUnlocked);

  @Nullable
  public Boolean getIsUnlocked() {
    return mIsUnlocked;
  }

  public abstract void setBtnText(@Nullable String btnText);

  @Nullable
  public String getBtnText() {
    return mBtnText;
  }

  @NonNull
  public static ItemMedalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; the other forms pass
   * DataBindingUtil.getDefaultComponent() into it.
   */
  @NonNull
  @Deprecated
  public static ItemMedalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMedalGalleryBinding>inflateInternal(inflater, R.layout.item_medal_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedalGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root gets no parent layout
    // parameters.
    return ViewDataBinding.<ItemMedalGalleryBinding>inflateInternal(inflater, R.layout.item_medal_gallery, null, false, component);
  }

  public static ItemMedalGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for the item_medal_gallery layout to this type,
   * reusing the existing view instead of inflating.
   */
  @Deprecated
  public static ItemMedalGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMedalGalleryBinding)bind(component, view, R.layout.item_medal_gallery);
  }
}
