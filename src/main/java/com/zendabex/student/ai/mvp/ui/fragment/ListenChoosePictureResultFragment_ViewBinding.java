/*
 * Binds the result fragment's four views by id and wires clicks on the voice view to the
 * fragment's onClick through a debouncing listener. unbind clears the fields and removes that
 * listener, and it may run only once.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView;

public class ListenChoosePictureResultFragment_ViewBinding implements Unbinder {
    private ListenChoosePictureResultFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's voice field has
     * already been nulled.
     */
    private View voiceView;

    public ListenChoosePictureResultFragment_ViewBinding(final ListenChoosePictureResultFragment target,
            View source) {
        this.target = target;

        target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
        View view;
        // The voice view is looked up once and used both as the field, after a checked cast to
        // VoiceImageView, and as the click target.
        view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onClick'");
        target.voice = Utils.castView(view, R.id.voice, "field 'voice'", VoiceImageView.class);
        voiceView = view;
        // Butter Knife's debouncing listener ignores clicks until the previous one's handling is
        // re-enabled on a later main-thread pass, so a burst of rapid taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.zeroScore = Utils.findRequiredViewAsType(source, R.id.zero_score, "field 'zeroScore'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ListenChoosePictureResultFragment target = this.target;
        // Same single-use guard as above, cleared by nulling target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_narration = null;
        target.voice = null;
        target.listview = null;
        target.zeroScore = null;

        // Removing the listener stops a late click from calling onClick on a fragment whose view
        // fields are now null.
        voiceView.setOnClickListener(null);
        voiceView = null;
    }
}
