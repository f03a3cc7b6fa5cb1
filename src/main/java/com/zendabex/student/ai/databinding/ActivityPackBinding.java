/*
 * Gives typed access to the backpack layout's RecyclerView and carries the adapter variable that
 * the layout binds. The inflate and bind factories all build the binding from
 * R.layout.activity_pack, falling back to DataBindingUtil's default component. The adapter field
 * is written only by subclass code: setAdapter is abstract, and getAdapter returns whatever was
 * last stored.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zendabex.student.ai.R;

/**
 * Binding for the backpack page: the list of owned items, whose adapter is a bindable variable.
 */
public abstract class ActivityPackBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView packListView;

  @Bindable
  protected MultiTypeAdapter mAdapter;

  protected ActivityPackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView packListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packListView = packListView;
  }

  /**
   * getAdapter only reads mAdapter, so an implementation has to assign the value there for the
   * getter to return it.
   */
  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  @Nullable
  public MultiTypeAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_pack and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPackBinding>inflateInternal(inflater, R.layout.activity_pack, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a detached view.
    return ViewDataBinding.<ActivityPackBinding>inflateInternal(inflater, R.layout.activity_pack, null, false, component);
  }

  public static ActivityPackBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from activity_pack, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from activity_pack, whose layout id picks the binding
    // type.
    return (ActivityPackBinding)bind(component, view, R.layout.activity_pack);
  }
}
