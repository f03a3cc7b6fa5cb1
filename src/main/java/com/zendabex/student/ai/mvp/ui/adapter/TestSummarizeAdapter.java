/*
 * Lists test question types, showing each TestBean's type name and a count of its content entries.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestBean;

import java.text.MessageFormat;
import java.util.List;

public class TestSummarizeAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public TestSummarizeAdapter(int layoutResId, @Nullable List<TestBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        helper.setText(R.id.question_name, item.getTypeCn());
        // The first number is always 0 when the row is bound; a bean with 5 content entries shows
        // "0/5".
        helper.setText(R.id.question_num, MessageFormat.format("0/{0}", item.getContent().size()));
    }
}
