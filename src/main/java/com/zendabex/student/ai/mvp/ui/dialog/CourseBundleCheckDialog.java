/*
 * Shows a centred, zoom-animated dialog that lists strings under a formatted title and has a close
 * button. A Builder bound to an activity or a fragment creates the dialog and writes the title,
 * items and cancelable flag straight into that dialog's DialogParams object. onViewCreated later
 * reads that object to fill the views. show() on either the Builder or the dialog passes the
 * stored host to the inherited show overload, checking the activity first and then the fragment.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.adapter.SimpleStringWithIndexAdapter;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;

import java.util.List;

public class CourseBundleCheckDialog extends BaseDialog {

    /**
     * Created in the constructor and shared with the Builder, so Builder setters change this
     * dialog directly. Values set after the view is created are not applied to the views.
     */
    private DialogParams mDialogParams;

    public CourseBundleCheckDialog() {
        mDialogParams = new DialogParams();
    }

    public static Builder with(FragmentActivity context) {
        return new Builder(context);
    }

    public static Builder with(Fragment context) {
        return new Builder(context);
    }

    @Override
    protected boolean setCancelable() {
        return mDialogParams.isCancelable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatTextView mTitleView = view.findViewById(R.id.dialogTitle);
        RecyclerView mItemListView = view.findViewById(R.id.itemList);
        AppCompatImageView btnClose = view.findViewById(R.id.btnClose);
        Context context = mItemListView.getContext();
        // The title string resource is formatted with dialogTitle as its argument.
        mTitleView.setText(context.getString(R.string.course_good_bundle_dialog_title,
                mDialogParams.dialogTitle));
        mItemListView.addItemDecoration(new LinearDividerDecoration(1, ArmsUtils.dip2px(context, 18)));
        // Each string from items is bound by SimpleStringWithIndexAdapter using the given item
        // layout.
        mItemListView.setAdapter(new SimpleStringWithIndexAdapter(R.layout.item_simple_string_whith_index, mDialogParams.items));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseBundleCheckDialog.this.dismiss();
            }
        });
    }

    /**
     * Does nothing when neither host is set.
     */
    public void show() {
        if (mDialogParams.activity != null) {
            show(mDialogParams.activity);
        } else if (mDialogParams.fragment != null) {
            show(mDialogParams.fragment);
        }
    }

    /**
     * Returns false when getDialog() gives null, so it can be called before the dialog exists.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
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
    protected int setLayoutRes() {
        return R.layout.dialog_course_bundle_check;
    }

    public static class Builder {
        CourseBundleCheckDialog bundleCheckDialog;
        /**
         * P is the dialog's own params object, not a copy, so every setter writes into the dialog
         * being built.
         */
        DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(Fragment fragment) {
            bundleCheckDialog = new CourseBundleCheckDialog();
            P = bundleCheckDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public Builder(FragmentActivity activity) {
            bundleCheckDialog = new CourseBundleCheckDialog();
            P = bundleCheckDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public Builder setDialogTitle(String dialogTitle) {
            P.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setItems(List<String> items) {
            P.items = items;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.isCancelable = cancelable;
            return this;
        }

        /**
         * Returns the dialog without showing it; the caller can show it later through the dialog's
         * own show().
         */
        public CourseBundleCheckDialog build() {
            return bundleCheckDialog;
        }

        /**
         * Shows the dialog through whichever host this builder was made with and returns it, so
         * callers can later dismiss or query it.
         */
        public CourseBundleCheckDialog show() {
            if (activity != null) {
                bundleCheckDialog.show(activity);
            } else if (fragment != null) {
                bundleCheckDialog.show(fragment);
            }
            return bundleCheckDialog;
        }
    }

    /**
     * A non-static inner class, so it can only be created through a dialog instance, as the
     * constructor does. isCancelable defaults to true unless the Builder changes it.
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        String dialogTitle;
        List<String> items;
        boolean isCancelable = true;
    }
}
