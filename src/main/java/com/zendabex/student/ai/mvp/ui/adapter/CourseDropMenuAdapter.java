/*
 * Lists course collections by level in a drop-down menu and marks one row as selected.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CourseCollection;

import java.util.List;

public class CourseDropMenuAdapter extends BaseQuickAdapter<CourseCollection, BaseViewHolder> {
    /**
     * Holds an adapter position, not an id: convert compares it with each row's adapter position,
     * and the default -1 matches no row.
     */
    private int checkedId = -1;

    public CourseDropMenuAdapter(int layoutResId, List<CourseCollection> data) {
        super(layoutResId, data);
    }

    /**
     * Rebinds every row, so the previously selected row loses the selected state and the new row
     * gains it.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCollection item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.title, item.getLevel());
        helper.getView(R.id.title).setSelected(adapterPosition == checkedId);
    }
}
