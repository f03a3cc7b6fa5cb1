/*
 * Exposes the home tab's views as public final fields and supplies the factories that inflate
 * R.layout.fragment_home or wrap a view from it. The constructor hands the binding component, root
 * and field count to ViewDataBinding, then stores each view argument in the field of the same
 * name. No bindable variables exist, so screen code fills the banner, course card, teacher views
 * and lists through these fields. The factory overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zendabex.student.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zendabex.student.ai.R;

/**
 * Binding for the home tab. The root is the refresh layout, so refreshLayout is the root view;
 * below it sit the banner, the current course card, the free lesson section and the recommended
 * course list.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView btnMoreCourse;

  @NonNull
  public final TextView buttonGoFreeLesson;

  @NonNull
  public final RoundedImageView courseCover;

  @NonNull
  public final TextView courseLevelAndLesson;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView courseNameCn;

  @NonNull
  public final LinearLayout currentCard;

  @NonNull
  public final LinearLayout currentLearnSection;

  @NonNull
  public final TextView freeLessonCount;

  @NonNull
  public final LinearLayout hotActivitySection;

  @NonNull
  public final RecyclerView recommendCourseList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RoundedImageView teacherAvatar;

  @NonNull
  public final TextView teacherLabel;

  @NonNull
  public final TextView teacherName;

  /**
   * The sixteen views come in alphabetical order of field name, and callers must pass them in that
   * order: many share a type, so a mix-up still compiles.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, TextView btnMoreCourse, TextView buttonGoFreeLesson,
      RoundedImageView courseCover, TextView courseLevelAndLesson, TextView courseName,
      TextView courseNameCn, LinearLayout currentCard, LinearLayout currentLearnSection,
      TextView freeLessonCount, LinearLayout hotActivitySection, RecyclerView recommendCourseList,
      SmartRefreshLayout refreshLayout, RoundedImageView teacherAvatar, TextView teacherLabel,
      TextView teacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnMoreCourse = btnMoreCourse;
    this.buttonGoFreeLesson = buttonGoFreeLesson;
    this.courseCover = courseCover;
    this.courseLevelAndLesson = courseLevelAndLesson;
    this.courseName = courseName;
    this.courseNameCn = courseNameCn;
    this.currentCard = currentCard;
    this.currentLearnSection = currentLearnSection;
    this.freeLessonCount = freeLessonCount;
    this.hotActivitySection = hotActivitySection;
    this.recommendCourseList = recommendCourseList;
    this.refreshLayout = refreshLayout;
    this.teacherAvatar = teacherAvatar;
    this.teacherLabel = teacherLabel;
    this.teacherName = teacherName;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root is inflated with the parent's layout params but not added,
    // the usual choice inside a fragment's onCreateView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_home; the layout id picks the binding that is built.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
