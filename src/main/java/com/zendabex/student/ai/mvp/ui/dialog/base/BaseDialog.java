/*
 * Gives the app's dialog fragments one way to be built and shown. A subclass answers a few hook
 * methods; onCreateView inflates the named layout, and onStart applies cancelability, gravity,
 * width, dim and animation to the window each time the dialog starts. Both show overloads go
 * through showIn, so one instance is added to at most one manager. An instance recreated by the
 * system dismisses itself in onCreate, and the overridden dismiss does nothing until the dialog
 * has a manager.
 */
package com.zendabex.student.ai.mvp.ui.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zendabex.student.ai.R;

/**
 * Base of the builder-style mvp dialogs. A subclass names its layout, window gravity, window
 * animation and whether it can be cancelled; the layout is inflated here and handed to the
 * subclass's onViewCreated. Clicks can be routed to {@link #onClick(View)} by setting this dialog
 * as a view's listener.
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The layout inflated as the dialog's content.
     */
    protected abstract int setLayoutRes();

    /**
     * A window animation style, or 0 for none.
     */
    protected int setAnimations() {
        return 0;
    }

    /**
     * Where the window sits on the screen. A bottom dialog spans the full width.
     */
    protected int setGravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether the back key and a tap outside close the dialog.
     */
    protected boolean setCancelable() {
        return true;
    }

    /**
     * How much the screen behind the dialog is dimmed, from 0 (not at all) to 1.
     */
    protected float setDimAmount() {
        return 0.6f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the app's BaseDialog theme; setStyle has to run before
        // the dialog is created in onCreateDialog, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
        // The builders keep their values and listeners in plain fields, which a recreated instance
        // does not have; such an instance closes itself instead of showing an empty dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, since DialogFragment places the view
        // in its dialog itself.
        return inflater.inflate(setLayoutRes(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is DialogFragment's own setCancelable(boolean), given the value of the subclass
        // hook of the same name; it governs the back key, and taps outside are set on the dialog
        // just below.
        setCancelable(setCancelable());
        Dialog dialog = getDialog();
        // getDialog is null when the fragment shows no dialog, and then there is no window to
        // configure.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(setCancelable());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int gravity = setGravity();
        // A transparent window background means only the layout's own background and shape are
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the vertical bits are compared. BOTTOM | CENTER_HORIZONTAL counts as bottom and
        // gets MATCH_PARENT width, while CENTER, whose vertical part is CENTER_VERTICAL, keeps
        // WRAP_CONTENT.
        boolean fullWidth = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        window.setLayout(fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        window.setDimAmount(setDimAmount());
        int animations = setAnimations();
        // A value of 0 leaves the theme's window animations in place.
        if (animations != 0) {
            window.setWindowAnimations(animations);
        }
    }

    /**
     * Shows the dialog over an activity.
     */
    public void show(FragmentActivity activity) {
        // A missing or finishing activity is ignored rather than given a dialog in a manager that
        // is about to go away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showIn(activity.getSupportFragmentManager());
    }

    /**
     * Shows the dialog over a fragment, as its child.
     */
    public void show(Fragment fragment) {
        // A fragment that is not added has no usable child manager, so nothing is shown.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        showIn(fragment.getChildFragmentManager());
    }

    /**
     * Shown at once, so isShowing is true as soon as show returns. Nothing happens when this
     * dialog was already handed to a manager. When the host has saved its state (it is going to
     * the background), the dialog is added without state checks and appears when the host comes
     * back.
     */
    private void showIn(FragmentManager manager) {
        // Stops the same instance from being added twice, which the manager would reject with an
        // exception; a destroyed manager cannot take transactions at all.
        if (isAdded() || getFragmentManager() != null || manager.isDestroyed()) {
            return;
        }
        // The tag is the simple class name, so all dialogs of one subclass share a tag, for
        // example StatusDialog.
        String tag = getClass().getSimpleName();
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            return;
        }
        try {
            showNow(manager, tag);
        } catch (IllegalStateException e) {
            // The manager is in the middle of its own transaction: add the dialog with it instead.
            show(manager, tag);
        }
    }

    /**
     * Closes the dialog if it is shown. Unlike DialogFragment's own dismiss it does nothing for a
     * dialog that was never shown, and it does not throw after the host saved its state.
     */
    @Override
    public void dismiss() {
        // No manager means the dialog was never added or has already been removed.
        if (getFragmentManager() == null) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Empty by default; a subclass overrides it when it registers this dialog as a view's click
     * listener.
     */
    @Override
    public void onClick(View v) {

    }
}
