/*
 * Binds the item_prize_image layout to two values, an image URL and a "new" flag, and exposes five
 * of the layout's views as typed public fields. Every static inflate and bind factory hands this
 * layout's resource to ViewDataBinding, using either the default component or one the caller
 * supplies. The setters are abstract, so the concrete subclass records its own dirty state and
 * schedules the rebind. Each getter returns the protected field that the matching setter last
 * stored.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ItemPrizeImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView courseLevelView;

  @NonNull
  public final TextView courseNameView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView prizeConclusionView;

  @NonNull
  public final TextView prizeDateView;

  /**
   * Holds the value from the most recent setImageUrl call, and may be null. The concrete binding
   * reads it when it loads the image.
   */
  @Bindable
  protected String mImageUrl;

  /**
   * Holds the value from the most recent setIsNew call. The concrete binding treats null here the
   * same as false.
   */
  @Bindable
  protected Boolean mIsNew;

  /**
   * The local field count goes to ViewDataBinding unchanged. The view arguments are stored
   * directly in the public final fields, so callers reach them without looking them up by ID.
   */
  protected ItemPrizeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView courseLevelView, TextView courseNameView, ImageView imageView,
      TextView prizeConclusionView, TextView prizeDateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseLevelView = courseLevelView;
    this.courseNameView = courseNameView;
    this.imageView = imageView;
    this.prizeConclusionView = prizeConclusionView;
    this.prizeDateView = prizeDateView;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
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
  public static ItemPrizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument component overload, with
    // item_prize_image as the layout.
    return ViewDataBinding.<ItemPrizeImageBinding>inflateInternal(inflater, R.layout.item_prize_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrizeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, going through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrizeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPrizeImageBinding>inflateInternal(inflater, R.layout.item_prize_image, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  public static ItemPrizeImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrizeImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for item_prize_image to this type.
    return (ItemPrizeImageBinding)bind(component, view, R.layout.item_prize_image);
  }
}
