/*
 * Asks for RECORD_AUDIO through PermissionX. Both public overloads build a PermissionMediator from
 * their host and pass it on to the private method, which loads all dialog texts first and then
 * chains the reason dialog, the settings dialog and the final request. A refusal only shows those
 * dialogs; the caller gets no callback for it.
 */
package com.zendabex.student.ai.mvp.utils;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zendabex.student.ai.R;

import java.util.List;

/**
 * Runtime permission requests shared by the recording screens. A refusal is explained once, and a
 * permanent refusal points to the app's settings; the listener runs only when the permission is
 * granted.
 */
public class PermissionHelper {

    private PermissionHelper() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public interface OnPermissionSuccessListener {
        void onGranted();
    }

    public static void requestRecordAudio(FragmentActivity activity, OnPermissionSuccessListener listener) {
        requestRecordAudio(PermissionX.init(activity), activity, listener);
    }

    public static void requestRecordAudio(Fragment fragment, OnPermissionSuccessListener listener) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        requestRecordAudio(PermissionX.init(fragment), fragment.requireContext(), listener);
    }

    private static void requestRecordAudio(PermissionMediator mediator, Context context, final OnPermissionSuccessListener listener) {
        final String rationale = context.getString(R.string.permission_rationale_record_audio);
        // The rationale goes in as a format argument of both dialog titles, so the two messages
        // give the same reason.
        final String reasonMessage = context.getString(R.string.permission_rational_title, rationale);
        final String settingsMessage = context.getString(R.string.permission_rational_settings_title, rationale);
        final String confirm = context.getString(R.string.confirm);
        final String goSettings = context.getString(R.string.go_app_permission_setting);
        final String cancel = context.getString(R.string.cancel);
        // PermissionX runs the explain step for a refusal that can still be asked again and the
        // settings step for a permanent one; cancel in either dialog ends the request with
        // allGranted false.
        mediator.permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) ->
                        scope.showRequestReasonDialog(deniedList, reasonMessage, confirm, cancel))
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, settingsMessage, goSettings, cancel))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted && listener != null) {
                        listener.onGranted();
                    }
                });
    }
}
