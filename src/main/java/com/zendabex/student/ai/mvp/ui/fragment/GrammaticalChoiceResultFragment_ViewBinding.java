/*
 * Binds the seven views of GrammaticalChoiceResultFragment from its inflated layout and releases
 * them again. The constructor looks up each view by id in source with findRequiredViewAsType,
 * which throws an exception naming the field when a view is missing or has the wrong type. unbind
 * clears every field and the stored target, so a second call throws IllegalStateException.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.view.widget.TestPlayerView;

public class GrammaticalChoiceResultFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Null afterwards marks the binding as already cleared.
     */
    private GrammaticalChoiceResultFragment target;

    @UiThread
    public GrammaticalChoiceResultFragment_ViewBinding(GrammaticalChoiceResultFragment target, View source) {
        this.target = target;

        target.tv_narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'tv_narration'", AppCompatTextView.class);
        target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", AppCompatTextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        // This R.id.text is a view in the fragment's own layout. It is separate from the R.id.text
        // views inside each option row that delayedRunnable looks up.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.question, "field 'tv_question'", TextView.class);
        target.evLl = Utils.findRequiredViewAsType(source, R.id.ev_ll, "field 'evLl'", LinearLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", TestPlayerView.class);
    }

    @Override
    public void unbind() {
        GrammaticalChoiceResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_narration = null;
        target.sentence = null;
        target.listview = null;
        target.text = null;
        target.tv_question = null;
        target.evLl = null;
        target.playerView = null;
    }
}
