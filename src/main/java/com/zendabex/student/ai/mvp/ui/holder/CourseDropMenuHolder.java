/*
 * Row holder for a drop-down menu that shows one string title per item.
 */
package com.zendabex.student.ai.mvp.ui.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.R;

import d.g.a.a.d_2;

public class CourseDropMenuHolder extends d_2 {
    @BindView(R.id.title)
    public AppCompatTextView textView;

    public CourseDropMenuHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(@NonNull Object data, int position) {
        // Items must be Strings, and any other type throws ClassCastException on this cast.
        String title = (String) data;
        textView.setText(title);
    }
}
