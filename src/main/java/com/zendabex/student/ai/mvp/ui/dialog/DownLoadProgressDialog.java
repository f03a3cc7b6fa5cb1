/*
 * Blocking full-screen progress dialog for a download, built with builder and updated through
 * chaining setters. The bar's maximum is fixed at 100, so the long setProgress converts a raw
 * amount into a percentage of the total given to setMax. Back presses and outside touches are
 * ignored, so only dismiss closes it.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendabex.student.ai.R;

public class DownLoadProgressDialog extends Dialog {


    /**
     * Denominator for the long setProgress; stays 0 until setMax is called.
     */
    private long total;
    private AppCompatTextView title,current, max;
    private ProgressBar progress;

    public DownLoadProgressDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView();
    }

    public static DownLoadProgressDialog builder(Context context){
        return new DownLoadProgressDialog(context);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_download, null);

        title = view.findViewById(R.id.title);
        current = view.findViewById(R.id.current);
        max = view.findViewById(R.id.max);
        progress = view.findViewById(R.id.progress);

        setContentView(view);
        setCanceledOnTouchOutside(false);
        progress.setMax(100);
        max.setText("100");
    }

    /**
     * Changes only the label and the stored total; the bar's own maximum stays 100.
     */
    public DownLoadProgressDialog setMax(long max) {
        this.max.setText("" + max);
        this.total = max;
        return this;
    }

    /**
     * The value goes straight to the bar, so callers pass a percentage from 0 to 100 here, while
     * the label shows the same number.
     */
    public DownLoadProgressDialog setProgress(int progress) {
        this.current.setText("" + progress);
        this.progress.setProgress(progress);
        return this;
    }

    public DownLoadProgressDialog setProgress(long progress) {
        this.current.setText("" + progress);
        // Scales against total, for example 500 of 2000 gives 0.25 × 100 = 25. With total still 0,
        // a positive value yields Infinity, which casts to Integer.MAX_VALUE.
        this.progress.setProgress((int) ((progress * 1.0f / total) *  100));
        return this;
    }

    public DownLoadProgressDialog setTitle(String title){
        this.title.setText(title);
        return this;
    }

    /**
     * Left empty so the back key cannot cancel the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialog_zoom);
        super.show();
    }
}
