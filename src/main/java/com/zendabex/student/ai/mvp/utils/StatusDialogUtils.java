/*
 * Sends every notice, success or error, through show, so both kinds look the same: a short toast
 * centred on the screen. show does nothing for a null context or a null or empty message.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Short success and error notices, shown as a centred toast.
 */
public class StatusDialogUtils {

    private StatusDialogUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void showSuccessToast(Context context, String message) {
        show(context, message);
    }

    /**
     * For a fragment; nothing is shown once it is detached.
     */
    public static void showSuccessToast(Fragment fragment, String message) {
        // getContext() returns null while the fragment is not attached, and show then returns at
        // once.
        show(fragment.getContext(), message);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message);
    }

    private static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Building on the application context means the toast holds no reference to the activity
        // or fragment that asked for it.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
