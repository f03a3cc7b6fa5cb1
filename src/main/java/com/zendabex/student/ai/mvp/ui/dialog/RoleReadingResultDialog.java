/*
 * Builds and shows the role-reading result as a BaseDialog. A Builder creates the dialog at once
 * and writes each setter straight into that dialog's DialogParams. BaseDialog then reads the
 * layout, gravity, animation and cancel flag from the overridden hooks. When the view exists,
 * onViewCreated binds the params to it: avatars, stars, the coin count, the result image and the
 * two button callbacks. Whether the builder or the dialog calls show(), the dialog is hosted on
 * the activity if one was given, otherwise on the fragment.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.SoundPoolManager;

import java.text.MessageFormat;

/**
 * Result of a role-reading round: the student's avatar next to the card of the role read, the
 * stars and coins earned, and buttons to read another role or go on. It looks like the acting
 * result and shares its layout. Neither button closes the dialog; the activity dismisses it when
 * it moves on.
 */
public class RoleReadingResultDialog extends BaseDialog {
    /**
     * Builders write straight into this instance, so values set on a builder are what
     * onViewCreated reads.
     */
    private DialogParams mDialogParams = new DialogParams();

    /**
     * Gives a builder bound to the activity; its show() and the dialog's own show() both use that
     * activity as host.
     */
    public static RoleReadingResultDialog.Builder with(FragmentActivity activity) {
        return new RoleReadingResultDialog.Builder(activity);
    }

    public static RoleReadingResultDialog.Builder with(Fragment fragment) {
        return new RoleReadingResultDialog.Builder(fragment);
    }

    /**
     * Not cancellable unless the builder allows it, so the round always ends through a button.
     */
    @Override
    protected boolean setCancelable() {
        // DialogParams starts with this flag false, so it stays false unless the builder's
        // setCancelable(true) ran before the dialog was created.
        return mDialogParams.isCancelable;
    }

    @Override
    protected int setLayoutRes() {
        // onViewCreated looks up starView, user_avatar, role_avatar, coin_num, image, changeBtn
        // and nextBtn in this layout, so any change to the layout must keep those ids.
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
        LinearStarView starView = view.findViewById(R.id.starView);
        RoundedImageView userAvatarView = view.findViewById(R.id.user_avatar);
        RoundedImageView roleAvatarView = view.findViewById(R.id.role_avatar);
        AppCompatTextView coinNumView = view.findViewById(R.id.coin_num);
        AppCompatImageView resultImageView = view.findViewById(R.id.image);
        TextView changeView = view.findViewById(R.id.changeBtn);
        TextView nextView = view.findViewById(R.id.nextBtn);
        // Listeners are read on each click, so a missing one leaves its button doing nothing.
        RxViewUtils.setOnClickListeners(new RxViewUtils.Action1<View>() {
            @Override
            public void onClick(View view) {
                if (mDialogParams.onChangeClick != null) {
                    mDialogParams.onChangeClick.onClick(view);
                }
            }
        }, changeView);
        RxViewUtils.setOnClickListeners(new RxViewUtils.Action1<View>() {
            @Override
            public void onClick(View view) {
                if (mDialogParams.onNextClick != null) {
                    mDialogParams.onNextClick.onClick(view);
                }
            }
        }, nextView);

        Context context = view.getContext();
        // Glide shows the error image both when the URL is null and when loading fails, so a
        // missing avatar still ends on the default picture.
        Glide.with(context)
                .load(mDialogParams.userAvatar)
                .error(R.mipmap.avatar_default)
                .into(userAvatarView);
        Glide.with(context)
                .load(mDialogParams.roleAvatar)
                .error(R.mipmap.avatar_default)
                .into(roleAvatarView);

        int star = mDialogParams.star;
        // Both sizes are converted from dp to pixels, so the stars keep the same physical size at
        // any screen density.
        starView.setSize(ArmsUtils.dip2px(context, 38), ArmsUtils.dip2px(context, 9));
        starView.setStar(star);
        // MessageFormat formats the number for the locale, so 15 shows as "+15" and 1500 shows as
        // "+1,500" in an English locale.
        coinNumView.setText(MessageFormat.format("+{0}", mDialogParams.coin));

        // 3 or more stars shows excellent, 2 shows great, anything lower shows good.
        if (star > 2) {
            resultImageView.setImageResource(R.mipmap.ic_excellent);
        } else if (star > 1) {
            resultImageView.setImageResource(R.mipmap.ic_great);
        } else {
            resultImageView.setImageResource(R.mipmap.ic_good);
        }

        // The sound plays every time the view is built, not only on the first show.
        SoundPoolManager.INSTANCE.play(getContext(), R.raw.done_effect);
    }

    /**
     * The activity is preferred when both are set; if neither is set, nothing is shown.
     */
    public void show() {
        if (mDialogParams.activity != null) {
            show(mDialogParams.activity);
        } else if (mDialogParams.fragment != null) {
            show(mDialogParams.fragment);
        }
    }

    public boolean isShowing() {
        // getDialog() is null before the fragment builds its Dialog and after it is destroyed, so
        // this returns false then instead of throwing.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * An inner class, so each params object belongs to one dialog. Unset star and coin stay 0,
     * which gives the good image and "+0".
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
         * The dialog's own params object; every setter changes the dialog directly.
         */
        RoleReadingResultDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;
        /**
         * One dialog per builder; build and show return that same instance every time.
         */
        RoleReadingResultDialog resultDialog;

        /**
         * Creates the dialog right away; only the activity is set here, so show() picks the
         * activity branch.
         */
        public Builder(FragmentActivity activity) {
            resultDialog = new RoleReadingResultDialog();
            P = resultDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        /**
         * Only the fragment is set here, so show() falls through to the fragment branch.
         */
        public Builder(Fragment fragment) {
            resultDialog = new RoleReadingResultDialog();
            P = resultDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public RoleReadingResultDialog.Builder setStar(int star) {
            P.star = star;
            return this;
        }

        public RoleReadingResultDialog.Builder setCoin(int coin) {
            P.coin = coin;
            return this;
        }

        public RoleReadingResultDialog.Builder setUserAvatar(String userAvatar) {
            P.userAvatar = userAvatar;
            return this;
        }

        public RoleReadingResultDialog.Builder setRoleAvatar(String roleAvatar) {
            P.roleAvatar = roleAvatar;
            return this;
        }

        public RoleReadingResultDialog.Builder setCancelable(boolean cancelable) {
            P.isCancelable = cancelable;
            return this;
        }

        public RoleReadingResultDialog.Builder setOnChangeClickListener(@Nullable View.OnClickListener onChangeClick) {
            P.onChangeClick = onChangeClick;
            return this;
        }

        public RoleReadingResultDialog.Builder setOnNextClickListener(@Nullable View.OnClickListener onNextClick) {
            P.onNextClick = onNextClick;
            return this;
        }

        /**
         * Returns the dialog without showing it; values set on the builder after this still reach
         * it, because they write into its params.
         */
        public RoleReadingResultDialog build() {
            return resultDialog;
        }

        /**
         * Uses the host given to the constructor and returns the same dialog that build() gives.
         */
        public RoleReadingResultDialog show() {
            if (activity != null) {
                resultDialog.show(activity);
            } else if (fragment != null) {
                resultDialog.show(fragment);
            }
            return resultDialog;
        }
    }
}
