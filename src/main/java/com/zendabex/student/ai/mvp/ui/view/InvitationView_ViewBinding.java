/*
 * Binds the four view fields of an InvitationView (cover image, list, title and toggle) to child
 * views found by id under a source view, and clears them again on unbind. The single-argument
 * constructor searches the target itself. Each lookup throws if the id is absent or the view has
 * another type, so construction fails rather than leaving a field null.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class InvitationView_ViewBinding implements Unbinder {
  private InvitationView target;

  public InvitationView_ViewBinding(InvitationView target) {
    this(target, target);
  }

  public InvitationView_ViewBinding(InvitationView target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the lookup fails.
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", AppCompatImageView.class);
    target.invitationList = Utils.findRequiredViewAsType(source, R.id.invitation_list, "field 'invitationList'", RecyclerView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.bilingualToggle = Utils.findRequiredViewAsType(source, R.id.bilingualToggle, "field 'bilingualToggle'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvitationView target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCover = null;
    target.invitationList = null;
    target.courseTitle = null;
    target.bilingualToggle = null;
  }
}
