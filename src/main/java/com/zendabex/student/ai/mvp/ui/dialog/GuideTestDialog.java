/*
 * Inflates a fixed help layout once, in the constructor, and wires two tap targets to dismiss.
 * Each call to show sizes the window to the full screen and sets the zoom animation before
 * showing. Because dismiss only hides the window, the views stay set up between shows.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zendabex.student.ai.R;

/**
 * Help card of the test result page: how each question type of the level test is scored. It
 * closes with its button, a tap outside the card or the back key; the same instance can be shown
 * again.
 */
public class GuideTestDialog extends Dialog {

    public GuideTestDialog(Context context) {
        // The BaseDialog style is applied before any view is inflated.
        super(context, R.style.BaseDialog);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_guide_test, null);

        // The close button and the root below both lead to the same dismiss.
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The root fills the window, so a tap beside the card lands here and closes the help;
        // the card itself is clickable and keeps its taps.
        view.findViewById(R.id.guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    @Override
    public void show() {
        // Takes the whole window so the dimmed root covers the page below.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Set on every show, because the constructor does not touch the window attributes.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // dialog_zoom is the window animation used for opening and closing.
        getWindow().setWindowAnimations(R.style.dialog_zoom);
        super.show();
    }
}
