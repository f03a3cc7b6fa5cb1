/*
 * Finds each view of the home layout by id and stores it in the matching public field of
 * HomeFragment, then clears those fields again on unbind. The constructor fills eighteen fields
 * and unbind nulls the same eighteen plus the target. Both lists and HomeFragment's @BindView
 * fields must name the same views, or a field is left stale or never set.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.loginHint = Utils.findRequiredViewAsType(source, R.id.login_hint, "field 'loginHint'", AppCompatTextView.class);
    target.nickNameWrap = Utils.findRequiredViewAsType(source, R.id.nick_name_wrap, "field 'nickNameWrap'", LinearLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", AppCompatTextView.class);
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", AppCompatTextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", LinearLayout.class);
    target.bannerIndex = Utils.findRequiredViewAsType(source, R.id.banner_index, "field 'bannerIndex'", AppCompatTextView.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", AppCompatTextView.class);
    target.courseLevel = Utils.findRequiredViewAsType(source, R.id.course_level, "field 'courseLevel'", AppCompatTextView.class);
    target.courseAlbum = Utils.findRequiredViewAsType(source, R.id.course_album, "field 'courseAlbum'", AppCompatTextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", AppCompatTextView.class);
    target.courseLesson = Utils.findRequiredViewAsType(source, R.id.course_lesson, "field 'courseLesson'", AppCompatTextView.class);
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacherAvatar'", RoundedImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
    target.teacherLabel = Utils.findRequiredViewAsType(source, R.id.teacher_label, "field 'teacherLabel'", AppCompatTextView.class);
    target.btnLearnCourse = Utils.findRequiredViewAsType(source, R.id.btn_learn_course, "field 'btnLearnCourse'", AppCompatTextView.class);
    target.btnGoZendabexApp = Utils.findRequiredViewAsType(source, R.id.btn_go_zendabex_app, "field 'btnGoZendabexApp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields; the local copy keeps the reference for the lines
    // below.
    this.target = null;

    // Nulling these drops the fragment's references to the old views.
    target.refreshLayout = null;
    target.avatar = null;
    target.loginHint = null;
    target.nickNameWrap = null;
    target.nickName = null;
    target.coinNum = null;
    target.bannerView = null;
    target.bannerIndex = null;
    target.bannerTitle = null;
    target.courseLevel = null;
    target.courseAlbum = null;
    target.courseTitle = null;
    target.courseLesson = null;
    target.teacherAvatar = null;
    target.teacherName = null;
    target.teacherLabel = null;
    target.btnLearnCourse = null;
    target.btnGoZendabexApp = null;
  }
}
