/*
 * A non-cancelable dialog that shows a teacher's avatar and name, a list of per-step lesson
 * conclusions and HTML-formatted teacher comments, with a positive and a negative button. The
 * Builder creates the dialog and writes directly into its DialogParams, so every setter must run
 * before the view is created, because onViewCreated reads those params once to fill the layout.
 * Each button dismisses the dialog and then calls the listener supplied for it. The negative
 * button also passes the event name "report_overview" to CollectorUtils.onEvent. Showing is routed
 * through whichever activity or fragment the Builder was given.
 */
package com.zendabex.student.ai.mvp.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonStepConclusion;
import com.zendabex.student.ai.mvp.model.entity.Teacher;
import com.zendabex.student.ai.mvp.ui.adapter.LessonOnClassConclusionAdapter;
import com.zendabex.student.ai.mvp.ui.dialog.base.BaseDialog;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.CollectorUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OnClassConclusionDialog extends BaseDialog {
    /**
     * Created along with the dialog and filled in place by the Builder, so the dialog and the
     * Builder share one params object.
     */
    private OnClassConclusionDialog.DialogParams mDialogParams = new OnClassConclusionDialog.DialogParams();

    public static OnClassConclusionDialog.Builder with(FragmentActivity activity) {
        return new OnClassConclusionDialog.Builder(activity);
    }

    public static OnClassConclusionDialog.Builder with(Fragment fragment) {
        return new OnClassConclusionDialog.Builder(fragment);
    }

    @Override
    protected int setAnimations() {
        return com.zendabex.student.ai.R.style.dialog_zoom;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_on_class_conclusion;
    }

    @Override
    protected boolean setCancelable() {
        // Fixed at false, unlike OnClassResultDialog, which takes the value from its params; the
        // two buttons are the intended way to close it.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView listView = view.findViewById(R.id.listView);
        RoundedImageView avatarImageView = view.findViewById(R.id.avatar_image_view);
        AppCompatTextView titleView = view.findViewById(R.id.title_view);
        AppCompatTextView commentsTxtView = view.findViewById(R.id.teacher_comments);
        AppCompatTextView positiveButton = view.findViewById(R.id.btn_positive);
        AppCompatTextView negativeButton = view.findViewById(R.id.btn_negative);

        final Teacher teacher = mDialogParams.teacher;
        // With no teacher set, the avatar and title keep whatever the layout defines.
        if (teacher != null) {
            // Glide falls back to the avatar_default mipmap when the avatar URL fails to load.
            Glide.with(avatarImageView.getContext())
                    .load(teacher.getAvatar()).error(com.zendabex.student.ai.R.mipmap.avatar_default).into(avatarImageView);
            titleView.setText(getString(R.string.income_dialog_teacher_title, teacher.getName()));
        }
        LessonOnClassConclusionAdapter onClassConclusionAdapter = new LessonOnClassConclusionAdapter(R.layout.item_on_class_conclusion_step, mDialogParams.lessonStepConclusionList);
        listView.setAdapter(onClassConclusionAdapter);
        // The 10dp gap is converted to pixels, and the colour #00000000 has zero alpha, so the
        // divider is invisible and only adds spacing between items.
        listView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, ArmsUtils.dip2px(listView.getContext(), 10), Color.parseColor("#00000000")));
        // The overload that takes flags exists from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            commentsTxtView.setText(Html.fromHtml(mDialogParams.comments, Html.FROM_HTML_MODE_LEGACY));
        }else{
            commentsTxtView.setText(Html.fromHtml(mDialogParams.comments));
        }

        // The dialog itself handles both clicks; onClick tells them apart by view id.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                // The event is recorded before dismissing, and only for the negative button.
                CollectorUtils.onEvent(requireContext(), "report_overview");
                // Dismissal comes before the listener, so a listener that opens another screen or
                // dialog runs after this one has started closing.
                dismiss();
                if (mDialogParams.onNegativeClickListener != null) {
                    mDialogParams.onNegativeClickListener.onClick(v);
                }
                break;
            case R.id.btn_positive:
                dismiss();
                if (mDialogParams.onPositiveClickListener != null) {
                    mDialogParams.onPositiveClickListener.onClick(v);
                }
                break;
            default:
        }
    }

    /**
     * Uses the activity when one was given, otherwise the fragment; with neither set, nothing is
     * shown.
     */
    public void show() {
        if (mDialogParams.activity != null) {
            show(mDialogParams.activity);
        } else if (mDialogParams.fragment != null) {
            show(mDialogParams.fragment);
        }
    }

    /**
     * Returns false until the underlying Dialog exists, and after it is gone.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * A non-static inner class, so each params object belongs to one dialog instance.
     */
    public class DialogParams {
        FragmentActivity activity;
        Fragment fragment;
        View.OnClickListener onPositiveClickListener;
        View.OnClickListener onNegativeClickListener;
        Teacher teacher;
        List<LessonStepConclusion> lessonStepConclusionList;
        String comments;
    }

    public static class Builder {
        OnClassConclusionDialog progressDialog;
        OnClassConclusionDialog.DialogParams P;
        FragmentActivity activity;
        Fragment fragment;

        public Builder(Fragment fragment) {
            this.progressDialog = new OnClassConclusionDialog();
            // P is the dialog's own params object, not a copy, so every setter below changes what
            // the dialog will display.
            P = this.progressDialog.mDialogParams;
            P.fragment = fragment;
            this.fragment = fragment;
        }

        public Builder(FragmentActivity activity) {
            this.progressDialog = new OnClassConclusionDialog();
            P = this.progressDialog.mDialogParams;
            P.activity = activity;
            this.activity = activity;
        }

        public OnClassConclusionDialog.Builder setPositiveButtonClickListener(View.OnClickListener onPositiveClickListener) {
            P.onPositiveClickListener = onPositiveClickListener;
            return this;
        }

        public OnClassConclusionDialog.Builder setNegativeButtonClickListener(View.OnClickListener onNegativeClickListener) {
            P.onNegativeClickListener = onNegativeClickListener;
            return this;
        }

        public OnClassConclusionDialog.Builder setTeacher(Teacher teacher) {
            P.teacher = teacher;
            return this;
        }

        public OnClassConclusionDialog.Builder setComments(String comments) {
            P.comments = comments;
            return this;
        }

        public Builder setList(List<LessonStepConclusion> list) {
            P.lessonStepConclusionList = list;
            return this;
        }

        /**
         * Returns the dialog without showing it; the caller can show it later with the dialog's
         * own show().
         */
        public OnClassConclusionDialog build() {
            return this.progressDialog;
        }

        /**
         * Uses the Builder's own copies of the activity or fragment, preferring the activity, and
         * returns the dialog whether or not it was shown.
         */
        public OnClassConclusionDialog show() {
            if (activity != null) {
                this.progressDialog.show(activity);
            } else if (fragment != null) {
                this.progressDialog.show(fragment);
            }
            return this.progressDialog;
        }
    }
}
