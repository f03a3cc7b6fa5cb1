/*
 * Shows a list of strings, each prefixed by its 1-based position in the adapter.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;

import java.text.MessageFormat;
import java.util.List;

public class SimpleStringWithIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SimpleStringWithIndexAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position 0 with item "Apples" gives "1.Apples". MessageFormat groups large numbers, so
        // position 999 gives "1,000." in an English locale.
        helper.setText(R.id.title, MessageFormat.format("{0}.{1}", helper.getAdapterPosition() + 1, item));
    }
}
