/*
 * Builds and shows a brief centred notice of success or failure that closes by itself. A Builder
 * creates the dialog up front and writes the type and prompt straight into the dialog's
 * DialogParams, so build and show return the same configured instance. onViewCreated picks the
 * icon, fills or hides the prompt, and starts a main-thread timer that calls dismiss;
 * onDestroyView cancels that timer. Placement, animation, no dimming and cancelability come from
 * the BaseDialog hooks.
 */
package com.zendabex.student.ai.mvp.ui.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zendabex.student.ai.R;

/**
 * Short status notice: an icon for the type and a one-line prompt, shown in the middle of the
 * screen and closed by itself after {@link #SHOWN_TIME} milliseconds. A tap outside closes it
 * earlier.
 */
public class StatusDialog extends BaseDialog {
    /**
     * Type of a notice that something succeeded.
     */
    public static final int TYPE_SUCCESS = 17;
    /**
     * Type of a notice that something failed.
     */
    public static final int TYPE_ERROR = 2437;
    /**
     * How long the notice stays before it closes by itself.
     */
    public static final long SHOWN_TIME = 1500;

    /**
     * Shared with the Builder, which writes into this very object. It is not saved, so a recreated
     * instance would start from defaults, and BaseDialog closes such an instance.
     */
    private DialogParams mDialogParams = new DialogParams();
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * created the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes through BaseDialog's dismiss, which does nothing if the dialog has already left
            // its manager.
            dismiss();
        }
    };

    public static StatusDialog.Builder with(FragmentActivity activity) {
        return new StatusDialog.Builder(activity);
    }

    public static StatusDialog.Builder with(Fragment fragment) {
        return new StatusDialog.Builder(fragment);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_status;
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
        return true;
    }

    @Override
    protected float setDimAmount() {
        // A value of 0 leaves the screen behind undimmed, unlike the base's 0.6.
        return 0f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatImageView iconView = view.findViewById(R.id.status_icon);
        AppCompatTextView promptView = view.findViewById(R.id.status_prompt);

        // Any type other than the error type shows the success icon.
        if (mDialogParams.type == TYPE_ERROR) {
            iconView.setImageResource(R.mipmap.listen_choose_word_selected_wrong);
        } else {
            iconView.setImageResource(R.mipmap.right_green);
        }
        // A null or empty prompt hides the text line and leaves only the icon.
        if (TextUtils.isEmpty(mDialogParams.prompt)) {
            promptView.setVisibility(View.GONE);
        } else {
            promptView.setText(mDialogParams.prompt);
        }

        // Removing first keeps a single pending dismiss if the view is created again, so the 1500
        // ms always count from the latest view.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, SHOWN_TIME);
    }

    @Override
    public void onDestroyView() {
        // Keeps the pending dismiss from firing after the view is gone.
        handler.removeCallbacks(dismissRunnable);
        super.onDestroyView();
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

    public boolean isShowing() {
        Dialog dialog = getDialog();
        // False until the dialog has been created, for example right after build.
        return dialog != null && dialog.isShowing();
    }

    /**
     * An inner, non-static class with one instance per dialog; it defaults to the success type
     * with no prompt.
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        int type = TYPE_SUCCESS;
        CharSequence prompt;
    }

    public static class Builder {
        /**
         * Created in the constructor and changed directly by every setter. Calling show twice on
         * one builder offers the same instance twice, and BaseDialog ignores the second call.
         */
        StatusDialog statusDialog;
        StatusDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(FragmentActivity activity) {
            this.statusDialog = new StatusDialog();
            // P is an alias of the dialog's own params, not a copy.
            P = this.statusDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this.statusDialog = new StatusDialog();
            P = this.statusDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        /**
         * {@link #TYPE_SUCCESS} or {@link #TYPE_ERROR}.
         */
        public StatusDialog.Builder setType(int type) {
            P.type = type;
            return this;
        }

        public StatusDialog.Builder setPrompt(CharSequence prompt) {
            P.prompt = prompt;
            return this;
        }

        public StatusDialog build() {
            return this.statusDialog;
        }

        public StatusDialog show() {
            if (activity != null) {
                // Uses the same preference as StatusDialog.show: an activity wins over a fragment,
                // and the dialog is returned even when nothing could be shown.
                this.statusDialog.show(activity);
            } else if (fragment != null) {
                this.statusDialog.show(fragment);
            }
            return this.statusDialog;
        }
    }
}
