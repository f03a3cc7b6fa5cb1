/*
 * Abstract binding for the fragment_roadmap layout, exposing its buyButton ImageView and
 * levelRecyclerView as final fields. Static methods return an instance: the inflate overloads
 * create the views from R.layout.fragment_roadmap, and bind wraps a view tree that already exists.
 * The overloads without a component pass on DataBindingUtil's default component.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendabex.student.ai.R;

public abstract class FragmentRoadmapBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageView buyButton;
  @NonNull
  public final RecyclerView levelRecyclerView;

  /**
   * _localFieldCount goes to the base class. The two views are stored once here and never
   * replaced.
   */
  protected FragmentRoadmapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buyButton, RecyclerView levelRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.levelRecyclerView = levelRecyclerView;
  }

  @NonNull
  public static FragmentRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, and attachToParent decides whether the new root is added
    // to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (FragmentRoadmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_roadmap, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static FragmentRoadmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, which suits callers that place the root themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentRoadmapBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_roadmap, null, false, bindingComponent);
  }

  public static FragmentRoadmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRoadmapBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps an existing view tree that was inflated from fragment_roadmap rather than creating new
    // views.
    return (FragmentRoadmapBinding)bind(bindingComponent, view, R.layout.fragment_roadmap);
  }
}
