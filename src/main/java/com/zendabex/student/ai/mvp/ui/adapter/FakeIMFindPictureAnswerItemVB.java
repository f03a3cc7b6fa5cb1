/*
 * Binds one ChoiceAnswer as a picture cell. Glide loads its image URL, the icon's drawable level
 * is set to the cell's adapter position, and a tap is forwarded with the cell view and that
 * position to the listener supplied by the parent binder.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;

public class FakeIMFindPictureAnswerItemVB extends ItemViewBinder<ChoiceAnswer, FakeIMFindPictureAnswerItemVB.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public FakeIMFindPictureAnswerItemVB.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_watching_time_choice_picture_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAnswer item) {
        Context context = holder.itemView.getContext();
        // The position is read once at bind time and captured by the click handler, so a tap
        // reports where the cell stood when it was bound. This stays correct only while the answer
        // list is not reordered after setItems. The icon level follows it: 0 for the first cell, 1
        // for the second.
        int position = holder.getAdapterPosition();
        Glide.with(context).load(item.getImgUrl()).into(holder.image);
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
     * The parent sets this before the cells are bound; if no listener is set, taps on cells do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;
        AppCompatImageView answerIcon;
        FrameLayout mask;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            answerIcon = view.findViewById(R.id.answerIcon);
            mask = view.findViewById(R.id.mask);
        }
    }

}
