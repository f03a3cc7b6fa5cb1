/*
 * Lists error summaries by type. Each row is built from a map's "typeName" and "errorCount"
 * entries through a string resource and has a tappable goto_look control.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import com.zendabex.student.ai.R;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class TestResultSummarizeAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public TestResultSummarizeAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.text, helper.itemView.getContext().getString(com.zendabex.student.ai.R.string.test_result_summarize_item_text, item.get("typeName"), item.get("errorCount")));
        // Registers goto_look so that taps on it reach the adapter's item-child click listener
        // rather than the row's item click.
        helper.addOnClickListener(com.zendabex.student.ai.R.id.goto_look);
    }
}
