/*
 * Declares the shop screen's view fields and its two bindable values, and provides static
 * factories that build the binding. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal with
 * R.layout.activity_shop; bind(View) works the same way for a view already inflated. The setters
 * are abstract, so a subclass decides how a new coin total or adapter reaches the views, while the
 * getters just return the stored fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;

/**
 * Binding for the shop: the coin total and the item list are bindable (coinTotal, adapter); the
 * help and backpack buttons are plain views.
 */
public abstract class ActivityShopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView btnMyPack;

  @NonNull
  public final TextView coinTotalView;

  @NonNull
  public final RecyclerView shopListView;

  /**
   * Returned by getCoinTotal; the subclass setter writes it before it requests a rebind.
   */
  @Bindable
  protected String mCoinTotal;

  @Bindable
  protected MultiTypeAdapter mAdapter;

  protected ActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnHelp, TextView btnMyPack, TextView coinTotalView, RecyclerView shopListView) {
    // The local field count is handed on unchanged, and ViewDataBinding sizes its table of
    // observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHelp = btnHelp;
    this.btnMyPack = btnMyPack;
    this.coinTotalView = coinTotalView;
    this.shopListView = shopListView;
  }

  public abstract void setCoinTotal(@Nullable String coinTotal);

  @Nullable
  public String getCoinTotal() {
    return mCoinTotal;
  }

  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  @Nullable
  public MultiTypeAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent, so the caller
    // must add it somewhere.
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, null, false, component);
  }

  public static ActivityShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_shop, since the layout id selects which binding is built
    // and the cast assumes this type.
    return (ActivityShopBinding)bind(component, view, R.layout.activity_shop);
  }
}
