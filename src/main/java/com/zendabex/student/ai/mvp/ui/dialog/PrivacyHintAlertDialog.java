/*
 * A full-screen plain Dialog with agree and refuse buttons. Its views are inflated in the
 * constructor, so both listener setters can be chained straight after construction. Each button
 * calls its listener, if given, and then dismisses the dialog.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendabex.student.ai.R;

public class PrivacyHintAlertDialog extends Dialog {
    private TextView btnAgree;
    private TextView btnRefuse;

    public PrivacyHintAlertDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(getContext(), R.layout.dialog_privacy_hint_alert, null);
        btnRefuse = contentView.findViewById(R.id.btn_refuse);
        btnAgree = contentView.findViewById(R.id.btn_agree);

        setContentView(contentView);
    }

    public PrivacyHintAlertDialog setOnAgreeClickListener(final DialogInterface.OnClickListener listener) {
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Both buttons pass 0 as the which argument, so a listener shared by both
                    // buttons cannot tell them apart from that value.
                    listener.onClick(PrivacyHintAlertDialog.this,0);
                }
                dismiss();
            }
        });
        return this;
    }

    public PrivacyHintAlertDialog setOnRefuseClickListener(final DialogInterface.OnClickListener listener) {
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(PrivacyHintAlertDialog.this,0);
                }
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void show() {
        // Sizes the window to fill the screen and sets the zoom animation on every call, before
        // super.show().
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialog_zoom);
        super.show();
    }
}
