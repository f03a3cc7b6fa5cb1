/*
 * Fills each row of a list with one string, writing it into the row's text view; it keeps no
 * selection or click state of its own.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 读单词-释义
 */
public class ParaphraseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ParaphraseAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }


}
