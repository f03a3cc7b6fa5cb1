/*
 * Lists sentence choices, each with a numbered icon, and shows the chosen one as right or wrong.
 * setChoiceResult records the chosen position and whether it was right, then rebinds all rows. A
 * correct result also stops later taps from reaching the listener, while a wrong one leaves the
 * choices open.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;

public class FakeIMChooseAndReadAnswerItemVB extends ItemViewBinder<ChoiceAnswer, FakeIMChooseAndReadAnswerItemVB.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the chosen row; -1 means nothing is chosen, so every row shows the
     * default background.
     */
    private int choice = -1;
    private boolean isRight;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_picture_time_choice_answer,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChoiceAnswer item) {
        final int position = holder.getAdapterPosition();
        // With a level-list drawable, the level picks the row's icon, e.g. level 2 for the third
        // row.
        holder.answerIcon.setImageLevel(position);
        holder.answerText.setText(item.getSentence());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so taps stop as soon as a correct result is set, without a
                // rebind.
                if (isRight){
                    return;
                }

                if (onItemClickListener != null){
                    // Reports the position captured at bind time.
                    onItemClickListener.onClick(holder.itemView,position);
                }
            }
        });

        // Every row except the chosen one is reset to the default, because recycled holders keep
        // their old selection and background.
        if (choice == position){
            holder.itemView.setSelected(true);
            if (isRight) {
                holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_right_bg);
            }else {
                holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_wrong_bg);
            }
        }else {
            holder.itemView.setSelected(false);
            holder.itemView.setBackgroundResource(R.drawable.shape_choice_sentence_default_bg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChoiceResult(int choice,boolean isRight){
        this.choice = choice;
        this.isRight = isRight;
        getAdapter().notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        AppCompatImageView answerIcon;
        AppCompatTextView answerText;

        public ViewHolder(View itemView) {
            super(itemView);
            answerIcon = itemView.findViewById(R.id.answerIcon);
            answerText = itemView.findViewById(R.id.answerText);
        }
    }
}
