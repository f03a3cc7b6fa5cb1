/*
 * Holds typed references to the fourteen views of the item_lesson_road row, plus four bindable
 * values: an icon, a name, an English name and an unlock time. Callers create it through inflate
 * or bind, all of which resolve R.layout.item_lesson_road through ViewDataBinding. They then push
 * values through the abstract setters, and the concrete subclass stores each value, marks it dirty
 * and writes it into the views on the next rebind. The getters return only the last stored value
 * and never read anything back from the views.
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendabex.student.ai.R;

public abstract class ItemLessonRoadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final LinearLayout checkView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final AppCompatImageView roadImageView;

  @NonNull
  public final AppCompatTextView roadNameEnView;

  @NonNull
  public final AppCompatTextView roadNameView;

  @NonNull
  public final TextView roadUnlockTimeView;

  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final LinearLayout starView;

  /**
   * The protected m-fields are written by the subclass setters and read back by the getters below;
   * they are null until something assigns them.
   */
  @Bindable
  protected Integer mRoadIcon;

  @Bindable
  protected String mRoadName;

  @Bindable
  protected String mRoadNameEn;

  @Bindable
  protected String mUnlockTime;

  /**
   * Receives views already resolved from the inflated hierarchy, in the order the subclass passes
   * them. _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected ItemLessonRoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowView, AppCompatImageView checkIcon, LinearLayout checkView,
      ConstraintLayout contentView, View lineBottom, View lineTop, AppCompatImageView roadImageView,
      AppCompatTextView roadNameEnView, AppCompatTextView roadNameView,
      TextView roadUnlockTimeView, AppCompatImageView star1, AppCompatImageView star2,
      AppCompatImageView star3, LinearLayout starView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.checkIcon = checkIcon;
    this.checkView = checkView;
    this.contentView = contentView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.roadImageView = roadImageView;
    this.roadNameEnView = roadNameEnView;
    this.roadNameView = roadNameView;
    this.roadUnlockTimeView = roadUnlockTimeView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.starView = starView;
  }

  /**
   * Abstract so that the concrete binding can record which value changed and schedule a rebind,
   * rather than writing to the view here.
   */
  public abstract void setRoadIcon(@Nullable Integer roadIcon);

  @Nullable
  public Integer getRoadIcon() {
    return mRoadIcon;
  }

  public abstract void setRoadName(@Nullable String roadName);

  @Nullable
  public String getRoadName() {
    return mRoadName;
  }

  public abstract void setRoadNameEn(@Nullable String roadNameEn);

  @Nullable
  public String getRoadNameEn() {
    return mRoadNameEn;
  }

  public abstract void setUnlockTime(@Nullable String unlockTime);

  @Nullable
  public String getUnlockTime() {
    return mUnlockTime;
  }

  /**
   * Inflates with the default binding component. When attachToRoot is false, root only supplies
   * layout parameters and the returned root view stays unattached, which is the usual
   * LayoutInflater rule.
   */
  @NonNull
  public static ItemLessonRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLessonRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLessonRoadBinding>inflateInternal(inflater, R.layout.item_lesson_road, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ItemLessonRoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLessonRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLessonRoadBinding>inflateInternal(inflater, R.layout.item_lesson_road, null, false, component);
  }

  /**
   * Builds a binding over a view already inflated from item_lesson_road instead of inflating a new
   * one.
   */
  public static ItemLessonRoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLessonRoadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLessonRoadBinding)bind(component, view, R.layout.item_lesson_road);
  }
}
