/*
 * Exposes the activity_main views: a ViewPager for the pages, a bottom bar background and three
 * tab containers, each with its own icon. The factories inflate that layout or wrap an existing
 * view from it through ViewDataBinding. ViewDataBinding creates the concrete subclass and fills
 * the fields via the protected constructor. Tab selection and icon changes are left to the caller.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zendabex.student.ai.R;

/**
 * Binding for the main screen: the page holder and the three bottom bar tabs with their icons.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomBarBg;

  /**
   * Tabs and icons are separate fields numbered 1 to 3, so code that handles a tab by index has to
   * pair bottomBarTabN with bottomBarTabIconN itself.
   */
  @NonNull
  public final LinearLayout bottomBarTab1;

  @NonNull
  public final LinearLayout bottomBarTab2;

  @NonNull
  public final LinearLayout bottomBarTab3;

  @NonNull
  public final ImageView bottomBarTabIcon1;

  @NonNull
  public final ImageView bottomBarTabIcon2;

  @NonNull
  public final ImageView bottomBarTabIcon3;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The three tab layouts and the three icon views share types, so the compiler cannot catch two
   * of them passed in the wrong order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomBarBg, LinearLayout bottomBarTab1, LinearLayout bottomBarTab2,
      LinearLayout bottomBarTab3, ImageView bottomBarTabIcon1, ImageView bottomBarTabIcon2,
      ImageView bottomBarTabIcon3, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarBg = bottomBarBg;
    this.bottomBarTab1 = bottomBarTab1;
    this.bottomBarTab2 = bottomBarTab2;
    this.bottomBarTab3 = bottomBarTab3;
    this.bottomBarTabIcon1 = bottomBarTabIcon1;
    this.bottomBarTabIcon2 = bottomBarTabIcon2;
    this.bottomBarTabIcon3 = bottomBarTabIcon3;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true the view is also added to
   * it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view comes back detached with its root layout attributes
   * unresolved.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_main; the cast assumes it belongs to this
   * layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
