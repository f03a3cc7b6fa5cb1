/*
 * Shows a top-anchored result dialog with user and role avatars, a star rating, the coins earned,
 * a tier image chosen from the stars, Change and Next buttons, and a completion sound. Callers use
 * with(...) to get a Builder, which creates the dialog at once and writes each setting straight
 * into that dialog's DialogParams. build returns that same instance, and show displays it on the
 * activity or fragment that was passed in. onViewCreated reads the params to fill the layout, so
 * settings must be made before the view is created.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.SoundPoolManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;

public class ActingResultDialog extends BaseDialog {
    /**
     * The Builder fills this before display; onViewCreated reads it, and so do the button handlers
     * when tapped.
     */
    private DialogParams mDialogParams = new DialogParams();

    public static ActingResultDialog.Builder with(FragmentActivity activity) {
        return new ActingResultDialog.Builder(activity);
    }

    public static ActingResultDialog.Builder with(Fragment fragment) {
        return new ActingResultDialog.Builder(fragment);
    }
    /**
     * 是否允许取消，默认不允许
     */
    @Override
    protected boolean setCancelable() {
        return mDialogParams.isCancelable;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_acting_result;
    }

    @Override
    protected int setGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int setAnimations() {
        return R.style.dialog_zoom;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearStarView startView = view.findViewById(R.id.starView);
        RoundedImageView userAvatarView = view.findViewById(R.id.user_avatar);
        RoundedImageView roleAvatarView = view.findViewById(R.id.role_avatar);
        AppCompatTextView coinNumView = view.findViewById(R.id.coin_num);
        AppCompatImageView resultImageView = view.findViewById(R.id.image);
        TextView changeView = view.findViewById(R.id.changeBtn);
        TextView nextView = view.findViewById(R.id.nextBtn);
        // The listener is read from mDialogParams when the button is tapped, and a button with no
        // listener does nothing.
        RxViewUtils.setOnClickListeners(new RxViewUtils.Action1<View>() {
            @Override
            public void onClick(View view) {
                if(mDialogParams.onChangeClick != null) {
                    mDialogParams.onChangeClick.onClick(view);
                }
            }
        }, changeView);
        RxViewUtils.setOnClickListeners(new RxViewUtils.Action1<View>() {
            @Override
            public void onClick(View view) {
                if(mDialogParams.onNextClick != null) {
                    mDialogParams.onNextClick.onClick(view);
                }
            }
        }, nextView);

        Context context = view.getContext();

        Glide.with(context)
                .load(mDialogParams.userAvatar)
                .error(R.mipmap.avatar_default)
                .into(userAvatarView);
        Glide.with(context)
                .load(mDialogParams.roleAvatar)
                .error(R.mipmap.avatar_default)
                .into(roleAvatarView);

        int star = mDialogParams.star;
        // Converts the two dp sizes to pixels for the screen density before setting the star
        // count.
        startView.setSize(ArmsUtils.dip2px(context, 38), ArmsUtils.dip2px(context, 9));
        startView.setStar(star);

        // A coin value of 15 shows "+15". MessageFormat adds grouping, so 1500 shows "+1,500" in
        // an English locale.
        coinNumView.setText(MessageFormat.format("+{0}", mDialogParams.coin));

        // Three or more stars give the excellent image, exactly 2 gives great, and 1, 0 or less
        // gives good.
        if(star > 2) {
            resultImageView.setImageResource(R.mipmap.ic_excellent);
        } else if (star > 1) {
            resultImageView.setImageResource(R.mipmap.ic_great);
        } else {
            resultImageView.setImageResource(R.mipmap.ic_good);
        }

        // Plays each time this dialog's view is created.
        SoundPoolManager.INSTANCE.play(getContext(), R.raw.done_effect);
    }

    public void show() {
        // The activity takes precedence; if neither an activity nor a fragment is set, nothing is
        // shown.
        if(mDialogParams.activity != null) {
            show(mDialogParams.activity);
        } else if(mDialogParams.fragment != null) {
            show(mDialogParams.fragment);
        }
    }

    public boolean isShowing() {
        // Returns false before the dialog exists and whenever it is not on screen.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * This is a non-static inner class, so each instance belongs to one dialog. isCancelable
     * defaults to false and the ints to 0, so a dialog with no star value set shows the good
     * image.
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        boolean isCancelable = false;
        int star;
        int coin;
        String userAvatar;
        String roleAvatar;
        View.OnClickListener onChangeClick;
        View.OnClickListener onNextClick;
    }

    public static class Builder {

        /**
         * Refers to the dialog's own params, so each setter changes the dialog directly.
         */
        ActingResultDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        ActingResultDialog progressDialog;

        /**
         * The dialog is created here rather than in build, so every setter call targets this one
         * instance.
         */
        public Builder(FragmentActivity activity) {
            progressDialog = new ActingResultDialog();
            P = progressDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            progressDialog = new ActingResultDialog();
            P = progressDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public ActingResultDialog.Builder setStar(int star) {
            P.star = star;
            return this;
        }

        public ActingResultDialog.Builder setCoin(int coin) {
            P.coin = coin;
            return this;
        }

        public ActingResultDialog.Builder setUserAvatar(String userAvatar) {
            P.userAvatar = userAvatar;
            return this;
        }

        public ActingResultDialog.Builder setRoleAvatar(String roleAvatar) {
            P.roleAvatar = roleAvatar;
            return this;
        }

        public ActingResultDialog.Builder setCancelable(boolean cancelable) {
            P.isCancelable = cancelable;
            return this;
        }

        public ActingResultDialog.Builder setOnChangeClickListener(@Nullable View.OnClickListener onChangeClick) {
            P.onChangeClick = onChangeClick;
            return this;
        }

        public ActingResultDialog.Builder setOnNextClickListener(@Nullable View.OnClickListener onNextClick) {
            P.onNextClick = onNextClick;
            return this;
        }

        /**
         * Returns the dialog without showing it; its own show() can display it later.
         */
        public ActingResultDialog build() {
            return progressDialog;
        }

        /**
         * Like the dialog's own show(), this prefers the activity. It returns the dialog so the
         * caller can keep it or check isShowing.
         */
        public ActingResultDialog show() {
            if (activity != null) {
                progressDialog.show(activity);
            } else if(fragment != null) {
                progressDialog.show(fragment);
            }
            return progressDialog;
        }

    }
}
