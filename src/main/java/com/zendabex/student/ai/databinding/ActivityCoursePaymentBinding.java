/*
 * Exposes the views of the activity_course_payment layout as typed fields, built either by
 * inflating that layout or by attaching to a view already inflated from it. Every inflate and bind
 * path ends in ViewDataBinding, which creates the concrete binding and passes the looked-up views
 * to the protected constructor, so the fields are set once and never change. Overloads without a
 * component fill in DataBindingUtil's default one and defer to the overloads that take it
 * explicitly.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

/**
 * Holds no bindable variables, only final view references, so callers read widgets such as
 * payTypeGroup, wxPay and aliPay straight from these fields.
 */
public abstract class ActivityCoursePaymentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatRadioButton aliPay;

  @NonNull
  public final AppCompatTextView goodCount;

  @NonNull
  public final LinearLayout goodDetail;

  @NonNull
  public final AppCompatTextView goodName;

  @NonNull
  public final AppCompatTextView goodPrice;

  @NonNull
  public final LinearLayout hasAddress;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout noAddress;

  @NonNull
  public final LinearLayout pay;

  @NonNull
  public final AppCompatTextView payConfirmText;

  @NonNull
  public final RadioGroup payTypeGroup;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView priceConfirmText;

  @NonNull
  public final AppCompatRadioButton wxPay;

  /**
   * Several parameters share the type AppCompatTextView or LinearLayout, so the subclass must pass
   * them in exactly this order; a swap would still compile but wire the wrong view to a field.
   */
  protected ActivityCoursePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView address, AppCompatRadioButton aliPay, AppCompatTextView goodCount,
      LinearLayout goodDetail, AppCompatTextView goodName, AppCompatTextView goodPrice,
      LinearLayout hasAddress, AppCompatTextView name, LinearLayout noAddress, LinearLayout pay,
      AppCompatTextView payConfirmText, RadioGroup payTypeGroup, AppCompatTextView phone,
      AppCompatTextView priceConfirmText, AppCompatRadioButton wxPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.aliPay = aliPay;
    this.goodCount = goodCount;
    this.goodDetail = goodDetail;
    this.goodName = goodName;
    this.goodPrice = goodPrice;
    this.hasAddress = hasAddress;
    this.name = name;
    this.noAddress = noAddress;
    this.pay = pay;
    this.payConfirmText = payConfirmText;
    this.payTypeGroup = payTypeGroup;
    this.phone = phone;
    this.priceConfirmText = priceConfirmText;
    this.wxPay = wxPay;
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true the new view is also added to
   * root.
   */
  @NonNull
  public static ActivityCoursePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_course_payment and builds the binding from its
    // root, so this type only fits that layout.
    return ViewDataBinding.<ActivityCoursePaymentBinding>inflateInternal(inflater, R.layout.activity_course_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoursePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and the caller must add
    // binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityCoursePaymentBinding>inflateInternal(inflater, R.layout.activity_course_payment, null, false, component);
  }

  /**
   * Wraps a hierarchy already inflated from activity_course_payment instead of inflating a new
   * one.
   */
  public static ActivityCoursePaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoursePaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, tied to the same layout id as
    // inflate.
    return (ActivityCoursePaymentBinding)bind(component, view, R.layout.activity_course_payment);
  }
}
