/*
 * Shows a two-button confirmation as a BaseDialog. A Builder creates the dialog at once and fills
 * its DialogParams. BaseDialog reads the layout, animation, gravity and cancel flag from the
 * overridden hooks. onViewCreated then picks each button's text from a string or a resource id and
 * hides any button that ends up without text. The dialog itself is the click listener: it closes
 * and then forwards the click to the stored listener.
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
 * Confirmation dialog with a message and up to two buttons, built through with(...):
 * <pre>
 * AlertDialog.with(activity)
 *         .setContent(message)
 *         .setPositiveButton(text, listener)
 *         .setNegativeButton(text, null)
 *         .show();
 * </pre>
 * Either button first closes the dialog and then calls its listener, which may be null. A button
 * whose text was never set is not shown. The dialog cannot be cancelled with the back key or an
 * outside tap unless the builder's setCancelable(true) is used, so one of the buttons decides.
 */
public class AlertDialog extends BaseDialog {
    /**
     * Filled by the Builder before the view exists; onViewCreated and onClick only read it.
     */
    private DialogParams mDialogParams = new DialogParams();

    public static AlertDialog.Builder with(FragmentActivity activity) {
        return new AlertDialog.Builder(activity);
    }

    public static AlertDialog.Builder with(Fragment fragment) {
        return new AlertDialog.Builder(fragment);
    }

    @Override
    protected int setLayoutRes() {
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
        // Defaults to false in DialogParams.
        return mDialogParams.isCancelable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatTextView contentView = view.findViewById(R.id.dialog_content);
        AppCompatTextView positiveButton = view.findViewById(R.id.btn_positive);
        AppCompatTextView negativeButton = view.findViewById(R.id.btn_negative);

        // When no content was set this is null, and the message area is empty.
        contentView.setText(mDialogParams.content);

        CharSequence positiveText = resolve(mDialogParams.positiveText, mDialogParams.positiveTextRes);
        CharSequence negativeText = resolve(mDialogParams.negativeText, mDialogParams.negativeTextRes);
        // An empty string counts as unset, so setPositiveButton("", l) hides the button just as
        // leaving it unset does.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
        }
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
        }

        // Listeners are set even on hidden buttons; a view that is GONE receives no clicks.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Text given as a string wins over text given as a resource id.
     */
    private CharSequence resolve(CharSequence text, int textRes) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        if (textRes != 0) {
            // getString reads through the fragment's context, which is attached while
            // onViewCreated runs.
            return getString(textRes);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                // Closing first lets the listener finish the activity or open another dialog
                // without this one still on top.
                dismiss();
                if (mDialogParams.onPositiveClickListener != null) {
                    mDialogParams.onPositiveClickListener.onClick(v);
                }
                break;
            case R.id.btn_negative:
                dismiss();
                if (mDialogParams.onNegativeClickListener != null) {
                    mDialogParams.onNegativeClickListener.onClick(v);
                }
                break;
            // Clicks from any other view are ignored.
            default:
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
     * True from show() until the dialog is closed.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * An inner class tied to one dialog. Each button keeps a text and a resource id; the setters
     * always clear one of the two.
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        CharSequence content;
        CharSequence positiveText;
        int positiveTextRes;
        CharSequence negativeText;
        int negativeTextRes;
        View.OnClickListener onPositiveClickListener;
        View.OnClickListener onNegativeClickListener;
        boolean isCancelable = false;
    }

    public static class Builder {
        /**
         * The dialog is created up front and the setters write straight into its params, so
         * build() and show() hand back this same instance.
         */
        AlertDialog alertDialog;
        AlertDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(FragmentActivity activity) {
            this.alertDialog = new AlertDialog();
            P = this.alertDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.alertDialog = new AlertDialog();
            P = this.alertDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public AlertDialog.Builder setContent(CharSequence content) {
            P.content = content;
            return this;
        }

        /**
         * Setting a string clears an earlier resource id, so the last setter wins. For example,
         * setPositiveButton(R.string.x, a) followed by setPositiveButton("OK", null) shows "OK"
         * with no listener.
         */
        public AlertDialog.Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            P.positiveText = text;
            P.positiveTextRes = 0;
            P.onPositiveClickListener = listener;
            return this;
        }

        /**
         * The reverse of the string setter: it clears the string, so resolve() falls back to this
         * id.
         */
        public AlertDialog.Builder setPositiveButton(@StringRes int textRes, View.OnClickListener listener) {
            P.positiveText = null;
            P.positiveTextRes = textRes;
            P.onPositiveClickListener = listener;
            return this;
        }

        /**
         * Same last-setter-wins rule as the positive button.
         */
        public AlertDialog.Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            P.negativeText = text;
            P.negativeTextRes = 0;
            P.onNegativeClickListener = listener;
            return this;
        }

        public AlertDialog.Builder setNegativeButton(@StringRes int textRes, View.OnClickListener listener) {
            P.negativeText = null;
            P.negativeTextRes = textRes;
            P.onNegativeClickListener = listener;
            return this;
        }

        /**
         * Must be set before the dialog is shown, because BaseDialog reads it through
         * setCancelable().
         */
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            P.isCancelable = cancelable;
            return this;
        }

        /**
         * Returns the dialog without showing it; call show() on it later.
         */
        public AlertDialog build() {
            // The setters still write into this instance after build(), until the dialog is shown.
            return this.alertDialog;
        }

        /**
         * Same activity-first rule as the dialog's own show().
         */
        public AlertDialog show() {
            // With neither host set nothing is shown, yet the dialog is still returned.
            if (activity != null) {
                this.alertDialog.show(activity);
            } else if (fragment != null) {
                this.alertDialog.show(fragment);
            }
            return this.alertDialog;
        }
    }
}
