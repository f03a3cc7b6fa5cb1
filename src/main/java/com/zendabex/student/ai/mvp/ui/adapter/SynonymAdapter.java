/*
 * Each item is a list of strings: index 0 fills the word view and index 1 fills the synonym view.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;

import java.util.List;

public class SynonymAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

    public SynonymAdapter(int layoutResId, @Nullable List<List<String>> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<String> strings) {
        // A list with fewer than two entries throws IndexOutOfBoundsException here.
        holder.setText(R.id.synonym, strings.get(1));
        holder.setText(R.id.word, strings.get(0));
    }
}
