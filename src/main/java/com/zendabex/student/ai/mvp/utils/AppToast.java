/*
 * Shows short, centered toasts through one shared Toast, so a new message replaces the current
 * text instead of queuing another toast.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class AppToast {

    public static Toast mToast;

    private AppToast() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void makeText(Context context, String text) {
        // The toast is built once, with the first caller's context. Later calls only swap its text
        // and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setText(text);
        mToast.show();
    }

}
