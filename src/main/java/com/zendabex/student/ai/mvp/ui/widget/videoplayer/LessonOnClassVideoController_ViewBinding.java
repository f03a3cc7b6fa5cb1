/*
 * Butter Knife view binding for LessonOnClassVideoController, created by the ButterKnife.bind call
 * in its initView. The constructor fills the controller's twelve view fields from the layout. It
 * also routes taps on play, start-record, wave line, toggle and back to onViewClicked. unbind
 * clears those fields and detaches the five listeners.
 */
package com.zendabex.student.ai.mvp.ui.widget.videoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView;
import com.makeramen.roundedimageview.RoundedImageView;

public class LessonOnClassVideoController_ViewBinding implements Unbinder {
  public LessonOnClassVideoController target;

  /**
   * Views with listeners are held here so unbind can detach them; toggle and back have no field on
   * the controller.
   */
  public View btnPlayView;
  public View startRecordView;
  public View waveLineView;
  public View toggleView;
  public View backView;

  @UiThread
  public LessonOnClassVideoController_ViewBinding(LessonOnClassVideoController target,
      View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are looked up once, cast to their field type,
    // then given a listener. A missing id fails with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", AppCompatImageView.class);
    btnPlayView = view;
    // Each DebouncingOnClickListener filters rapid repeat taps and passes the tapped view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseInfo = Utils.findRequiredViewAsType(source, R.id.course_info, "field 'courseInfo'", LinearLayout.class);
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", RoundedImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", AppCompatTextView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_record, "field 'btnStartRecord' and method 'onViewClicked'");
    target.btnStartRecord = Utils.castView(view, R.id.btn_start_record, "field 'btnStartRecord'", LinearLayout.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.waveText = Utils.findRequiredViewAsType(source, R.id.wave_text, "field 'waveText'", TextView.class);
    // The wave line takes clicks so that a tap can stop an evaluation in progress.
    view = Utils.findRequiredView(source, R.id.wave_line, "field 'waveLine' and method 'onViewClicked'");
    target.waveLine = Utils.castView(view, R.id.wave_line, "field 'waveLine'", WaveLineView.class);
    waveLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'questionView'", LinearLayout.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", AppCompatTextView.class);
    // Bound as a RelativeLayout to match this controller's field; LessonOnClassVideoController2
    // binds its own pause_view as a LinearLayout.
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_toggle, "method 'onViewClicked'");
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOnClassVideoController target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the controller's view fields are null, so callbacks that touch them, such as
    // evaluatorListener's, must not run later.
    target.btnPlay = null;
    target.courseInfo = null;
    target.courseCover = null;
    target.courseTitle = null;
    target.questionText = null;
    target.btnStartRecord = null;
    target.waveText = null;
    target.waveLine = null;
    target.llVoice = null;
    target.questionView = null;
    target.scoreText = null;
    target.pauseView = null;

    // Listeners are removed so the views no longer call into the controller.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    waveLineView.setOnClickListener(null);
    waveLineView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
