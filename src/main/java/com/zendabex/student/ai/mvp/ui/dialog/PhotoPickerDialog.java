/*
 * A cancelable bottom sheet that offers camera, album and cancel choices. The Builder stores the
 * camera and album listeners in the dialog's DialogParams. Tapping camera or album runs the
 * matching listener, if one was set, and then dismisses the dialog; cancel only dismisses. It can
 * only be hosted by a FragmentActivity.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;

public class PhotoPickerDialog extends BaseDialog {
    private DialogParams mDialogParams = new DialogParams();

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    protected int setAnimations() {
        return R.style.dialog_anim_bottom;
    }

    @Override
    protected boolean setCancelable() {
        // Cancelable, unlike the lesson dialogs, so back or an outside tap also closes it without
        // calling either listener.
        return true;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_photo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppCompatTextView cameraTxtView = view.findViewById(R.id.tv_photo);
        AppCompatTextView albumTxtView = view.findViewById(R.id.tv_album);
        AppCompatTextView cancelTxtView = view.findViewById(R.id.tv_photo_cancel);

        cameraTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), the reverse of the order in
                // OnClassConclusionDialog, so it sees the dialog still attached.
                if(mDialogParams.onCameraButtonClickListener != null){
                    mDialogParams.onCameraButtonClickListener.onClick(v);
                }
                dismiss();
            }
        });

        albumTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialogParams.onAlbumButtonClickListener != null){
                    mDialogParams.onAlbumButtonClickListener.onClick(v);
                }
                dismiss();
            }
        });

        cancelTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Either listener may stay null; the click handlers check for that before calling it.
     */
    public class DialogParams {
        View.OnClickListener onCameraButtonClickListener;
        View.OnClickListener onAlbumButtonClickListener;
    }

    public static class Builder {
        PhotoPickerDialog photoPickerDialog;
        DialogParams P;
        FragmentActivity activity;

        /**
         * This Builder has no build(), so show() is the only way to get the instance, and it
         * always shows the dialog.
         */
        public Builder(FragmentActivity activity) {
            this.photoPickerDialog = new PhotoPickerDialog();
            P = this.photoPickerDialog.mDialogParams;
            this.activity = activity;
        }

        public Builder setCameraButtonClickListener(View.OnClickListener onCameraButtonClickListener) {
            P.onCameraButtonClickListener = onCameraButtonClickListener;
            return this;
        }

        public Builder setAlbumButtonClickListener(View.OnClickListener onAlbumButtonClickListener) {
            P.onAlbumButtonClickListener = onAlbumButtonClickListener;
            return this;
        }

        /**
         * The dialog is shown as soon as the chained setters finish, so listeners must be set
         * before this call.
         */
        public PhotoPickerDialog show() {
            this.photoPickerDialog.show(activity);
            return this.photoPickerDialog;
        }
    }
}
