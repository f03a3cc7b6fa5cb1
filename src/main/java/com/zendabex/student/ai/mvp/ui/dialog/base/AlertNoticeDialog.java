/*
 * Shows a one-button notice through the same Builder pattern and shared layout as the alert. The
 * Builder creates the dialog and fills its DialogParams. onViewCreated hides the second button and
 * resolves the remaining button's text from a string, then a resource id, then a default. A click
 * closes the dialog and forwards to the optional listener.
 */
package com.zendabex.student.ai.mvp.ui.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zendabex.student.ai.R;

/**
 * Notice with a message and a single button, for cases the user can only acknowledge, such as
 * having no network at start-up. It cannot be cancelled with the back key or an outside tap, so
 * the button's listener always decides what happens next. The button closes the dialog before its
 * listener runs.
 */
public class AlertNoticeDialog extends BaseDialog {
    private DialogParams mDialogParams = new DialogParams();

    public static AlertNoticeDialog.Builder with(FragmentActivity activity) {
        return new AlertNoticeDialog.Builder(activity);
    }

    public static AlertNoticeDialog.Builder with(Fragment fragment) {
        return new AlertNoticeDialog.Builder(fragment);
    }

    @Override
    protected int setLayoutRes() {
        // Shares the alert layout; the second button stays hidden.
        return R.layout.dialog_alert;
    }

    @Override
    protected int setAnimations() {
        return R.style.dialog_zoom;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean setCancelable() {
        // Always false, and the Builder has no setter to change it.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatTextView contentView = view.findViewById(R.id.dialog_content);
        AppCompatTextView positiveButton = view.findViewById(R.id.btn_positive);
        // Looked up only to hide it; it never gets a listener.
        AppCompatTextView negativeButton = view.findViewById(R.id.btn_negative);

        contentView.setText(mDialogParams.content);
        negativeButton.setVisibility(View.GONE);

        CharSequence buttonText = mDialogParams.positiveText;
        // A non-empty string wins. The resource id is used only when the string is empty and the
        // id is non-zero; for example, text null with id R.string.retry shows that resource.
        if (TextUtils.isEmpty(buttonText) && mDialogParams.positiveTextRes != 0) {
            buttonText = getString(mDialogParams.positiveTextRes);
        }
        // Without any text the button falls back to "OK", so the notice can always be closed.
        positiveButton.setText(TextUtils.isEmpty(buttonText) ? getString(R.string.ok) : buttonText);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the positive button has a listener, so this is the only click that does anything.
        if (v.getId() == R.id.btn_positive) {
            dismiss();
            if (mDialogParams.onPositiveClickListener != null) {
                mDialogParams.onPositiveClickListener.onClick(v);
            }
        }
    }

    /**
     * When both are set, the activity wins; with neither set nothing is shown.
     */
    public void show() {
        if (mDialogParams.activity != null) {
            show(mDialogParams.activity);
        } else if (mDialogParams.fragment != null) {
            show(mDialogParams.fragment);
        }
    }

    /**
     * False until the fragment has built its Dialog, since getDialog() is null before then.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Unlike the alert's params, there is no cancel flag here: cancelling is fixed off by
     * setCancelable().
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        CharSequence content;
        CharSequence positiveText;
        int positiveTextRes;
        View.OnClickListener onPositiveClickListener;
    }

    public static class Builder {
        AlertNoticeDialog noticeDialog;
        AlertNoticeDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(FragmentActivity activity) {
            this.noticeDialog = new AlertNoticeDialog();
            P = this.noticeDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.noticeDialog = new AlertNoticeDialog();
            P = this.noticeDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public AlertNoticeDialog.Builder setContent(CharSequence content) {
            P.content = content;
            return this;
        }

        /**
         * Clears the resource id, so a later string replaces an earlier resource.
         */
        public AlertNoticeDialog.Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            P.positiveText = text;
            P.positiveTextRes = 0;
            P.onPositiveClickListener = listener;
            return this;
        }

        /**
         * Clears the string, so this resource takes effect even if a string was set before.
         */
        public AlertNoticeDialog.Builder setPositiveButton(@StringRes int textRes, View.OnClickListener listener) {
            P.positiveText = null;
            P.positiveTextRes = textRes;
            P.onPositiveClickListener = listener;
            return this;
        }

        public AlertNoticeDialog build() {
            return this.noticeDialog;
        }

        /**
         * Uses the activity if one was given, otherwise the fragment, and returns the dialog
         * either way.
         */
        public AlertNoticeDialog show() {
            if (activity != null) {
                this.noticeDialog.show(activity);
            } else if (fragment != null) {
                this.noticeDialog.show(fragment);
            }
            return this.noticeDialog;
        }
    }
}
