/*
 * Lists lesson steps after class, showing each step's name and a star row sized in
 * density-independent units.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonStepConclusion;
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView;

import java.util.List;

public class LessonOnClassConclusionAdapter extends BaseQuickAdapter<LessonStepConclusion, BaseViewHolder> {

    public LessonOnClassConclusionAdapter(int layoutResId, List<LessonStepConclusion> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonStepConclusion item) {
        helper.setText(R.id.step_name, item.getStepName());
        LinearStarView starView = helper.getView(R.id.step_star);
        // setSize gets 23dp and 3dp converted to pixels with the star view's own context. It runs
        // on every bind, so recycled rows are sized the same way.
        starView.setSize(ArmsUtils.dip2px(starView.getContext(), 23),
                ArmsUtils.dip2px(starView.getContext(), 3));
        starView.setStar(item.getStarCount());
    }
}
