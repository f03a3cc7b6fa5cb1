/*
 * Lets the user pick a run of consecutive course pages for recitation. The selected list holds
 * chosen pages in list order, so its first and last entries mark the run's ends; a tap may extend
 * the run at either end or remove an end page. The run is capped at three pages and below 1000
 * words. Each tap then notifies the optional click listener so the host can read getSelected,
 * except when the word limit rejects it.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.utils.AppToast;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 背诵-选择连续的多页内容
 */
public class ReciteMultiItemVB extends ItemViewBinder<CoursePage, ReciteMultiItemVB.ViewHolder> {

    /**
     * New pages are inserted at index 0 when they precede the run and appended when they follow
     * it, which keeps list order; membership uses contains, so CoursePage.equals applies.
     */
    private ArrayList<CoursePage> selected = new ArrayList<>();

    /**
     * Called after a tap unless the word limit rejected it; the other refusals that show a toast
     * still reach it.
     */
    private View.OnClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recite_multi_content, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CoursePage item) {
        final Context mContext = holder.itemView.getContext();
        holder.pageText.setText(MessageFormat.format("P{0}", item.getPage()));
        if (item.getInfoList() != null && item.getInfoList().size() > 0) {
            holder.contentText.setText(item.getInfoList().get(0).getSubtitle());
        }
        // Captured at bind time; the click handler compares it with the positions of the run's
        // ends to test adjacency.
        final int position = holder.getAdapterPosition();
        if (selected.contains(item)) {
            holder.itemView.setSelected(true);
            holder.pageText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_80ffffff));
        } else {
            holder.itemView.setSelected(false);
            holder.pageText.setTextColor(mContext.getResources().getColor(R.color.c_24b8fe));
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_8024b8fe));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected.contains(item)) {
                    // Only an end page may be removed, keeping the run contiguous; e.g. with
                    // positions 2, 3 and 4 selected, tapping 3 shows a toast and changes nothing.
                    if (position == getPageIndex(selected.get(0)) || position == getPageIndex(selected.get(selected.size() - 1))) {
                        selected.remove(item);
                        holder.itemView.setSelected(false);
                        holder.pageText.setTextColor(mContext.getResources().getColor(R.color.c_24b8fe));
                        holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_8024b8fe));
                    } else {
                        AppToast.makeText(mContext, "不能删除中间的页码");
                    }
                } else {
                    // A fourth page is refused before its word count is checked.
                    if (selected.size() >= 3) {
                        AppToast.makeText(mContext, mContext.getString(R.string.recite_content_oversize));
                    } else if (selected.size() > 0) {
                        //已经选择的字数
                        int wordCount = 0;
                        // Sums words over every selected page so the limit covers the whole run.
                        for (int i = 0; i < selected.size(); i++) {
                            wordCount += getWordCount(selected.get(i));
                        }
                        // The tapped page sits directly before the run, e.g. run starting at 5 and
                        // tap at 4; it is prepended to keep list order.
                        if (getPageIndex(selected.get(0)) - 1 == position) {
                            // Inclusive limit: a total of 1000 or more is refused, e.g. 950 words
                            // selected plus a 50-word page.
                            if ((wordCount + getWordCount(item)) >= 1000) {
                                AppToast.makeText(mContext, mContext.getString(R.string.recite_content_oversize));
                                return;
                            } else {
                                selected.add(0, item);
                                holder.itemView.setSelected(true);
                                holder.pageText.setTextColor(mContext.getResources().getColor(R.color.white));
                                holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_80ffffff));
                            }
                        } else if (getPageIndex(selected.get(selected.size() - 1)) + 1 == position) {
                            if ((wordCount + getWordCount(item)) >= 1000) {
                                AppToast.makeText(mContext, mContext.getString(R.string.recite_content_oversize));
                                return;
                            } else {
                                selected.add(item);
                                holder.itemView.setSelected(true);
                                holder.pageText.setTextColor(mContext.getResources().getColor(R.color.white));
                                holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_80ffffff));
                            }
                        } else {
                            AppToast.makeText(mContext, mContext.getString(R.string.only_continuity_page));
                        }
                    } else {
                        // First pick: any page may start the run, with no word-count check.
                        selected.add(0, item);
                        holder.itemView.setSelected(true);
                        holder.pageText.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.contentText.setTextColor(mContext.getResources().getColor(R.color.c_80ffffff));
                    }
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });
    }

    private int getPageIndex(CoursePage item) {
        // Matches by reference in the adapter's full item list and returns -1 when the page is not
        // there.
        List<?> items = getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (item == items.get(i)) return i;
        }
        return -1;
    }

    private int getWordCount(CoursePage item) {
        int wordCount = 0;
        List<ReadingBean> infoList = item.getInfoList();
        for (int j = 0; j < infoList.size(); j++) {
            String subtitle = infoList.get(j).getSubtitle();
            wordCount += subtitle.split(" ").length;
        }
        return wordCount;
    }

    /**
     * Returns the live list itself, so changes by the caller alter the selection.
     */
    public ArrayList<CoursePage> getSelected() {
        return selected;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pageText;
        TextView contentText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            pageText = itemView.findViewById(R.id.pageText);
            contentText = itemView.findViewById(R.id.contentText);
        }
    }

}
