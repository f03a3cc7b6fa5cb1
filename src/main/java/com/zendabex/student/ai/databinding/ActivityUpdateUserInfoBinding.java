/*
 * Holds the profile editor's views as public final fields, filled once by the constructor, and
 * offers static factories that inflate R.layout.activity_update_user_info or wrap a view already
 * inflated from it. No bindable variables are declared, so callers read and write the views
 * directly, such as the text of nickName and trueName or the checked id of genderView. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that take one.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zendabex.student.ai.R;

/**
 * Binding for the profile editor: avatar, nick name and true name with their clear buttons,
 * gender, birthday, location and the save button. The gender buttons are read by id.
 */
public abstract class ActivityUpdateUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout avatarWrap;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView btnGoPack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView clearNickName;

  @NonNull
  public final ImageView clearTrueName;

  @NonNull
  public final RadioGroup genderView;

  @NonNull
  public final TextView location;

  @NonNull
  public final AppCompatEditText nickName;

  @NonNull
  public final AppCompatEditText trueName;

  /**
   * Views are assigned in parameter order, so a subclass must pass them in exactly this order;
   * several share a type (TextView, ImageView, AppCompatEditText), and swapping two of them would
   * still compile.
   */
  protected ActivityUpdateUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView avatar, FrameLayout avatarWrap, TextView birthday,
      TextView btnGoPack, TextView btnSave, ImageView clearNickName, ImageView clearTrueName,
      RadioGroup genderView, TextView location, AppCompatEditText nickName,
      AppCompatEditText trueName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarWrap = avatarWrap;
    this.birthday = birthday;
    this.btnGoPack = btnGoPack;
    this.btnSave = btnSave;
    this.clearNickName = clearNickName;
    this.clearTrueName = clearTrueName;
    this.genderView = genderView;
    this.location = location;
    this.nickName = nickName;
    this.trueName = trueName;
  }

  @NonNull
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; either way the binding wraps the
    // layout's own top view.
    return ViewDataBinding.<ActivityUpdateUserInfoBinding>inflateInternal(inflater, R.layout.activity_update_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout params from a container are not applied, and the caller attaches the
    // root later.
    return ViewDataBinding.<ActivityUpdateUserInfoBinding>inflateInternal(inflater, R.layout.activity_update_user_info, null, false, component);
  }

  public static ActivityUpdateUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_update_user_info; the layout id tells the base bind
    // which binding to build.
    return (ActivityUpdateUserInfoBinding)bind(component, view, R.layout.activity_update_user_info);
  }
}
