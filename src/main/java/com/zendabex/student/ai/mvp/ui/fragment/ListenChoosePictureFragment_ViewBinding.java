/*
 * Looks up the fragment's views in an inflated layout by resource id, assigns them to the
 * fragment's fields, and clears those fields again on unbind. The constructor does every lookup at
 * once, so a layout that lacks one of these ids, or holds a view of the wrong type, fails as soon
 * as the binding is built. Unbind may run only once; after it the fragment holds none of these
 * view references.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.TransitionView;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

public class ListenChoosePictureFragment_ViewBinding implements Unbinder {
    private ListenChoosePictureFragment target;

    public ListenChoosePictureFragment_ViewBinding(ListenChoosePictureFragment target, View source) {
        this.target = target;

        target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
        target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VoiceImageView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        target.transitionText = Utils.findRequiredViewAsType(source, R.id.transition_text, "field 'transitionText'", TextView.class);
        target.transitionView = Utils.findRequiredViewAsType(source, R.id.transition_view, "field 'transitionView'", TransitionView.class);
        // Unlike the other lookups, this one is stored as a plain View, so no type is checked for
        // it.
        target.transition = Utils.findRequiredView(source, R.id.transition, "field 'transition'");
    }

    @Override
    public void unbind() {
        ListenChoosePictureFragment target = this.target;
        // A second unbind fails here. Nulling target on the next line is what makes this guard
        // trip on every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_narration = null;
        target.voice = null;
        target.listview = null;
        target.content = null;
        target.transitionText = null;
        target.transitionView = null;
        target.transition = null;
    }
}
