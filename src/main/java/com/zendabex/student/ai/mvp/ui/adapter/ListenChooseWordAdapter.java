/*
 * Shows text options in a list and marks one as chosen by setting the selected state of its text
 * view when the row's adapter position equals the stored index. setSelected stores a new index and
 * rebinds all rows, and getSelected reports it, with -1 meaning nothing chosen.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendabex.student.ai.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 听力理解-选择题，文字选项
 */
public class ListenChooseWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selected = -1;

    public ListenChooseWordAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
        helper.getView(R.id.text).setSelected(helper.getAdapterPosition() == selected);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

}
