/*
 * Binds a list of image URLs to list cells, loading each picture with Glide into the cell's image
 * view. A mask view is shown only on the cell whose adapter position equals the stored selection.
 * setSelected stores a new index and redraws every row.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;

import java.util.List;

/**
 * 听力理解-选择题，图片选项
 */
public class ListenChoosePictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no mask is shown until setSelected is called.
     */
    private int selected = -1;

    public ListenChoosePictureAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        AppCompatImageView image = helper.getView(R.id.image);
        Glide.with(helper.itemView).load(item).into(image);
        helper.<View>getView(com.zendabex.student.ai.R.id.mask).setVisibility(helper.getAdapterPosition() == selected ? View.VISIBLE : View.GONE);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

}
