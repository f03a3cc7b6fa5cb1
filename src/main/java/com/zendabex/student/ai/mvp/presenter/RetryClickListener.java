/*
 * Positive-button handler for the denied-permission dialog. It calls loadHome again with the
 * stored text and loadLoading flag, which requests the permission again from the start.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener{
    public final PermissionCallback callback;

    public RetryClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.presenter.loadHome(callback.text,  callback.loadLoading);
    }
}
