/*
 * Fills the pager adapter's three view fields from a page view by id, and clears them again on
 * unbind.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;

public class PictureTimePicturePagerAdapter_ViewBinding implements Unbinder {
    private PictureTimePicturePagerAdapter target;

    @UiThread
    public PictureTimePicturePagerAdapter_ViewBinding(PictureTimePicturePagerAdapter target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent or
        // has the wrong type.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
        target.indexNum = Utils.findRequiredViewAsType(source, com.zendabex.student.ai.R.id.index_num, "field 'indexNum'", AppCompatTextView.class);
        target.totalNum = Utils.findRequiredViewAsType(source, com.zendabex.student.ai.R.id.total_num, "field 'totalNum'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PictureTimePicturePagerAdapter target = this.target;
        // unbind may run once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.indexNum = null;
        target.totalNum = null;
    }
}
