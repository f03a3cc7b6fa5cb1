/*
 * Binds the spell-sentence fragment's fields by id from its inflated layout and clears them in
 * unbind. Most of the fields are looked up with a type check against their declared widget
 * classes. The constructor throws when a required view is missing or has the wrong type. unbind
 * nulls every bound field, and calling it a second time throws.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.ReWriteViewGroup;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.view.widget.TestRecordView;

public class SpellSentenceFragment_ViewBinding implements Unbinder {
    private SpellSentenceFragment target;

    public SpellSentenceFragment_ViewBinding(SpellSentenceFragment target, View source) {
        this.target = target;

        // The narration id is stored in the field tv_narration; the quoted field name is what
        // Butter Knife reports if the view is not found.
        target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        // Two ReWriteViewGroup views are bound, one from selectedwords and one from
        // selectionwords, and each fragment field must keep that type.
        target.selectedwords = Utils.findRequiredViewAsType(source, R.id.selectedwords, "field 'selectedwords'", ReWriteViewGroup.class);
        target.selectionwords = Utils.findRequiredViewAsType(source, R.id.selectionwords, "field 'selectionwords'", ReWriteViewGroup.class);
        target.changed = Utils.findRequiredViewAsType(source, R.id.changed, "field 'changed'", AppCompatTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", TestRecordView.class);
        target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
        target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
        // This lookup has no type check and returns a plain View, so the transition field only
        // needs to be a View; the id still has to exist in the layout.
        target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
    }

    @Override
    public void unbind() {
        SpellSentenceFragment target = this.target;
        // The target is read into a local and then nulled, so only the first unbind call reaches
        // the field clearing below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_narration = null;
        target.ll1 = null;
        target.selectedwords = null;
        target.selectionwords = null;
        target.changed = null;
        target.content = null;
        target.recordView = null;
        target.transitionText = null;
        target.transitionView = null;
        target.transition = null;
    }
}
