/*
 * Holds typed handles to five views of the activity_web_course_detail layout: four
 * AppCompatTextViews and one LinearLayout. Every inflate and bind factory ends in ViewDataBinding,
 * passing that layout resource. The data binding runtime returns the concrete subclass it builds
 * for this layout, cast to this type. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take the component as an
 * explicit argument.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ActivityWebCourseDetailBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView buy;
  @NonNull public final AppCompatTextView goodName;
  @NonNull public final AppCompatTextView goodOriginPrice;
  @NonNull public final AppCompatTextView goodPrice;
  @NonNull public final LinearLayout priceView;
  /**
   * Only the concrete subclass calls this, passing the views it has already found.
   * _localFieldCount is the number of observed fields, and the shown subclass passes 0.
   */
  protected ActivityWebCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatTextView buy, AppCompatTextView goodName, AppCompatTextView goodOriginPrice
      , AppCompatTextView goodPrice, LinearLayout priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buy = buy;
    this.goodName = goodName;
    this.goodOriginPrice = goodOriginPrice;
    this.goodPrice = goodPrice;
    this.priceView = priceView;
  }
  @NonNull
  public static ActivityWebCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result matches a call to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityWebCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. With true, the view is added to root.
    return ViewDataBinding.<ActivityWebCourseDetailBinding>inflateInternal(inflater, R.layout.activity_web_course_detail, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityWebCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityWebCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the XML root's layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<ActivityWebCourseDetailBinding>inflateInternal(inflater, R.layout.activity_web_course_detail, null, false, bindingComponent);
  }
  public static ActivityWebCourseDetailBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from activity_web_course_detail, for example
    // one inflated by a plain LayoutInflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityWebCourseDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id lets the runtime pick the matching binding class for the given view.
    return (ActivityWebCourseDetailBinding)bind(bindingComponent, view, R.layout.activity_web_course_detail);
  }
}
