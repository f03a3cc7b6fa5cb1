/*
 * Binds the item_role_image layout to three image URLs and two Boolean flags. It exposes the
 * CardFlipLayout and the two ImageViews named cardFront and cardBack as typed public fields. Every
 * inflate and bind factory passes item_role_image to ViewDataBinding, with either the default
 * component or one the caller supplies. The setters are abstract, so the concrete subclass tracks
 * what changed. Each getter returns whatever the matching setter last stored.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.CardFlipLayout;

public abstract class ItemRoleImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardBack;

  @NonNull
  public final CardFlipLayout cardFlipView;

  @NonNull
  public final ImageView cardFront;

  /**
   * Each of the five protected fields is written by its subclass setter and may be null. The
   * concrete binding reads null URLs as they are, and reads null flags as false.
   */
  @Bindable
  protected String mImageDefaultUrl;

  @Bindable
  protected String mImageFrontUrl;

  @Bindable
  protected String mImageBackUrl;

  @Bindable
  protected Boolean mIsUnlocked;

  @Bindable
  protected Boolean mIsNew;

  /**
   * Stores the three views directly, so callers can use them without searching the hierarchy by
   * ID.
   */
  protected ItemRoleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardBack, CardFlipLayout cardFlipView, ImageView cardFront) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBack = cardBack;
    this.cardFlipView = cardFlipView;
    this.cardFront = cardFront;
  }

  public abstract void setImageDefaultUrl(@Nullable String imageDefaultUrl);

  @Nullable
  public String getImageDefaultUrl() {
    return mImageDefaultUrl;
  }

  public abstract void setImageFrontUrl(@Nullable String imageFrontUrl);

  @Nullable
  public String getImageFrontUrl() {
    return mImageFrontUrl;
  }

  public abstract void setImageBackUrl(@Nullable String imageBackUrl);

  @Nullable
  public String getImageBackUrl() {
    return mImageBackUrl;
  }

  public abstract void setIsUnlocked(@Nullable Boolean isUnlocked);

  @Nullable
  public Boolean getIsUnlocked() {
    return mIsUnlocked;
  }

  public abstract void setIsNew(@Nullable Boolean isNew);

  @Nullable
  public Boolean getIsNew() {
    return mIsNew;
  }

  /**
   * Delegates to the four-argument overload, passing DataBindingUtil's default component.
   */
  @NonNull
  public static ItemRoleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument component overload, with item_role_image
    // as the layout.
    return ViewDataBinding.<ItemRoleImageBinding>inflateInternal(inflater, R.layout.item_role_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, going through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoleImageBinding>inflateInternal(inflater, R.layout.item_role_image, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  public static ItemRoleImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoleImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for item_role_image to this type.
    return (ItemRoleImageBinding)bind(component, view, R.layout.item_role_image);
  }
}
