/*
 * A full-screen, non-cancelable progress dialog that shows an image frame plus a message with a
 * percentage. show() resets the display to frame 0 at 0% and starts a Handler runnable that
 * advances the message index every 5 seconds until dismiss() removes it. setProgress maps a
 * percentage onto one of 30 frames and redraws the text with the current message.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.utils.ResIdUtil;

import java.text.MessageFormat;

public class ProgressDialog extends Dialog {
    private AppCompatImageView progressImageView;
    private AppCompatTextView progressMessageView;
    /**
     * Two rotating message prefixes; setMessage can replace only the first one.
     */
    private String[] messages = new String[]{"提交结果中...", "请耐心等候..."};
    private int currentIndex = 0;

    public ProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView();
    }

    private void initView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_progress, null);
        progressImageView = contentView.findViewById(R.id.progress_image);
        progressMessageView = contentView.findViewById(R.id.progress_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }

    @Override
    public void show() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        super.show();
        if(handler != null){
            // currentIndex is not reset, so a dialog shown again resumes with whichever message it
            // was on.
            progressMessageView.setText(MessageFormat.format("{0}{1}%", messages[currentIndex], 0));
            progressImageView.setImageResource(ResIdUtil.getDrawableResId(getContext(),"exam_upload_progress_0"));
            handler.postDelayed(runnable,5000);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(handler != null){
            // Removes the pending tick so the runnable stops rescheduling itself after dismissal.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the dialog.
     */
    private Handler handler = new Handler();
    // Cycles the message index every 5 seconds while the dialog is shown
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only changes the index and reschedules itself; the new message appears
            // at the next setProgress call, not when the tick fires.
            handler.removeCallbacks(this);
            currentIndex++;
            handler.postDelayed(this,5000);
            // Wraps the index around, so it runs 0, 1, 0, and so on.
            if (currentIndex >= messages.length) {
                currentIndex = 0;
            }
        }
    };

    public void setMessage(CharSequence message) {
        // A null or empty message is ignored and the current first message is kept.
        if (!TextUtils.isEmpty(message)) {
            messages[0] = message.toString();
        }
    }

    public void setProgress(int progress) {

        // 30 frames spread over 0-100%; pick the highest frame reached
        for (int i = 29; i>=0; i--) {
            // Frame i needs progress of at least about 3.33 × (i + 1); for example, 35 first
            // passes at i = 9 (threshold about 33.3) and shows frame 9, while values below about
            // 3.33 match no frame and leave the view unchanged.
            if ((30D / 9D) * (i + 1) <= progress) {
                progressMessageView.setText(MessageFormat.format("{0}{1}%", messages[currentIndex], progress));
                progressImageView.setImageResource(ResIdUtil.getDrawableResId(getContext(),"exam_upload_progress_"+i));
                return;
            }
        }
    }

}
