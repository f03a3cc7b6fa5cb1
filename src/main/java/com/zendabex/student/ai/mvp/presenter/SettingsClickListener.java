/*
 * Positive-button handler for the permanently-denied dialog. It opens settings through
 * SettingsNavigator with the presenter's Application, then calls CommonUtils.exitApp. The
 * presenter's Application must still be set, since onDestroy nulls it.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.content.DialogInterface;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.util.SettingsNavigator;

public class SettingsClickListener implements DialogInterface.OnClickListener{
    public final PermissionCallback callback;

    public SettingsClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsNavigator.open(callback.presenter.application, true);
        CommonUtils.exitApp();
    }
}
