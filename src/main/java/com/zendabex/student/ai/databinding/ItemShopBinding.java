/*
 * Binds the item_shop layout to a typed object. It exposes four of the layout's views and holds
 * four bindable values: an avatar string, a price, an ownership flag and a pack item. The setters
 * are left abstract, and each getter returns whatever the subclass setter last stored, or null
 * before any set. The static inflate and bind helpers all resolve to R.layout.item_shop. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.PackItem;

public abstract class ItemShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarDecorView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView itemNameView;

  @NonNull
  public final LinearLayout itemPriceView;

  /**
   * These fields are protected so that the subclass setters can write them before they schedule a
   * rebind, and the getters below only read them back.
   */
  @Bindable
  protected String mUserAvatar;

  @Bindable
  protected Integer mPrice;

  @Bindable
  protected Boolean mIsOwn;

  @Bindable
  protected PackItem mItem;

  /**
   * The views are handed in by the subclass after it maps the inflated hierarchy, so each final
   * view field is set once and never reassigned.
   */
  protected ItemShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarDecorView, TextView btnBuy, TextView itemNameView,
      LinearLayout itemPriceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarDecorView = avatarDecorView;
    this.btnBuy = btnBuy;
    this.itemNameView = itemNameView;
    this.itemPriceView = itemPriceView;
  }

  public abstract void setUserAvatar(@Nullable String userAvatar);

  @Nullable
  public String getUserAvatar() {
    return mUserAvatar;
  }

  public abstract void setPrice(@Nullable Integer price);

  @Nullable
  public Integer getPrice() {
    return mPrice;
  }

  public abstract void setIsOwn(@Nullable Boolean isOwn);

  @Nullable
  public Boolean getIsOwn() {
    return mIsOwn;
  }

  public abstract void setItem(@Nullable PackItem item);

  @Nullable
  public PackItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_shop under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ItemShopBinding>inflateInternal(inflater, R.layout.item_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned detached, with no parent layout
    // params applied.
    return ViewDataBinding.<ItemShopBinding>inflateInternal(inflater, R.layout.item_shop, null, false, component);
  }

  public static ItemShopBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemShopBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding looked up for this view and layout id to this type.
    return (ItemShopBinding)bind(component, view, R.layout.item_shop);
  }
}
