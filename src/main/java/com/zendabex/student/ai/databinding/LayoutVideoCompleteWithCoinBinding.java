/*
 * Binds the layout_video_complete_with_coin layout to a typed object that exposes four views: a
 * coin animation view, a number text view, an end image and the root ConstraintLayout. It declares
 * no bindable variables, so callers work with the views directly. The static inflate and bind
 * helpers all resolve to R.layout.layout_video_complete_with_coin, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.CoinAnimateView;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public abstract class LayoutVideoCompleteWithCoinBinding extends ViewDataBinding {
  @NonNull
  public final CoinAnimateView coinAnimateView;

  @NonNull
  public final RaiseNumberTextView coinNumView;

  @NonNull
  public final AppCompatImageView endImage;

  /**
   * Holds the layout's own ConstraintLayout, which the subclass takes from binding slot 0. It is
   * separate from the _root view passed to the super constructor.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Stores the views supplied by the subclass once, as final fields.
   */
  protected LayoutVideoCompleteWithCoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoinAnimateView coinAnimateView, RaiseNumberTextView coinNumView,
      AppCompatImageView endImage, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinAnimateView = coinAnimateView;
    this.coinNumView = coinNumView;
    this.endImage = endImage;
    this.root = root;
  }

  @NonNull
  public static LayoutVideoCompleteWithCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutVideoCompleteWithCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and attaches it only if attachToRoot is true.
    return ViewDataBinding.<LayoutVideoCompleteWithCoinBinding>inflateInternal(inflater, R.layout.layout_video_complete_with_coin, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoCompleteWithCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutVideoCompleteWithCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LayoutVideoCompleteWithCoinBinding>inflateInternal(inflater, R.layout.layout_video_complete_with_coin, null, false, component);
  }

  public static LayoutVideoCompleteWithCoinBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutVideoCompleteWithCoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this view and layout id to this type.
    return (LayoutVideoCompleteWithCoinBinding)bind(component, view, R.layout.layout_video_complete_with_coin);
  }
}
