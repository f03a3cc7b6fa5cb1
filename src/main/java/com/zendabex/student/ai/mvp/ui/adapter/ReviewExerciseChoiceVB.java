/*
 * Draws the answer options of a single-choice review question in four display modes chosen by
 * showType: plain, an option picked but not submitted, the submitted pick marked right or wrong,
 * and every option marked against the correct answer. showResult sets the mode and the picked
 * index together and redraws the whole list, so both values are read together on the next bind.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;

/**
 * 课后回顾做题
 */
public class ReviewExerciseChoiceVB extends ItemViewBinder<String, ReviewExerciseChoiceVB.ViewHolder> {
    /**
     * Zero-based adapter position of the picked option; -1 matches no row.
     */
    private int selectedIndex = -1;//选择过选项
    private int showType = 0;//0-正常(选项图标A B C D)；1-已选未显示结果；2-显示结果；3-显示答案
    /**
     * One-based: it is compared as rightAnswerIndex - 1 against zero-based positions, so 2 means
     * the second option.
     */
    private int rightAnswerIndex;//正确答案的位置

    public ReviewExerciseChoiceVB(int rightIndex) {
        this.rightAnswerIndex = rightIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_review_exercise_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String option) {
        int position = holder.getAdapterPosition();
        // The option icon is chosen by image level, set to the zero-based position.
        holder.option_icon.setImageLevel(position);
        holder.option_name.setText(option);
        switch (showType) {
            //未选择
            case 0:
                holder.option_judge_icon.setVisibility(View.INVISIBLE);
                holder.chosen_hint.setVisibility(View.INVISIBLE);
                holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_default);
                break;
            //已选择，未提交
            case 1:
                holder.option_judge_icon.setVisibility(View.INVISIBLE);
                if (selectedIndex == position) {
                    holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_chosen);
                    holder.chosen_hint.setVisibility(View.VISIBLE);
                } else {
                    holder.chosen_hint.setVisibility(View.INVISIBLE);
                    holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_default);
                }
                break;
            //点击了提交
            case 2:
                // Only the picked option shows a judgement; e.g. picked index 1 with
                // rightAnswerIndex 2 is drawn right, while with rightAnswerIndex 3 it is drawn
                // wrong.
                if (selectedIndex == position) {
                    holder.option_judge_icon.setVisibility(View.VISIBLE);
                    if (rightAnswerIndex - 1 == position) {
                        holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_right);
                        holder.option_judge_icon.setSelected(true);
                    } else {
                        holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_wrong);
                        holder.option_judge_icon.setSelected(false);
                    }
                } else {
                    holder.option_judge_icon.setVisibility(View.INVISIBLE);
                    holder.chosen_hint.setVisibility(View.INVISIBLE);
                    holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_default);
                }
                // The hint stays hidden in both branches once the answer is submitted.
                holder.chosen_hint.setVisibility(View.INVISIBLE);
                break;
            //显示答案
            case 3:
                // Every option is judged here, so each one except the correct option gets the
                // wrong background, whatever was picked.
                holder.option_judge_icon.setVisibility(View.VISIBLE);
                if (rightAnswerIndex - 1 == position) {
                    holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_right);
                    holder.option_judge_icon.setSelected(true);
                } else {
                    holder.option_root.setBackgroundResource(R.drawable.shape_choice_item_bg_wrong);
                    holder.option_judge_icon.setSelected(false);
                }
                holder.chosen_hint.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the option's root layout, letter icon, text, right/wrong icon and chosen hint.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup option_root;
        ImageView option_icon;
        TextView option_name;
        ImageView option_judge_icon;
        ViewGroup chosen_hint;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            option_root = itemView.findViewById(R.id.option_root);
            option_icon = itemView.findViewById(R.id.option_icon);
            option_name = itemView.findViewById(R.id.option_name);
            option_judge_icon = itemView.findViewById(R.id.option_judge_icon);
            chosen_hint = itemView.findViewById(R.id.chosen_hint);
        }
    }

    /**
     * type is expected to be 0 to 3; other values hit the default branch and leave each row's
     * earlier styling. In modes 0 and 3 the index is stored but not read.
     */
    public void showResult(int type, int selectedIndex) {
        showType = type;
        this.selectedIndex = selectedIndex;
        getAdapter().notifyDataSetChanged();
    }
}
