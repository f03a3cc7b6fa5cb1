/*
 * A centered dialog that shows a star rating, a "+coin" count and a result image chosen from the
 * star count, and plays a sound effect when its view is created. The Builder writes the star
 * count, coin count and cancelable flag straight into the dialog's DialogParams, which
 * onViewCreated and setCancelable read later. Showing goes through the activity or fragment passed
 * to the Builder, with the activity preferred.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;
import com.zendabex.student.ai.mvp.ui.widget.StarViewLarge;
import com.zendabex.student.ai.utils.SoundPoolManager;

import java.text.MessageFormat;

public class OnClassResultDialog extends BaseDialog {
    private  OnClassResultDialog.DialogParams mDialogParams = new  OnClassResultDialog.DialogParams();

    public static  OnClassResultDialog.Builder with(FragmentActivity activity) {
        return new  OnClassResultDialog.Builder(activity);
    }

    public static  OnClassResultDialog.Builder with(Fragment fragment) {
        return new  OnClassResultDialog.Builder(fragment);
    }

    @Override
    protected int setAnimations() {
        return com.zendabex.student.ai.R.style.dialog_zoom;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_on_class_result;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean setCancelable() {
        // Defaults to false unless Builder.setCancelable(true) was called before the dialog was
        // created.
        return mDialogParams.isCancelable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StarViewLarge starView = view.findViewById(R.id.vStar);
        AppCompatTextView coinNumTxtView = view.findViewById(R.id.coin_num);
        AppCompatImageView resultImageView = view.findViewById(R.id.resultImageView);

        final int star = mDialogParams.star;
        starView.setStar(star);
        // MessageFormat formats the number with locale grouping, so a coin value of 1500 shows as
        // "+1,500" in an English locale.
        coinNumTxtView.setText(MessageFormat.format("+{0}", mDialogParams.coin));
        // Three or more stars show the excellent image, exactly two show great, and one or fewer,
        // including zero or negative values, show good.
        if(star > 2){
            resultImageView.setImageResource(R.mipmap.ic_excellent);
        } else if(star > 1) {
            resultImageView.setImageResource(R.mipmap.ic_great);
        }else{
            resultImageView.setImageResource(R.mipmap.ic_good);
        }

        // Plays on every view creation, so it plays again if the view is recreated.
        SoundPoolManager.INSTANCE.play(getContext(), R.raw.done_effect);
    }

    /**
     * With neither an activity nor a fragment set, this does nothing.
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
        return dialog != null && dialog.isShowing();
    }

    public class DialogParams {
        int star;
        int coin;
        boolean isCancelable = false;
        FragmentActivity activity;
        Fragment fragment;
    }

    public static class Builder {
         OnClassResultDialog progressDialog;
         OnClassResultDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(Fragment fragment) {
            this.progressDialog = new  OnClassResultDialog();
            P = this.progressDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public Builder(FragmentActivity activity) {
            this.progressDialog = new  OnClassResultDialog();
            P = this.progressDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public  OnClassResultDialog.Builder setStar(int star) {
            P.star = star;
            return this;
        }

        public  OnClassResultDialog.Builder setCoin(int coin) {
            P.coin = coin;
            return this;
        }

        public  OnClassResultDialog.Builder setCancelable(boolean isCancelable) {
            P.isCancelable = isCancelable;
            return this;
        }

        /**
         * Hands back the configured dialog without showing it.
         */
        public  OnClassResultDialog build() {
            return this.progressDialog;
        }

        public OnClassResultDialog show() {
            if (activity != null) {
                this.progressDialog.show(activity);
            } else if (fragment != null) {
                this.progressDialog.show(fragment);
            }
            return this.progressDialog;
        }
    }
}
