/*
 * Holds typed references to the views of the address edit screen and gives static ways to obtain
 * them, either by inflating R.layout.activity_address_edit or by attaching to a view already
 * inflated from it. The overloads without a component argument fetch the default component from
 * DataBindingUtil and forward to the overloads that take it as Object, which pass the layout id to
 * ViewDataBinding.inflateInternal or bind. The concrete subclass locates the views and fills the
 * final fields through the protected constructor, so each field is set once and never reassigned
 * afterwards.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityAddressEditBinding extends ViewDataBinding {
  /**
   * Like every view field below, this one is final and marked non-null, and is assigned exactly
   * once in the constructor from the view the subclass found for its id.
   */
  @NonNull
  public final FrameLayout btnClearAddress;

  @NonNull
  public final FrameLayout btnClearName;

  @NonNull
  public final FrameLayout btnClearPhone;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatEditText etAddress;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final LinearLayout selectRegion;

  @NonNull
  public final TextView tvRegion;

  /**
   * Stores views that were already located in the inflated hierarchy, and passes the count of
   * observed fields up to ViewDataBinding before any field is assigned.
   */
  protected ActivityAddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnClearAddress, FrameLayout btnClearName, FrameLayout btnClearPhone,
      AppCompatTextView btnSave, AppCompatEditText etAddress, AppCompatEditText etName,
      AppCompatEditText etPhone, LinearLayout selectRegion, TextView tvRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearAddress = btnClearAddress;
    this.btnClearName = btnClearName;
    this.btnClearPhone = btnClearPhone;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etPhone = etPhone;
    this.selectRegion = selectRegion;
    this.tvRegion = tvRegion;
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so a caller who never configured one gets the same result as
    // passing it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the binding for the new
    // views is returned in both cases.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_address_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the returned root view is detached and the
    // caller must place it in a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_address_edit, null, false, component);
  }

  public static ActivityAddressEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityAddressEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_address_edit, because that layout id decides which binding
    // type the lookup yields and so makes this cast valid.
    return (ActivityAddressEditBinding)bind(component, view, R.layout.activity_address_edit);
  }
}
