/*
 * Holds the three views of the item_me_entry row (a hint image, an icon and a label) and one
 * bindable EntryData item that feeds them. Callers inflate or bind the layout through the static
 * factories and then call setItem. The concrete subclass decides how the item reaches the views,
 * while getItem returns only the stored value.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.EntryData;

public abstract class ItemMeEntryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView hintView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  /**
   * The single source for all three views. Null is accepted by the setter and stored like any
   * other value.
   */
  @Bindable
  protected EntryData mItem;

  protected ItemMeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView hintView, ImageView iconView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintView = hintView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  /**
   * Abstract so the implementation can mark the item dirty and schedule a rebind instead of
   * touching the views directly.
   */
  public abstract void setItem(@Nullable EntryData item);

  @Nullable
  public EntryData getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; root and attachToRoot follow the usual LayoutInflater
   * rules.
   */
  @NonNull
  public static ItemMeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMeEntryBinding>inflateInternal(inflater, R.layout.item_me_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeEntryBinding>inflateInternal(inflater, R.layout.item_me_entry, null, false, component);
  }

  /**
   * Wraps an already inflated item_me_entry view instead of inflating a new one.
   */
  public static ItemMeEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeEntryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMeEntryBinding)bind(component, view, R.layout.item_me_entry);
  }
}
