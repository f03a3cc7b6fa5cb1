/*
 * Gives typed access to the five text views of the activity_course_payment_result layout, among
 * them btnBack and btnGoStudy, and creates the binding either by inflating that layout or by
 * wrapping a view already inflated from it. Each factory method ends in ViewDataBinding, which
 * builds the concrete binding and passes the resolved views to the protected constructor;
 * overloads without a component supply DataBindingUtil's default one.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityCoursePaymentResultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnGoStudy;

  @NonNull
  public final AppCompatTextView paymentResultHint;

  @NonNull
  public final AppCompatTextView paymentResultMessage;

  @NonNull
  public final AppCompatTextView paymentResultTitle;

  /**
   * All five parameters are AppCompatTextView, so swapping two still compiles but wires the wrong
   * view to a field.
   */
  protected ActivityCoursePaymentResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnBack, AppCompatTextView btnGoStudy,
      AppCompatTextView paymentResultHint, AppCompatTextView paymentResultMessage,
      AppCompatTextView paymentResultTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGoStudy = btnGoStudy;
    this.paymentResultHint = paymentResultHint;
    this.paymentResultMessage = paymentResultMessage;
    this.paymentResultTitle = paymentResultTitle;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the new view
   * is also added to it.
   */
  @NonNull
  public static ActivityCoursePaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCoursePaymentResultBinding>inflateInternal(inflater, R.layout.activity_course_payment_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoursePaymentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePaymentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach binding.getRoot()
    // itself.
    return ViewDataBinding.<ActivityCoursePaymentResultBinding>inflateInternal(inflater, R.layout.activity_course_payment_result, null, false, component);
  }

  public static ActivityCoursePaymentResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoursePaymentResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for a view already inflated from
    // activity_course_payment_result.
    return (ActivityCoursePaymentResultBinding)bind(component, view, R.layout.activity_course_payment_result);
  }
}
