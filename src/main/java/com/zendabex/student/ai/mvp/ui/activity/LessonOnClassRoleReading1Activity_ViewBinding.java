/*
 * Connects the role-picking layout to the activity. The constructor finds eleven views by id,
 * stores them in the activity's fields and sets click listeners on the three buttons that call the
 * matching handlers. unbind reverses this: it clears the fields and listeners and allows only one
 * call.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.view.OnClassTransitionView;
import com.zendabex.student.ai.mvp.ui.widget.NoScrollViewPager;
import com.zendabex.student.ai.mvp.ui.widget.RaiseNumberTextView;

public class LessonOnClassRoleReading1Activity_ViewBinding implements Unbinder {
  private LessonOnClassRoleReading1Activity target;

  private View buttonLeftView;

  private View buttonRightView;

  private View buttonOkView;

  /**
   * With no explicit root, views are looked up in the window's decor view.
   */
  public LessonOnClassRoleReading1Activity_ViewBinding(LessonOnClassRoleReading1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonOnClassRoleReading1Activity_ViewBinding(final LessonOnClassRoleReading1Activity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'tvCoinNum'", RaiseNumberTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.buttonLeft, "field 'buttonLeft' and method 'onLeftButtonClick'");
    target.buttonLeft = Utils.castView(view, R.id.buttonLeft, "field 'buttonLeft'", ImageView.class);
    // Button views are kept so that unbind can detach their listeners.
    buttonLeftView = view;
    // The debouncing listener filters rapid repeated clicks, which matters most for the pick
    // button that starts the animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRight, "field 'buttonRight' and method 'onRightButtonClick'");
    target.buttonRight = Utils.castView(view, R.id.buttonRight, "field 'buttonRight'", ImageView.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOk, "field 'buttonOk' and method 'onOkButtonClick'");
    target.buttonOk = Utils.castView(view, R.id.buttonOk, "field 'buttonOk'", ImageView.class);
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
    target.scaledViewGroup = Utils.findRequiredView(source, R.id.scaledViewGroup, "field 'scaledViewGroup'");
    target.roleScaledView = Utils.findRequiredView(source, R.id.roleScaledView, "field 'roleScaledView'");
    target.roleScaledImage = Utils.findRequiredViewAsType(source, R.id.roleScaledImage, "field 'roleScaledImage'", ImageView.class);
    target.imageShine1 = Utils.findRequiredViewAsType(source, R.id.imageShine1, "field 'imageShine1'", ImageView.class);
    target.imageShine2 = Utils.findRequiredViewAsType(source, R.id.imageShine2, "field 'imageShine2'", ImageView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", OnClassTransitionView.class);
  }

  @Override
  public void unbind() {
    LessonOnClassRoleReading1Activity target = this.target;
    // A second unbind fails, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinNum = null;
    target.viewPager = null;
    target.buttonLeft = null;
    target.buttonRight = null;
    target.buttonOk = null;
    target.scaledViewGroup = null;
    target.roleScaledView = null;
    target.roleScaledImage = null;
    target.imageShine1 = null;
    target.imageShine2 = null;
    target.guideView = null;

    // Clearing the listeners drops their references to the activity held by the views.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
