/*
 * Declares the typed holder for the activity_achievement layout: nine final view references for
 * the banner, the three tabs, their new-item hints, an anchor image and a ViewPager2. It also
 * holds two bindable values, a FragmentStateAdapter and an AchievementViewModel, whose setters a
 * subclass implements. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.activity_achievement. The bind overloads cast the binding found or created for an
 * existing view of that layout, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.ui.achievement.AchievementViewModel;

public abstract class ActivityAchievementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anchorView;

  @NonNull
  public final ImageView medalNewHintView;

  @NonNull
  public final ImageView prizeNewHintView;

  @NonNull
  public final ImageView roleNewHintView;

  @NonNull
  public final LinearLayout tabMedal;

  @NonNull
  public final LinearLayout tabPrize;

  @NonNull
  public final LinearLayout tabRole;

  @NonNull
  public final ImageView topBannerImage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Last adapter passed to setFragmentStateAdapter. It is kept here so the implementing class can
   * attach it to viewPager on the next binding pass.
   */
  @Bindable
  protected FragmentStateAdapter mFragmentStateAdapter;

  /**
   * Source of the counts and new-item values shown on the tabs. The setter accepts null.
   */
  @Bindable
  protected AchievementViewModel mViewModel;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding. The views are stored into the
   * same-named fields by position, so a subclass must pass them in this exact order.
   */
  protected ActivityAchievementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView anchorView, ImageView medalNewHintView, ImageView prizeNewHintView,
      ImageView roleNewHintView, LinearLayout tabMedal, LinearLayout tabPrize,
      LinearLayout tabRole, ImageView topBannerImage, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.medalNewHintView = medalNewHintView;
    this.prizeNewHintView = prizeNewHintView;
    this.roleNewHintView = roleNewHintView;
    this.tabMedal = tabMedal;
    this.tabPrize = tabPrize;
    this.tabRole = tabRole;
    this.topBannerImage = topBannerImage;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the concrete class can record the change and schedule a rebind, not only store the
   * reference.
   */
  public abstract void setFragmentStateAdapter(@Nullable FragmentStateAdapter fragmentStateAdapter);

  @Nullable
  public FragmentStateAdapter getFragmentStateAdapter() {
    return mFragmentStateAdapter;
  }

  /**
   * Like setFragmentStateAdapter, left to the implementing class, which must also refresh
   * everything read from the view model.
   */
  public abstract void setViewModel(@Nullable AchievementViewModel viewModel);

  @Nullable
  public AchievementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and otherwise defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params, and the inflated view
    // is not added to it.
    return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityAchievementBinding>inflateInternal(inflater, R.layout.activity_achievement, null, false, component);
  }

  public static ActivityAchievementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAchievementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from R.layout.activity_achievement.
    return (ActivityAchievementBinding)bind(component, view, R.layout.activity_achievement);
  }
}
