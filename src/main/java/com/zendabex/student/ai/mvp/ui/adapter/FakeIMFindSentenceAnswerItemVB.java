/*
 * Binds one ChoiceAnswer as a sentence row. It sets the sentence text, sets the icon's drawable
 * level to the row's adapter position, and forwards a tap with the row view and that position to
 * the listener supplied by the parent binder.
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

public class FakeIMFindSentenceAnswerItemVB extends ItemViewBinder<ChoiceAnswer, FakeIMFindSentenceAnswerItemVB.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_watching_time_choice_sentence_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAnswer item) {
        // The position is captured at bind time, so a tap reports where the row stood when it was
        // bound, and the parent uses it as a 0-based index into its answer list. The icon level
        // follows it: 0 for the first row, 1 for the second.
        int position = holder.getAdapterPosition();
        holder.sentenceText.setText(item.getSentence());
        holder.answerIcon.setImageLevel(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * The parent sets this before the rows are bound; if no listener is set, taps on rows do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView sentenceText;
        AppCompatImageView answerIcon;

        public ViewHolder(View view) {
            super(view);
            sentenceText = view.findViewById(R.id.sentence_text);
            answerIcon = view.findViewById(R.id.answerIcon);
        }
    }
}
