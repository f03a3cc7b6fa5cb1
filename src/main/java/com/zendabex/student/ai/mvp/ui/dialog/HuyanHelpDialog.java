/*
 * Full-screen help dialog that shows a fixed layout and closes only through its back button or the
 * system back key. The window is sized to fill the screen just before showing.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.zendabex.student.ai.R;

public class HuyanHelpDialog extends Dialog {
    public HuyanHelpDialog(Activity context) {
        super(context, R.style.BaseDialog);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_huyan_help,null);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * The attributes are set in show, after construction, so the window fills the screen each time
     * it is shown.
     */
    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        super.show();
    }
}
