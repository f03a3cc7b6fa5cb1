/*
 * Gives typed, final references to every view in the fragment_me layout, plus static factories
 * that inflate or bind that layout. Callers use inflate to build a new view tree, or bind to wrap
 * a tree that already exists. Both paths go through ViewDataBinding, which creates the
 * FragmentMeBindingImpl subclass that fills these fields. No variables are declared, so once
 * created the binding only holds views, and its fields never change.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zendabex.student.ai.R;

/**
 * Binding for the "me" tab. The root is the scroll view, so scrollView is the root view; it holds
 * the user header, the study counters, the entry list and the menu buttons.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Every view field is public final and set exactly once in the constructor, so a binding never
   * switches to a different view later.
   */
  @NonNull
  public final TextView ageView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView avatarDecorView;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final TextView btnActivateCourse;

  @NonNull
  public final TextView btnBoughtCourse;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnShop;

  @NonNull
  public final TextView btnZendabex;

  @NonNull
  public final View btnZendabexDivider;

  @NonNull
  public final TextView coinNum;

  @NonNull
  public final TextView hourCountView;

  @NonNull
  public final TextView lessonCountView;

  @NonNull
  public final RecyclerView mainEntryListView;

  @NonNull
  public final TextView minuteCountView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView talkCountView;

  /**
   * Parameters are in alphabetical order of field name, not layout order, and a subclass must pass
   * views in this order. Swapping two TextView arguments would still compile but would wire, say,
   * hourCountView to the minute text.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageView, RoundedImageView avatar, ImageView avatarDecorView, FrameLayout avatarView,
      TextView btnActivateCourse, TextView btnBoughtCourse, TextView btnFeedback, TextView btnHelp,
      TextView btnSettings, TextView btnShop, TextView btnZendabex, View btnZendabexDivider,
      TextView coinNum, TextView hourCountView, TextView lessonCountView,
      RecyclerView mainEntryListView, TextView minuteCountView, TextView nickName,
      NestedScrollView scrollView, TextView talkCountView) {
    // _localFieldCount is the number of observable fields the binding tracks;
    // FragmentMeBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageView = ageView;
    this.avatar = avatar;
    this.avatarDecorView = avatarDecorView;
    this.avatarView = avatarView;
    this.btnActivateCourse = btnActivateCourse;
    this.btnBoughtCourse = btnBoughtCourse;
    this.btnFeedback = btnFeedback;
    this.btnHelp = btnHelp;
    this.btnSettings = btnSettings;
    this.btnShop = btnShop;
    this.btnZendabex = btnZendabex;
    this.btnZendabexDivider = btnZendabexDivider;
    this.coinNum = coinNum;
    this.hourCountView = hourCountView;
    this.lessonCountView = lessonCountView;
    this.mainEntryListView = mainEntryListView;
    this.minuteCountView = minuteCountView;
    this.nickName = nickName;
    this.scrollView = scrollView;
    this.talkCountView = talkCountView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. attachToRoot has the LayoutInflater meaning:
    // when true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_me and returns the binding made for it; the
    // explicit type argument removes the need for a cast.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from a container are not applied; use
    // the overload with root when they are needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach match LayoutInflater.inflate(resource, null, false).
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    // For a view tree that was already inflated from fragment_me; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type for the given
    // layout id.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
