/*
 * Declares the binding for fragment_recyclerview: one RecyclerView plus a bindable
 * MultiTypeAdapter variable. Code sets the adapter with setAdapter, and the subclass turns that
 * into a scheduled rebind that hands the adapter to the RecyclerView. getAdapter reads back
 * whatever was last set. The static inflate and bind methods create or attach the binding through
 * ViewDataBinding.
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
 * Binding for a page that is a single list; the adapter is a bindable variable. Shared by the
 * medal, prize and role tabs and the course progress pages.
 */
public abstract class FragmentRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bindable lets changes to this property be reported through notifyPropertyChanged. The field
   * stays null until setAdapter is called.
   */
  @Bindable
  protected MultiTypeAdapter mAdapter;

  protected FragmentRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * FragmentRecyclerviewBindingImpl stores the value, marks it dirty and requests a rebind, so the
   * RecyclerView only receives it on the next binding pass.
   */
  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  @Nullable
  public MultiTypeAdapter getAdapter() {
    // Returns the stored value, which may be null and can be ahead of recyclerView until the next
    // binding pass runs.
    return mAdapter;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. attachToRoot has the LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_recyclerview and returns the binding made for it.
    return ViewDataBinding.<FragmentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, as in LayoutInflater.inflate(resource, null, false).
    return ViewDataBinding.<FragmentRecyclerviewBinding>inflateInternal(inflater, R.layout.fragment_recyclerview, null, false, component);
  }

  public static FragmentRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns the base binding type.
    return (FragmentRecyclerviewBinding)bind(component, view, R.layout.fragment_recyclerview);
  }
}
