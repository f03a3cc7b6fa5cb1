/*
 * Renders a vertical list of lesson steps. Each row shows a status icon, stars, a done time and a
 * lock, all derived from the user's saved progress on that step and on the step before it.
 * bindItem first stores the row's views in adapter fields and then fills them; setStars writes
 * through those fields, so it must run only after bindItem has assigned them for the same row. A
 * step is unlocked when it is the first one, or when the previous step has a saved result under
 * its key.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.LessonStepBean;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonStepResp;

import java.text.MessageFormat;
import java.util.List;

public class LessonStepAdapter extends BaseQuickAdapter {

    /**
     * These fields hold the views of whichever row was bound last and are overwritten on every
     * bind.
     */
    public ImageView iconView;
    public TextView nameView;
    public View topLine, bottomLine;
    public ImageView statusIcon, lockIcon, doneIcon;
    public ImageView star1, star2, star3;
    public TextView doneTimeView;

    public LessonStepAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public void bindItem(@NonNull BaseViewHolder holder) {
        topLine = holder.getView(R.id.top_line);
        statusIcon = holder.getView(R.id.status);
        bottomLine = holder.getView(R.id.bottom_line);
        iconView = holder.getView(R.id.icon);
        nameView = holder.getView(R.id.name);
        star1 = holder.getView(R.id.star1);
        star2 = holder.getView(R.id.star2);
        star3 = holder.getView(R.id.star3);
        lockIcon = holder.getView(R.id.lock);
        doneTimeView = holder.getView(R.id.time);
        doneIcon = holder.getView(R.id.arrow);

        // The adapter is raw, so the data is read as LessonStepBean items; any other item type
        // fails at the cast below.
        List<LessonStepBean> datas = getData();

        int pos = holder.getAdapterPosition();
        LessonStepBean item = (LessonStepBean) getItem(pos);

        // The first row hides its top line and the last row hides its bottom line, while middle
        // rows show both. A one-item list takes the first-row branch.
        if (pos == 0 || pos == datas.size() - 1) {
            if (pos == 0) {
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            }
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        // Done markers and stars are reset before progress is applied, because recycled views
        // would otherwise keep the last row's state.
        doneIcon.setVisibility(View.GONE);
        doneTimeView.setVisibility(View.GONE);
        setStars(0);
        // A step counts as done when the user data's content map holds a non-null entry under the
        // item's key.
        LessonResp userData = item.getUserData();
        if (userData != null) {
            LessonStepResp stepResp = (LessonStepResp) userData.getContent().get(item.getKey());
            if (stepResp != null) {
                statusIcon.setImageResource(R.mipmap.done);
                doneIcon.setVisibility(View.VISIBLE);
                doneTimeView.setVisibility(View.VISIBLE);
                doneTimeView.setText(MessageFormat.format("{0}", stepResp.getDoneTime()));
                setStars(stepResp.getStar());
            } else {
                statusIcon.setImageResource(R.mipmap.checked_off);
            }
        } else {
            statusIcon.setImageResource(R.mipmap.checked_off);
        }
        // The first step is always unlocked; each later step depends on the previous step's saved
        // result.
        if (pos == 0) {
            holder.itemView.setSelected(true);
            lockIcon.setVisibility(View.GONE);
        } else {
            LessonStepBean upOne = datas.get(pos - 1);
            if (upOne.getUserData() != null && upOne.getUserData().getContent().get(upOne.getKey()) != null) {
                lockIcon.setVisibility(View.GONE);
                holder.itemView.setSelected(true);
                LessonStepResp upOneStepResp = (LessonStepResp) upOne.getUserData().getContent().get(upOne.getKey());
                if (pos == 2) {
                    if (upOneStepResp != null) {
                        statusIcon.setImageResource(R.mipmap.done);
                        setStars(upOneStepResp.getStar());
                        doneTimeView.setVisibility(View.VISIBLE);
                        doneTimeView.setText(MessageFormat.format("{0}", upOneStepResp.getDoneTime()));
                        doneIcon.setImageResource(R.mipmap.right_green);
                        doneIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                lockIcon.setVisibility(View.VISIBLE);
                holder.itemView.setSelected(false);
            }
        }

        // The icon is looked up by name among the app's mipmap resources, so an icon value of
        // "Listen" resolves to the mipmap named "listen". getIdentifier returns 0 when no such
        // resource exists.
        iconView.setImageResource(statusIcon.getContext().getResources().getIdentifier(item.getIcon().toLowerCase(),
                "mipmap", statusIcon.getContext().getPackageName()));
        nameView.setText(item.getName());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        bindItem(holder);
    }

    /**
     * Any value of 3 or more fills all three stars, and 2 and 1 fill that many. Zero or a negative
     * value shows all three stars gray, so a value of 5 still shows three stars.
     */
    public final void setStars(int starAmount) {
        if (starAmount >= 3) {
            star1.setImageResource(R.mipmap.star);
            star2.setImageResource(R.mipmap.star);
            star3.setImageResource(R.mipmap.star);
        } else if (starAmount == 2) {
            star1.setImageResource(R.mipmap.star);
            star2.setImageResource(R.mipmap.star);
            star3.setImageResource(R.mipmap.star_gray);
        } else if (starAmount == 1) {
            star1.setImageResource(R.mipmap.star);
            star2.setImageResource(R.mipmap.star_gray);
            star3.setImageResource(R.mipmap.star_gray);
        } else {
            star1.setImageResource(R.mipmap.star_gray);
            star2.setImageResource(R.mipmap.star_gray);
            star3.setImageResource(R.mipmap.star_gray);
        }
    }
}
