/*
 * Shows the word tiles of a sentence-building exercise, styling each tile from the word's state
 * and forwarding taps on tiles in the normal state to a registered listener with the row position.
 * Other states are only drawn and ignore taps; the binder never changes a word's state itself, so
 * the host updates states and rebinds.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.RewriteWord;

/**
 * 课后回顾做题——单词组句题
 */
public class RewriteSentenceWordItemVB extends ItemViewBinder<RewriteWord, RewriteSentenceWordItemVB.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_rewrite_sentence_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final RewriteWord item) {
        // Captured at bind time and passed to the listener as it stands.
        final int position = viewHolder.getAdapterPosition();
        viewHolder.tv_word.setText(item.getWord());
        switch (item.getState()) {
            //普通状态
            case normal:
                viewHolder.tv_word.setBackgroundResource(R.drawable.shape_rewrite_sentence_word_normal);
                viewHolder.tv_word.setAlpha(1f);
                break;
            //被选择的，置灰色(透明设为50%)
            case select:
                viewHolder.tv_word.setBackgroundResource(R.drawable.shape_rewrite_sentence_word_normal);
                viewHolder.tv_word.setAlpha(0.5f);
                break;
            //答对了
            case right:
                viewHolder.tv_word.setBackgroundResource(R.drawable.shape_rewrite_sentence_word_right);
                viewHolder.tv_word.setAlpha(1f);
                break;
            //答错了
            case wrong:
                viewHolder.tv_word.setBackgroundResource(R.drawable.shape_rewrite_sentence_word_wrong);
                viewHolder.tv_word.setAlpha(1f);
                break;
            default:
                break;
        }
        viewHolder.tv_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //只有普通状态才可点击
                if (item.getState() == RewriteWord.State.normal && onItemClickListener != null) {
                    // The listener receives the row view rather than the tapped text view.
                    onItemClickListener.onClick(viewHolder.itemView, position);
                }
            }
        });
    }

    /**
     * Null is allowed and leaves taps without effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_word;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_word = view.findViewById(R.id.tv_word);
        }
    }
}
