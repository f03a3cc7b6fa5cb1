/*
 * Shows each answer choice as an image that Glide loads from the item's image URL, using the
 * context BaseQuickAdapter supplies and the layout id passed to the constructor.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;
import com.zendabex.student.ai.R;

public class ExerciseChoiceAdapter extends BaseQuickAdapter<ChoiceAnswer, BaseViewHolder> {
    public ExerciseChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceAnswer item) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext).load(item.getImgUrl()).into(imageView);
    }
}
