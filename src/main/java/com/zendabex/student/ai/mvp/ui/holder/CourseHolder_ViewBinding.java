/*
 * Binds the nine views of a course row into CourseHolder's fields by id, throwing with the field
 * name if any view is missing or of the wrong type. unbind nulls the same nine fields and refuses
 * a second call, so the holder must not be given data after that.
 */
package com.zendabex.student.ai.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseHolder_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the holder, and null once unbind has run.
   */
  public CourseHolder target;

  @UiThread
  public CourseHolder_ViewBinding(CourseHolder target, View source) {
    this.target = target;

    // The quoted string only labels the field in the error thrown when the view cannot be found or
    // cast.
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", RoundedImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.courseCollectionName = Utils.findRequiredViewAsType(source, R.id.course_collection_name, "field 'courseCollectionName'", AppCompatTextView.class);
    target.lessonCount = Utils.findRequiredViewAsType(source, R.id.lesson_count, "field 'lessonCount'", AppCompatTextView.class);
    target.lessonTotal = Utils.findRequiredViewAsType(source, R.id.lesson_total, "field 'lessonTotal'", AppCompatTextView.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCount'", AppCompatTextView.class);
    target.wordTotal = Utils.findRequiredViewAsType(source, R.id.word_total, "field 'wordTotal'", AppCompatTextView.class);
    target.sentenceCount = Utils.findRequiredViewAsType(source, R.id.sentence_count, "field 'sentenceCount'", AppCompatTextView.class);
    target.sentenceTotal = Utils.findRequiredViewAsType(source, R.id.sentence_total, "field 'sentenceTotal'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHolder target = this.target;
    // Guards against a double unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCover = null;
    target.courseName = null;
    target.courseCollectionName = null;
    target.lessonCount = null;
    target.lessonTotal = null;
    target.wordCount = null;
    target.wordTotal = null;
    target.sentenceCount = null;
    target.sentenceTotal = null;
  }
}
