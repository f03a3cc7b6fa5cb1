/*
 * Binds the item_role_tag layout to a RoleGroup and a MultiTypeAdapter, and exposes the background
 * ImageView and the name TextView as public fields. Every inflate and bind factory passes
 * item_role_tag to ViewDataBinding, with either the default component or one the caller supplies.
 * The setters are abstract, and the concrete subclass uses the two values to fill the name and a
 * list view. Each getter returns whatever its setter last stored.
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

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.model.RoleGroup;

public abstract class ItemRoleTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tagBg;

  @NonNull
  public final TextView tagNameView;

  /**
   * Set through setRoleGroup and may be null. The concrete binding then passes a null name and a
   * null role list to its views.
   */
  @Bindable
  protected RoleGroup mRoleGroup;

  /**
   * The adapter the concrete binding attaches to the layout's RecyclerView. It may be null and is
   * passed on unchanged.
   */
  @Bindable
  protected MultiTypeAdapter mAdapter;

  /**
   * Stores both views directly, so callers use them without an ID lookup.
   */
  protected ItemRoleTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tagBg, TextView tagNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagBg = tagBg;
    this.tagNameView = tagNameView;
  }

  public abstract void setRoleGroup(@Nullable RoleGroup roleGroup);

  @Nullable
  public RoleGroup getRoleGroup() {
    return mRoleGroup;
  }

  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  @Nullable
  public MultiTypeAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Delegates to the four-argument overload, passing DataBindingUtil's default component.
   */
  @NonNull
  public static ItemRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument component overload, with item_role_tag
    // as the layout.
    return ViewDataBinding.<ItemRoleTagBinding>inflateInternal(inflater, R.layout.item_role_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoleTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, going through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoleTagBinding>inflateInternal(inflater, R.layout.item_role_tag, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  public static ItemRoleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for item_role_tag to this type.
    return (ItemRoleTagBinding)bind(component, view, R.layout.item_role_tag);
  }
}
